/*
 * Maps ontologies and their individuals into an Access database over JDBC-ODBC, and translates
 * conjunctive queries into SQL over that database. Each new ontology gets a sequence number N.
 * Every class and property becomes a table suffixed _N with a view suffixed _N_view, superclass
 * and superproperty views are rebuilt as unions of their subs' views, and class-subclass pairs go
 * into table N_hierarchy. Individuals are keyed by integer ids kept in url_index, and each stored
 * row also carries the number of the source it came from. All methods share one Connection, one
 * Statement and the rs field, so each query replaces the previous result set. Callers open the kb
 * first, load sourceNum, the url cache and the known ontologies before storing, and choose a
 * default ontology before issuing queries.
 */
package edu.ralnono.cse.swat.FactDb;

import ShoeKb.Atom;
import ShoeKb.Query;
import ShoeKb.Sentence;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.IndividualFiller;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;

/**
	* This class contains the methods for transferring information between program and database
	*/

public class AccessKb {

	/**
	 * Path of the Access database file, which openKb places into the ODBC connection string.
	 */
	String kbName;
	/**
	 * Opened by openKb and shared by every method; stmt is forward-only and read-only, so each
	 * result is walked once from its start.
	 */
	Connection con;
	Statement stmt;
	/**
	 * Result of the latest query from any method; JDBC closes it when stmt executes again, so no
	 * method may hold it across another query.
	 */
	ResultSet rs;
	/**
	 * Highest ontology sequence number known; storeNewOntology pre-increments it to number the
	 * next ontology.
	 */
	int maxSeqNum;
	/**
	 * Number of the current source, written into the SOURCE column of every individual and
	 * property-value row; storeOntology pre-increments it once per call.
	 */
	int sourceNum;
	Integer num;
	int errcode = 0; // error code in case of Sql exception 

	/**
	 * Static, so it is shared by all instances and reassigned by each constructor.
	 */
	static PrintWriter log;
	/**
	 * Maps an ontology URL to its Integer sequence number as read by getKnownOntologies;
	 * storeIndividual and setHierarchy look table suffixes up here.
	 */
	Hashtable knownOntos;
	/**
	 * Number getTableName appends to every table name in a query; it stays null until
	 * setDefaultOntology finds its URL.
	 */
	Integer DefaultOntoSeqNum;
	String DefaultOntology;

	FileOutputStream fo;
	/**
	 * Cache from an individual's URL to its Integer id in url_index; storeIndividual must not run
	 * before getKnownUrls creates it.
	 */
	Hashtable knownUrls;

	/**
	 * Highest id handed out in url_index; addUrl pre-increments it, so new ids run consecutively
	 * from MAX(id)+1.
	 */
	int maxUrlNum;

	/**
	 * The log file is opened in the working directory. If it cannot be opened, fo stays null and
	 * the writer discards its output.
	 */
	public AccessKb(String dbFileName) {
		// maxSeqNum starts at 1 here and is only corrected by getKnownOntologies, so that call
		// must come before storeOntology.
		kbName = dbFileName;
		maxSeqNum = 1;
		num = new Integer(0);
		fo = null;
		try {
			fo = new FileOutputStream("dblog.txt");
		}
		catch (Exception fe) {
			System.out.println("file not found");
		}
		if (fo != null)
			log = new PrintWriter(fo);
		else
			log = new PrintWriter(new java.io.OutputStream() {
				// A discarding sink keeps log non-null, so the many log.println calls need no null
				// checks.
				public void write(int b) { }
			});
	}

	// open a kb
	public void openKb() {
		try {
			// Loading the bridge driver class registers it with DriverManager; a failure is only
			// printed.
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		} catch (java.lang.ClassNotFoundException e) {
			System.out.print("ClassNotFoundException: ");
			System.out.println(e.getMessage());
		}
		String s_open="";
		try {
			// DBQ names the database file for the Access ODBC driver; user and password are empty.
			s_open="jdbc:odbc:MS Access Database;DBQ="+kbName;
			con = DriverManager.getConnection(s_open,"","");
			
	    } catch (SQLException e) {
	        SQLException e1 = e;
    	  	System.out.println("error");
	        // Walks the chain of linked SQLExceptions so that every driver message is printed.
	        while(e1!=null)
    	    {
        	    System.out.println("SQLState:"+e1.getSQLState());
            	System.out.println("Message :"+e1.getMessage());
            	System.out.println("Vendor  :"+e1.getErrorCode());
            	e1 = e1.getNextException();
 		    	System.out.println(" ");
      	  	}
   		}
		try {
      		stmt= con.createStatement(ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);            
    	} 
    	catch (SQLException e) {
      		System.out.println("error_in_stmt");
    	}
	}

	public void closeKb() {
		try {
			// The statement is closed before its connection; log and fo are closed as well, so
			// this instance cannot log afterwards.
			stmt.close();
			con.close();
		}
		catch (SQLException e) {
			System.out.println("error when close kb");
		}
		log.close();
		try{
			if (fo != null)
				fo.close();
		}
		catch (IOException e) { }

	}

	// store an ontology into kb, together with all the individuals it contains
	public void storeOntology(Ontology onto) {


		// Only a source that defines classes or properties is looked up and possibly stored as a
		// new ontology; a source holding only individuals goes straight to the source index and
		// individual storage.
		int seqNum = 0;
		boolean isOnto = false;
		DList classes = onto.getClasses();
		DList props = onto.getProperties();

		if (!classes.isEmpty() || !props.isEmpty())
			isOnto = true;

		if (isOnto) {
			String qs = 
				"SELECT * FROM ontologies_index\n WHERE url ='"+String.valueOf(onto.getURI()).replace("'", "''")+"'";
			rs = null;
			try {
				rs= stmt.executeQuery(qs);			
			} catch (SQLException e) {
	        	System.out.println("error");
				System.out.println("SQLState:"+e.getSQLState());        
    	        System.out.println("Message :"+e.getMessage());  
        	    System.out.println("Vendor  :"+e.getErrorCode());  
				errcode = e.getErrorCode();
			}
			boolean findOnto = false;
			if (rs!=null) {
				try {
					findOnto = rs.next();
					seqNum = rs.getInt("seqnum");
				} catch (SQLException e) {
					System.out.println("error when looking up ontology");
					System.out.println("SQLState:"+e.getSQLState());        
    	    	    System.out.println("Message :"+e.getMessage());  
        	    	System.out.println("Vendor  :"+e.getErrorCode());  
				}
			}
			int currentSeqNum; 		
			// storeNewOntology advances maxSeqNum, so afterwards maxSeqNum is the number just
			// given to this ontology.
			if (!findOnto) {
				System.out.println("new ontology found!");
				storeNewOntology(onto);
				currentSeqNum = maxSeqNum;
			}
			else
				currentSeqNum = seqNum;
		
			
		}

		// Every call records a new source number, whether the ontology was new, known or held no
		// classes, and that number stamps all rows written for its individuals below.
		this.updateSourceIndex(onto, ++sourceNum);

		
		DList indivs = onto.getIndividuals();
		int in = 0;
		if (!indivs.isEmpty()) { // store individuals
			// Reloading the index puts the sequence number just assigned into knownOntos, which
			// storeIndividual uses to find each class table.
			this.getKnownOntologies();
			// popFront drains the list while each individual is stored.
			while (!indivs.isEmpty()) {
				Individual indiv = (Individual)indivs.popFront();
				this.storeIndividual(indiv);
				in++;
			}
		}

	}
	
	
	// get the ontology from the DB and store them in a hashtable
	public Hashtable getKnownOntologies() {

		// Reads every index row into a fresh table and also resets maxSeqNum, so it must run
		// before storeNewOntology numbers anything.
		int seqNum = 0;
		String qs = "SELECT * \nFROM ontologies_index";
		Hashtable knownOntologies = new Hashtable();
		int errcode = 0;
		try  {
			rs = stmt.executeQuery(qs);
		} catch (SQLException e) {
        	System.out.println("error");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());  
			errcode = e.getErrorCode();
	    }
		// When the index table is absent the kb is created empty, so no ontology is known and
		// numbering restarts at 0.
		if (errcode == -1305 ) {
		// error_code -1305 means the table does not exist
			this.createKb();
			maxSeqNum = 0;
			knownOntos = knownOntologies;
			return knownOntologies;
		}
		try {
			int highest = 0;
			// Rows with seqnum 1 and 3 give a map of two entries and maxSeqNum 3, so the next new
			// ontology gets 4.
			while (rs.next()) {
				String ontoUrl = rs.getString("url");
				seqNum = rs.getInt("seqnum");
				knownOntologies.put(ontoUrl,new Integer(seqNum));
				highest = Math.max(highest, seqNum);
			}
			rs.close();
			// maxSeqNum takes the highest seqnum read, whatever order the rows come back in.
			maxSeqNum = highest;
		}
		catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		knownOntos = knownOntologies;
		return knownOntologies;

	}

	/**
	 * Sets sourceNum from source_index rather than returning it; it must run before storeOntology
	 * so that new sources are numbered after the stored ones.
	 */
	public void getSourceNum() {
		int seqNum = 0;
		String qs = "SELECT * \nFROM source_index";
		int errcode = 0;
		try  {
			rs = stmt.executeQuery(qs);
		} catch (SQLException e) {
        	System.out.println("error");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());  
			errcode = e.getErrorCode();
		}
		if (errcode == -1305 ) {
        // error_code -1305 means the table does not exist
			this.createKb();
			// A freshly created kb has no sources, so the first stored source gets 1.
			sourceNum = 0;
			return;
		}

		try {
			// Seqnums 2, 5 and 4 leave 5, so the next storeOntology call uses source 6.
			while (rs.next()) {
				seqNum = Math.max(seqNum, rs.getInt("seqnum"));
			}
			rs.close();
			// sourceNum likewise takes the highest seqnum read, and stays 0 on an empty table.
			sourceNum = seqNum;
		}
		catch (SQLException e) {
			System.out.println(e.getMessage());
		}



		
	}

// start a fresh url cache and read the highest url id stored in db, so that new urls get the following numbers.
	public Hashtable getKnownUrls() {
		int id = 0;
		// MAX returns one row even on an empty table; its NULL reads as 0 through getInt, so ids
		// then start at 1.
		String qs = "SELECT MAX(id) FROM url_index";
		// The cache starts empty and is filled lazily by storeIndividual and addUrl.
		knownUrls = new Hashtable();
		int errcode = 0;
		try  {
			rs = stmt.executeQuery(qs);

		} catch (SQLException e) {
        	System.out.println("error");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());  
			errcode = e.getErrorCode();
	    }

		if (errcode == -1305 ) {
		// error_code -1305 means the table does not exist
			this.createKb();
			maxUrlNum = 0;
			return knownUrls;
		}
		try {
			if (rs.next()) {
				id = rs.getInt(1);
			}
			rs.close();
			maxUrlNum = id;
		}
		catch (SQLException e) {
			System.out.println(e.getMessage());
		}


		return knownUrls;

	}

	// if the ontology to be stored is a new ontology not in the kb yet
	public void storeNewOntology(Ontology onto) {

		// maxSeqNum is advanced before the empty check, so a number is used up even when the
		// method returns early.
		int currentSeqNum = ++maxSeqNum;

		DList classes = onto.getClasses();
		DList props = onto.getProperties();

		if (classes.isEmpty() && props.isEmpty())
			return;
			
		// Every class and property table with its plain view is created first, so the union views
		// built later can name any sub's view.
		while (!classes.isEmpty()) {
			uk.ac.calvidor.cs.img.oil.data.Class cls = (uk.ac.calvidor.cs.img.oil.data.Class)classes.popFront();
			this.storeClass(cls, currentSeqNum);
		}

		while (!props.isEmpty()) {
			Property prop = (Property)props.popFront();
			this.storeProperty(prop, currentSeqNum);
		}

		// Holds class-subclass URI pairs for this ontology; the table name is the bare number
		// followed by _hierarchy, without brackets.
		String qs = "CREATE TABLE "+Integer.toString(currentSeqNum)+
				 "_hierarchy"+" (\nSUPER VARCHAR(150),\nSUB VARCHAR(150),\nPRIMARY KEY(SUPER,SUB)\n)";
		log.println(qs);
		try {
			stmt.executeUpdate(qs);
		}
		catch (SQLException e) {
			log.println("error when create table for hierarchy");
		}

		// The earlier lists were drained by the popFront loops, so they are fetched from onto
		// again for the hierarchy passes.
		DList properties = onto.getProperties();

		if (!properties.isEmpty())
			adjustPropertyHierarchy(properties, currentSeqNum);

		classes = onto.getClasses();
		if (!classes.isEmpty())
			adjustHierarchy(classes, currentSeqNum);

		// The index row is written last, after all tables and views for the number exist.
		updateIndex(onto, currentSeqNum);



	}

	/**
	 * Registers the ontology URL with its sequence number; storeOntology finds known ontologies
	 * through this row and getKnownOntologies reloads it.
	 */
	void updateIndex(Ontology onto, int seqnum) {
		String qs = 
			"INSERT INTO ONTOLOGIES_INDEX VALUES ('"+String.valueOf(onto.getURI()).replace("'", "''")+"'"+", "+
				  Integer.toString(seqnum)+")";

		try {
			stmt.executeUpdate(qs);
		} catch (SQLException e) {
			System.out.println("error when update index");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());  
		}
	}
	
	/**
	 * Records one row per stored source with its source number; getSourceNum reads the highest
	 * back.
	 */
	void updateSourceIndex(Ontology onto, int seqnum) {
		String qs = 
			"INSERT INTO SOURCE_INDEX VALUES ('"+String.valueOf(onto.getURI()).replace("'", "''")+"'"+", "+
				  Integer.toString(seqnum)+")";
		log.println(qs);
		try {
			stmt.executeUpdate(qs);
		} catch (SQLException e) {
			System.out.println("error when update source index");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());  
		}
		
	}

	

	void storeClass(uk.ac.calvidor.cs.img.oil.data.Class cls, int currentSeqNum) {
		// Spaces become underscores, matching the names built by adjustHierarchy, storeIndividual
		// and getTableName.
		String className = cls.getName().replace(' ','_');
		// The composite key on ID and SOURCE lets an individual belong to a class once per source;
		// a repeated insert from the same source fails and is only reported.
		String qs = "CREATE TABLE "+ quoteName(className + "_" + Integer.toString(currentSeqNum)) +
				 " (\nID NUMBER,\nSOURCE NUMBER,\nPRIMARY KEY(ID,SOURCE)\n)";

		log.println(qs);
		try {
			stmt.executeUpdate(qs);
		}
		catch (SQLException e) {
			log.println("error when store class");
			System.out.println("error when store class");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}
		// Queries read the view rather than the table, so adjustHierarchy can later widen it to
		// include subclasses without touching the stored rows.
		String qs2 = "CREATE VIEW "+ quoteName(className + "_" + Integer.toString(currentSeqNum)
					 +"_view")+" AS\n SELECT * FROM "+quoteName(className+
						"_"+Integer.toString(currentSeqNum));

		log.println(qs2);
		try {
			stmt.executeUpdate(qs2);
		}
		catch (SQLException e) {
			log.println("error when store class, create view");
			System.out.println("error when store class, create view");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());

		}

	}
	// this method is to reset the views so that they contain all the elements from subclasses, for example, view 'Camera_1_view' should contain elements from 'Camera_1' and also from 'RtbCamera_1', etc.
// currentSeqNum is the sequence number(or  the sequence(order) when the ontolgoy is downloaded) of the ontology to be handled.
	void adjustHierarchy(DList classes, int currentSeqNum) {
		// Consumes the class list and each class's subs list; classes without subs keep the plain
		// view created by storeClass.
		log.println("\nadjust");
		while (!classes.isEmpty()) {
			log.println("\nclasses is not empty");
			uk.ac.calvidor.cs.img.oil.data.Class clas = (uk.ac.calvidor.cs.img.oil.data.Class)classes.popFront();
			log.println(clas.getName());
			DList subs = clas.getSubs();
			if (!subs.isEmpty()) {
				log.println("\nsubs is not empty");
				String className = clas.getName().replace(' ','_');
				String dv = "DROP TABLE "+ quoteName(className + "_" + Integer.toString(currentSeqNum) 
							+ "_view");

				StringBuffer createView = new StringBuffer("CREATE VIEW ");
				createView.append(quoteName(className + "_" + Integer.toString(currentSeqNum) 
							+"_view")+" AS\n SELECT * FROM "+quoteName(className+"_"+Integer.toString(currentSeqNum)));
				while (!subs.isEmpty()) {
					uk.ac.calvidor.cs.img.oil.data.Class sub = (uk.ac.calvidor.cs.img.oil.data.Class)subs.popFront();
					// Each sub contributes its own view, so a sub's view that has been widened
					// brings its subclasses along; UNION also drops rows present in more than one
					// part.
					createView.append("\n UNION SELECT * FROM "
								  +quoteName(sub.getName().replace(' ','_')
								  +"_"+Integer.toString(currentSeqNum)+"_view"));

					// here we also store the hierarchy information in the hierarchy table
					String qs = 
						"INSERT INTO "+Integer.toString(currentSeqNum)+ "_hierarchy"
						+" VALUES ('"+String.valueOf(clas.getURI()).replace("'", "''")+"',"+
              "'"+String.valueOf(sub.getURI()).replace("'", "''")+"')";
					log.println(qs);
					try {
						stmt.executeUpdate(qs);
					}
					catch (SQLException e) {
						log.println("\n error when store hierarchy info");
					}

				}
				String cv = createView.toString();

				log.println(cv);

				// The drop and the create share one try, so a failed drop skips the create and the
				// class keeps its previous view.
				try {
					stmt.executeUpdate(dv);
					stmt.executeUpdate(cv);
				}
				catch (SQLException e) {
					log.println("error when adjust views for class "+clas.getName());
					System.out.println("error when adjust views for class");
					System.out.println("SQLState:"+e.getSQLState());        
            		System.out.println("Message :"+e.getMessage());  
            		System.out.println("Vendor  :"+e.getErrorCode());
				}

				
			}
		}

	}

	
	/**
	 * Builds the same union views as adjustHierarchy for properties with subproperties, but writes
	 * no hierarchy rows.
	 */
	void adjustPropertyHierarchy(DList properties, int currentSeqNum) {
		log.println("\nadjust Properties");
		while (!properties.isEmpty()) {
		
			Property prop = (Property)properties.popFront();
			log.println(prop.getName());
			DList subs = prop.getSubs();
			if (!subs.isEmpty()) {
				log.println("\nsubs is not empty");
				String propName = prop.getName().replace(' ','_');
				String dv = "DROP TABLE "+ quoteName(propName + "_" + Integer.toString(currentSeqNum) 
							+ "_view");

				StringBuffer createView = new StringBuffer("CREATE VIEW ");
				createView.append(quoteName(propName + "_" + Integer.toString(currentSeqNum) 
							+"_view")+" AS\n SELECT * FROM "+quoteName(propName+"_"+Integer.toString(currentSeqNum)));
				while (!subs.isEmpty()) {
					Property sub = (Property)subs.popFront();
					createView.append("\n UNION SELECT * FROM "
								  +quoteName(sub.getName().replace(' ','_')
								  +"_"+Integer.toString(currentSeqNum)+"_view"));
				}
				String cv = createView.toString();

				log.println(cv);

				// As for classes, a failed drop skips the create.
				try {
					stmt.executeUpdate(dv);
					stmt.executeUpdate(cv);
				}
				catch (SQLException e) {
					log.println("error when adjust views for properties "+prop.getName());
					System.out.println("error when adjust views for properties");
					System.out.println("SQLState:"+e.getSQLState());        
            		System.out.println("Message :"+e.getMessage());  
            		System.out.println("Vendor  :"+e.getErrorCode());
				}

				
			}

		}
		
	}


	void storeProperty(Property prop, int currentSeqNum) {
		String propName = prop.getName().replace(' ','_');
		String qs = "";
		// Datatype properties keep literal values as text of up to 50 characters; other properties
		// keep the url_index id of the value individual as a number, which issueQuery detects
		// through column metadata to join url_index.
		if (prop.isDatatypeProperty())
			qs = "CREATE TABLE "+ quoteName(propName + "_" + Integer.toString(currentSeqNum))+
						" (\nSUBJECT NUMBER,\nOBJECT VARCHAR (50),\nSOURCE NUMBER,\nPRIMARY KEY(SUBJECT,OBJECT,SOURCE)\n)";
			
		else 
			qs = "CREATE TABLE "+ quoteName(propName + "_" + Integer.toString(currentSeqNum)) +
				" (\nSUBJECT NUMBER,\nOBJECT NUMBER,\nSOURCE NUMBER,\nPRIMARY KEY(SUBJECT,OBJECT,SOURCE)\n)";

		log.println(qs);

		// All three columns form the key, so the same statement from the same source is stored
		// only once.
		try {
			stmt.executeUpdate(qs);
		}
		catch (SQLException e) {
			log.println("error when store property");
			System.out.println("error when store property");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}
		
		String qs2 = "CREATE VIEW "+ quoteName(propName + "_" + Integer.toString(currentSeqNum)
					 +"_view")+" AS\n SELECT * FROM "+quoteName(propName+
						"_"+Integer.toString(currentSeqNum));
		log.println(qs2);
		try {
			stmt.executeUpdate(qs2);
		}
		catch (SQLException e) {
			log.println("error when store property, create view");
			System.out.println("error when store property, create view");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}



	}
	
	/**
	 * Resolves the individual's URL to an id, adds that id to the table of each of its classes,
	 * then stores each property value. knownUrls, maxUrlNum, knownOntos and sourceNum must be set
	 * beforehand.
	 */
	void storeIndividual(Individual indiv) {
		DListIterator di = indiv.getSuperClasses().begin();

		// An individual with no classes is not stored at all, not even its property values.
		if (di.atEnd())
			return;

		int urlId = 0;
		int vId;
		String url = indiv.getURI();

		// Id lookup tries the cache, then url_index, then addUrl for a new id; an SQL error leaves
		// urlId at 0 and storing goes on.
		if (knownUrls.get(url) != null)
			urlId = ((Integer)knownUrls.get(url)).intValue();
		else {
			String urlIdQuery = "SELECT id FROM url_index WHERE url='"+String.valueOf(url).replace("'", "''")+"'";
			try {
				rs = stmt.executeQuery(urlIdQuery);
				if (rs.next()) {
					urlId = rs.getInt(1);
					knownUrls.put(url,new Integer(urlId));
				}
				else {
					urlId = addUrl(url);
					// If the new URL could not be inserted, nothing is stored for the individual.
					if (urlId == -1)
						return;
				}
			} catch (SQLException e) {
				System.out.println("error");
				System.out.println("SQLState:"+e.getSQLState());        
            	System.out.println("Message :"+e.getMessage());  
        	    System.out.println("Vendor  :"+e.getErrorCode());  
				errcode = e.getErrorCode();
			}
		}

		int currentSeqNum;
		while (!di.atEnd()) {
			ClassName clsna = (ClassName)(di.get());
			uk.ac.calvidor.cs.img.oil.data.Class cls = null;
			if (clsna != null)
				cls = clsna.getOilClass();
			if (cls != null) {
				try {
					// The namespace URI has '#' turned into a space and is trimmed, so a trailing
					// '#' is removed and the result matches the URL key in knownOntos.
					String ontourl = cls.getNamespace().getURI().replace('#',' ').trim();
					Integer seqnum = (Integer)knownOntos.get(ontourl);
					currentSeqNum =  seqnum.intValue();
				}
				catch (Exception e) {
					return;
				}

				// For an individual with id 12, a class named 'Big Dog' of ontology 2 and source
				// 5, the row ('12','5') goes into [Big_Dog_2].
				String qs = "INSERT INTO "+ quoteName(cls.getName().replace(' ','_') +"_"+Integer.toString(currentSeqNum))
					+	" VALUES ('"+urlId+"',"+
				  		"'"+sourceNum+"')";
				log.println(qs);
				try {
					stmt.executeUpdate(qs);
				}
				catch (SQLException e) { //do not overwrite if there are duplicates
					System.out.println("error when store individual");
					System.out.println("SQLState:"+e.getSQLState());        
            		System.out.println("Message :"+e.getMessage());  
            		System.out.println("Vendor  :"+e.getErrorCode());
				}
			}
			di.advance();
		}

		DList properties = indiv.relatedProperties();

		while (!properties.isEmpty()) {

			Property ppt = (Property)properties.popFront();
			// Same namespace rule as for classes; an unknown namespace ends the method, dropping
			// this property and all later ones.
			String ontourl = ppt.getNamespace().getURI().replace('#',' ').trim();
			Integer seqnum = (Integer)knownOntos.get(ontourl);
				if (seqnum != null)
					currentSeqNum = seqnum.intValue();
				else
					return;

			DList values = indiv.valuesForProperty(ppt);
			while (!values.isEmpty()) {
				IndividualFiller val = (IndividualFiller)values.popFront();

				// Literal fillers are stored by their indexString; individual fillers are replaced
				// by their url_index id, resolved as for the subject, so object property tables
				// hold ids.
				String value = val.indexString();
				if (val instanceof Individual) {
					Individual indv = (Individual)val;
					value = indv.getURI();
					vId = 0;
					if (knownUrls.get(value) != null)
						vId = ((Integer)knownUrls.get(value)).intValue();
					else {
						String urlIdQuery = "SELECT id FROM url_index WHERE url='"+String.valueOf(value).replace("'", "''")+"'";
						try {
							rs = stmt.executeQuery(urlIdQuery);
							if (rs.next()) {
								vId = rs.getInt(1);
								knownUrls.put(value,new Integer(vId));
							}
							else
								vId = addUrl(value);
						} catch (SQLException e) {
							System.out.println("error");
							System.out.println("SQLState:"+e.getSQLState());        
	            			System.out.println("Message :"+e.getMessage());  
    	        			System.out.println("Vendor  :"+e.getErrorCode());  
						errcode = e.getErrorCode();
					}
					}
					// The id goes into the statement as text, matching the quoted values
					// storePropertyValue writes.
					value = String.valueOf(vId);
				}

				storePropertyValue(urlId, ppt, value, currentSeqNum);
				

			}
		}

	}

//store the values for a particular property
	void storePropertyValue(int indiv, Property ppt, String value,
												 int currentSeqNum) {
		// Inserts one (subject id, value, source) row into the property's _N table; a duplicate of
		// an existing row is rejected by the key and only reported.
		String qs = "INSERT INTO "+quoteName(ppt.getName().replace(' ','_')+"_"+Integer.toString(currentSeqNum))
								+" VALUES ("
								+"'"+indiv+"', "
								+"'"+String.valueOf(value).replace("'", "''")+"', "
								+"'"+sourceNum+"')";
		log.println(qs);
		try {												
			stmt.executeUpdate(qs);
		}
		catch (SQLException e) {
			System.out.println("error when store property value");
			System.out.println("SQLState:"+e.getSQLState());        
            
            System.out.println("Message :"+e.getMessage());  
            log.println(e.getMessage());
            System.out.println("Vendor  :"+e.getErrorCode());
		}
	}


	//add a url to the database, return the number the url now has 
	int addUrl(String url) {
		// With maxUrlNum 7 the URL is inserted with id 8, cached, and 8 is returned; maxUrlNum is
		// advanced before the insert, so after a failure that number stays unused and -1 is
		// returned.
		String qs =  "INSERT INTO URL_INDEX VALUES ('"+String.valueOf(url).replace("'", "''")+"'"+", "+
				  Integer.toString(++maxUrlNum)+")";

		log.println(qs);
		try {
			stmt.executeUpdate(qs);
			knownUrls.put(url,new Integer(maxUrlNum));
			return maxUrlNum;
		} catch (SQLException e) {
			System.out.println("error when update source index");
			System.out.println("SQLState:"+e.getSQLState());        
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
			
		}
		
		return -1;
	}

// CREATE THE TABLES FOR STORING INFORMATION ABOUT ONTOLOGIES, SOURCES AND URLS
	public void createKb() {
		
		// Each statement has its own try, so one failing statement does not stop the rest; only
		// the three index tables are made here, while the per-ontology tables come from
		// storeNewOntology.
		try {
			stmt.executeUpdate("CREATE TABLE Ontologies_index"
							+" (url VARCHAR (100),"
							+"SEQNUM NUMBER,"
							+"PRIMARY KEY (SEQNUM))");
		}
		catch (SQLException e) {
			System.out.println("error when creat table 'Ontologies_index'");
			System.out.println("SQLState:"+e.getSQLState());        
            
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}

		try {
			stmt.executeUpdate("CREATE TABLE source_index"
							+" (url VARCHAR (100),"
							+"SEQNUM NUMBER,"
							+"PRIMARY KEY (SEQNUM))");
		}
		catch (SQLException e) {
			System.out.println("error when creat table 'source_index'");
			System.out.println("SQLState:"+e.getSQLState());        
            
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}

		try {
			stmt.executeUpdate("CREATE TABLE url_index"
							+" (url VARCHAR (100),"
							+"ID NUMBER,"
							+"PRIMARY KEY (ID))");
		}
		catch (SQLException e) {
			System.out.println("error when creat table 'url_index'");
			System.out.println("SQLState:"+e.getSQLState());        
            
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}

		try {
			// Indexes url because storeIndividual and issueQuery look ids up by URL.
			stmt.executeUpdate("CREATE index urlIndex ON url_index (url)");
		}
		catch (SQLException e) {
			System.out.println("error when index url");
			System.out.println("SQLState:"+e.getSQLState());        
            
            System.out.println("Message :"+e.getMessage());  
            System.out.println("Vendor  :"+e.getErrorCode());
		}

	}

	public edu.ralnono.cse.swat.FactDb.Search.ResultSet issueQuery(Query query) {

		
		int ptype=0; // type of atom 1--@every 2--@string
		
		Vector	atoms = ((Sentence)query).getAtoms();  
		int atomCount = atoms.size();    
		
		String lastarg1 = "";
		String lastarg2 = "";
		String lastpre = "";
		String catfor = "";
		String catname = "";

		StringBuffer colName = new StringBuffer("SELECT ");
		StringBuffer tableName = new StringBuffer("FROM ");
		StringBuffer condition = new StringBuffer("WHERE ");  


		Atom atom;
		int hasname=0;
		int colnum=0;    //num of select columns
		
		Vector vcol = new Vector();  //stores selected variable names
		vcol.clear();    
		Vector tables = new Vector();
		tables.clear();
		boolean  same_colname = false; 

		// classes maps a variable to the ID column of its class view, and properties maps a
		// variable to the property column that holds it; later atoms join against these.
		Hashtable classes = new Hashtable();
		Hashtable properties = new Hashtable();

		
		for (int i = 0; i < atomCount; i++) { 
				ptype = 0;
				atom = (Atom)atoms.get(i);
				String atomText = atom.toString();
				System.out.println(atomText);
				String predicate = atom.getPredicate();
				String[] arguments = atom.getArguments();
				if (predicate.startsWith("@every"))
					ptype = 1;
				if (predicate.startsWith("@string"))
					ptype = 2;

				String tn = "";
				String tv = "";

				switch (ptype) {
					// type 1 : @every
					case 1 :
					// For @every, arguments[0] is the class name and arguments[1] the variable
					// being bound.
					tn = getTableName(arguments[0]);
					tv = quoteName(tn + "_view");
					tableName.append(tv).append(", ");
					colName.append(tv).append(".ID, ");
			
					vcol.add(arguments[1]);

					classes.put(arguments[1],tv+".ID");
				
					break;

					case 2 :
						// A @string atom whose variable is not yet bound to a property column adds
						// nothing.
						if (properties.get(arguments[0]) != null) {
							String fullname = (String)properties.get(arguments[0]);
							int dot = fullname.lastIndexOf('.');
							// fullname has the form "[table_view].column", so the text between the
							// brackets is the table name and cname what follows the dot. For
							// example "[p_1_view].object" gives "p_1_view" and "object".
							String tname = fullname.substring(1,dot-1);
							String cname = fullname.substring(dot+1);
							String type = "";
							try {
								rs = con.getMetaData().getColumns("","",tname,cname);
								if (rs.next())
									type = rs.getString("TYPE_NAME");
							}
							catch (Exception e) { 
								System.err.println(e.getMessage());
							}
							// An INTEGER column holds url_index ids, so the pattern is matched
							// against the URL through an extra url_index alias numbered by the
							// atom index; otherwise it is matched against the stored text.
							if (type.equals("INTEGER")) {
								tableName.append("url_index ui"+i+", ");
								condition.append("ui"+i+".url");
								condition.append(" LIKE '").append(String.valueOf(arguments[1]).replace("'", "''")).append("' AND ");
								condition.append(properties.get(arguments[0]));
								condition.append("=").append("ui"+i+".id AND ");
							}
							else {
								condition.append((String)properties.get(arguments[0]));
								condition.append(" LIKE '").append(String.valueOf(arguments[1]).replace("'", "''")).append("' AND ");
							}
						}
						break;

					default:

						tn = getTableName(predicate);
						tv = quoteName(tn + "_view");
					

						// Each property view enters FROM once, even when several atoms use the
						// same property.
						if (!tables.contains(tn)) {
							tableName.append(tv).append(", ");
							tables.add(tn);
						}

						// When the object variable was bound by an @every atom, that class ID is
						// joined to the object and the subject column is selected for
						// arguments[0]; otherwise the object column is selected and its variable
						// recorded.
						if (arguments[1].startsWith("?") ) {
							if (classes.get(arguments[1]) != null) {
								String select_column_name = tv + ".subject";
								colName.append(select_column_name).append(", ");
							
								vcol.add(arguments[0]);

								condition.append((String)classes.get(arguments[1])).append("=");
								condition.append(tv).append(".object AND ");
								// Only a variable subject is recorded, so that a later @string
								// atom can test it.
								if (arguments[0].startsWith("?"))
									properties.put(arguments[0], select_column_name);
              												
							}
					      else {
        	  	  			String select_column_name = tv + ".object";
          	  				colName.append(select_column_name).append(", ");
          	  				properties.put(arguments[1], select_column_name);
          
													vcol.add(arguments[1]);    
              }
		   			}
					 

						// A subject variable seen before as a property column is joined to this
						// subject; one bound to a class is joined through its ID instead.
						if (properties.get(arguments[0]) != null && classes.get(arguments[0]) == null) {
							condition.append((String)properties.get(arguments[0])).append("=");
							condition.append(tv).append(".subject ").append(" AND ");
						}

    	        if (classes.get(arguments[0]) != null) {
        	  	 		condition.append((String)classes.get(arguments[0])).append("=");
              		condition.append(tv).append(".subject AND ");
		        }
				
						// A constant subject or object is a URL, matched through its own url_index
						// alias and joined on the id.
						if (!arguments[0].startsWith("?")) {
							tableName.append("url_index ui"+i+", ");
							condition.append("ui"+i+".url=").append("'").append(arguments[0].replace("'", "''")).append("' AND ");
							condition.append(tv).append(".subject=").append("ui"+i+".id AND ");
            }

						if (!arguments[1].startsWith("?")) {
							tableName.append("url_index uo"+i+", ");
              condition.append("uo"+i+".url=").append("'").append(arguments[1].replace("'", "''")).append("' AND ");
              condition.append(tv).append(".object=").append("uo"+i+".id AND ");
            }


				
						break;

				}
		
		 }               

		(colName).delete((colName).length()-2,(colName).length());
        colName.append("\n");               
		(tableName).delete((tableName).length()-2,(tableName).length());
		tableName.append("\n");
		(condition).delete((condition).length()-4,(condition).length());
		condition.append("\n");

	    
	   	String colNames = colName.toString();
		String tableNames = tableName.toString();
		String conditions = condition.toString();

		if (conditions.length() > 6)
			System.out.println(colNames+tableNames+conditions);
		else 
			System.out.println(colNames+tableNames);

		
		colnum = vcol.size();  //select column num

		// varnames[i] names column i+1 of the SQL result.
		String[] varnames = new String[vcol.size()];
		for (int i=0;i<colnum;i++)
			varnames[i] = (String)(vcol.elementAt(i)); 



		edu.ralnono.cse.swat.FactDb.Search.ResultSet rset = new edu.ralnono.cse.swat.FactDb.Search.ResultSet(varnames);

		try {
      	  	long t0 = System.currentTimeMillis();
			if (conditions.length() > 6)
				rs= stmt.executeQuery(colNames+tableNames+conditions);  	
			 else 
				rs= stmt.executeQuery(colNames+tableNames); 
			
			long t1 = System.currentTimeMillis();
			long t = t1-t0;
			System.out.print("\n\ntime in SQL query: "+t+"ms.");
			// rs stays tied to the shared stmt, which closes it when stmt runs its next query.
			rset.setSqlResult(rs);
		} catch (SQLException e) {
        	// On an SQL error the result set is returned without an SQL result.
        	System.out.println("error when do query");
	        System.out.println(e.getMessage());
		}


		return rset;		
	}

	/**
	 * getKnownOntologies must run first; a URL absent from knownOntos leaves DefaultOntoSeqNum
	 * null, and getTableName then fails.
	 */
	public void setDefaultOntology(String s) {

		DefaultOntology = s;
		DefaultOntoSeqNum = (Integer)(knownOntos.get(s));

	}

	/**
	 * 'has part' with default number 2 gives has_part_2, the same name storeClass or storeProperty
	 * gave the table.
	 */
	protected String getTableName(String name) {
		String tablename = 
			name.replace(' ','_')+"_"+DefaultOntoSeqNum.toString();
		
		return tablename;
	}

	// delimit a table or view name for use in an Access SQL statement
	private static String quoteName(String name) {
		// A ']' inside the name becomes '_' so it cannot end the bracket early, and 'a]b' becomes
		// '[a_b]'; tables are created and addressed through this same mapping, so their names stay
		// consistent.
		return "[" + name.replace(']', '_') + "]";
	}
    


// fill in the hierarchy info into ontology object
	public void setHierarchy(String ontURL, Ontology onto) {
		
		// ontURL must be in knownOntos; the class list is consumed.
		int seqNum = ((Integer)knownOntos.get(ontURL)).intValue();
		DList classes = onto.getClasses();

		while (!classes.isEmpty()) {
			uk.ac.calvidor.cs.img.oil.data.Class cls = (uk.ac.calvidor.cs.img.oil.data.Class)classes.popFront();
			
			// Supers are cleared first so the class ends with exactly the supers stored in
			// N_hierarchy, and with none if the query fails.
			cls.emptySupers();
			String qs = 
				"SELECT super FROM "+String.valueOf(seqNum)+"_hierarchy"
				+"\n WHERE sub ='"+String.valueOf(cls.getURI()).replace("'", "''")+"'";
				
			rs = null;
			try {
				rs= stmt.executeQuery(qs);
				while (rs.next()) {
				String superName = rs.getString(1);
				// The stored super value is the class URI written by adjustHierarchy, passed as it
				// is to getClassNamed.
				uk.ac.calvidor.cs.img.oil.data.Class superClass = onto.getClassNamed(superName, false);
				cls.addSuper(superClass);
				}
				rs.close();
			}
			catch (Exception e) {
				log.println("error when set hierarchy");
			}
			 
			}
	}

}
