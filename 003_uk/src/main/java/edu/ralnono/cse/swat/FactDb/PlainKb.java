package edu.ralnono.cse.swat.FactDb;

import ShoeKb.Atom;
import ShoeKb.Query;
import ShoeKb.Sentence;

import com.objectspace.jgl.DList;

import edu.ralnono.cse.swat.FactDb.Search.ResultSet;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;

public class PlainKb extends AccessKb {
    
    public PlainKb(String s){
	super(s);
    }

    //escape single quotes for use inside an SQL string literal
    static String sqlQuote(String s) {
	// Doubling each single quote lets a value sit inside a '...' SQL literal, so O'Neil becomes
	// O''Neil.
	return s==null ? null : s.replace("'","''");
    }

    //a table name may only hold letters, digits and the characters _ $ #
    private static boolean isPlainIdentifier(String s) {
	if(s==null || s.length()==0)
	    return false;
	for(int k=0;k<s.length();k++) {
	    char c=s.charAt(k);
	    if(!Character.isLetterOrDigit(c) && c!='_' && c!='$' && c!='#')
		return false;
	}
	return true;
    }

    void storeClass(uk.ac.calvidor.cs.img.oil.data.Class cls,int currentSeqNum) {
	// Spaces become underscores before the check, so "Full Professor" becomes the table
	// Full_Professor_3 for sequence number 3.
	String className=cls.getName().replace(' ','_');
	if(!isPlainIdentifier(className)) {
	    log.println("error when store class");
	    System.out.println("error when store class");
	    System.out.println("Message :invalid table name "+className);
	    return;
	}
	//create a new table with name className
	String qs = "CREATE TABLE "+className+"_"+Integer.toString(currentSeqNum)+" (\nID NUMBER,\nSOURCE NUMBER,\nPRIMARY KEY(ID,SOURCE)\n)";
	log.println(qs);
	try{
	    stmt.executeUpdate(qs);	
	} catch (SQLException e) {
	    log.println("error when store class");
	    System.out.println("error when store class");
	    System.out.println("SQLState:"+e.getSQLState());
	    System.out.println("Message :"+e.getMessage());
	    System.out.println("Vendor  :"+e.getErrorCode());
	}
    }

    void storeProperty(Property prop,int currentSeqNum) {
	String propName=prop.getName().replace(' ','_');
	if(!isPlainIdentifier(propName)) {
	    log.println("error when store property");
	    System.out.println("error when store property");
	    System.out.println("Message :invalid table name "+propName);
	    return;
	}

	String qs="";
	// Datatype properties keep their object as text of at most 50 characters; other properties
	// keep object ids as numbers.
	if(prop.isDatatypeProperty()) {
	    qs = "CREATE TABLE "+propName+"_"+Integer.toString(currentSeqNum)+" (\nSUBJECT NUMBER,\nOBJECT VARCHAR (50),\nSOURCE NUMBER,\nPRIMARY KEY(SUBJECT,OBJECT,SOURCE)\n)";
	} else {
	    qs = "CREATE TABLE "+propName+"_"+Integer.toString(currentSeqNum)+" (\nSUBJECT NUMBER,\nOBJECT NUMBER,\nSOURCE NUMBER,\nPRIMARY KEY(SUBJECT,OBJECT,SOURCE)\n)";
	}
	log.println(qs);
	try{
	    stmt.executeUpdate(qs);	
	} catch (SQLException e) {
	    log.println("error when store property");
	    System.out.println("error when store property");
	    System.out.println("SQLState:"+e.getSQLState());
	    System.out.println("Message :"+e.getMessage());
	    System.out.println("Vendor  :"+e.getErrorCode());
	}
    }

    public void storeNewOntology(Ontology onto) {
	// All tables for one ontology share a new sequence number, so the same name in two ontologies
	// gives two tables.
	int currentSeqNum = ++maxSeqNum;
	DList classes = onto.getClasses ();
	while (! classes.isEmpty()) {
	    uk.ac.calvidor.cs.img.oil.data.Class cls = (uk.ac.calvidor.cs.img.oil.data.Class) (classes.popFront());
	    storeClass(cls,currentSeqNum);
	}
	DList props = onto.getProperties ();
	while (! props.isEmpty()) {
	    Property prop = (Property) (props.popFront());
	    storeProperty(prop,currentSeqNum);
	}
	updateIndex(onto,currentSeqNum);
    }

    public ResultSet issueQuery(Query query) {
	int ptype=0;
	Vector atoms=((Sentence) query).getAtoms();
	int atomCount=atoms.size();

	String lastarg1="";
	String lastarg2="";
	String lastpre="";
	String catfor="";
	String catname="";
	StringBuffer colName=new StringBuffer("SELECT ");
	StringBuffer tableName=new StringBuffer("FROM ");
	StringBuffer condition=new StringBuffer("WHERE ");
	int hasname=0;
	int colnum=0;
	Vector vcol=new Vector();
	vcol.clear();
	Vector tables=new Vector();
	tables.clear();

	boolean same_colname=false;

	//for the simplicity of the converting from CQ to SQL,
	//here two hashtables properties and classes are used to record the query variables
	//when encounter a new variable,it only search this hashtable
	//the key is variable,value is a column name.
	Hashtable classes=new Hashtable();
	Hashtable properties=new Hashtable();

	int i;
	for(i=0;i<atomCount;i++) {
	    ptype=0;//for standard url
	    Atom am=(Atom)(atoms.get(i));
	    String sp=am.toString();
	    System.out.println(sp);

	    String amp=am.getPredicate();  //predicate
	    String[] ama=am.getArguments(); //arguments
	    if(amp.startsWith("@every"))
		ptype=1;
	    if(amp.startsWith("@string"))
		ptype=2;

	    //currently not handle the case with 3 ama.

	    switch(ptype) {
	    // An @every atom adds the class table's ID column to the select list and binds the
	    // variable to it.
	    case 1: //the format of the @every is (@every ?table ?node),otherwise it's wrong
		String tn=getTableName(ama[0]);
		tableName.append(tn).append(", ");
		colName.append(tn).append(".ID, ");
		vcol.add(ama[1]);
		classes.put(ama[1],tn+".ID"); //"?x"
		break;
	    case 2:
		if(properties.get(ama[0])!=null) {
		    String fullname=(String)(properties.get(ama[0]));
		    int dot=fullname.indexOf('.');
		    String tname=fullname.substring(0,dot);
		    // The column name is what follows the dot.
		    String cname=fullname.substring(dot+1);
		    String type="";
		    try{
			rs=con.getMetaData().getColumns("","",tname,cname);
			if(rs.next()) {
			    type=rs.getString("TYPE_NAME");
			}
			rs.close();
		    }catch(Exception e) {
			System.err.println(e.getMessage());
		    }

		    // INTEGER object columns hold url ids, so the literal is matched through a url_index
		    // join; other columns are compared to the literal directly.
		    if(type.equals("INTEGER")) {
			tableName.append("url_index ui").append(i).append(", ");
			condition.append("ui").append(i).append(".url");
			condition.append(" LIKE '").append(sqlQuote(ama[1])).append("' AND ");
			condition.append(properties.get(ama[0]));
			condition.append("=").append("ui").append(i).append(".id AND ");
		    } else {
			condition.append(properties.get(ama[0])); //property hashtable get argument[0]
			condition.append(" LIKE '").append(sqlQuote(ama[1])).append("' AND ");
		    }
		}
		break;
			
	    default:
		tn=getTableName(amp);
		// Each predicate table is listed in FROM only once, though it may appear in several atoms.
		if(!tables.contains(tn)) {
		    tableName.append(tn).append(", ");
		    tables.add(tn);
		}
		//if one of the arguments is not a number
		if(ama[1].startsWith("?")) {                               //it's a var
		    if(classes.get(ama[1])!=null) { //) "?x"              //it's class,think about <<many(x),artist(x),owl:subClass(x,y)>>
			String select_column_name=tn+".subject";         //select table(pre).subject
			colName.append(select_column_name).append(", ");
			vcol.add(ama[0]);                                    //add owl:subClass to vcol (query attribute)
			properties.put(ama[0],select_column_name);           //properties owl:subClass,table
			condition.append(classes.get(ama[1])).append("="); //add "=", artist(x) condition
			condition.append(tn).append(".object AND ");      //condition.artist=artist.object, using object of artist
		    } else {                                                  //it's property, think about <<many(x),artist(y),author(x,y)>>
			String select_column_name=tn+".object";          //select table(pre).object
			colName.append(select_column_name).append(", ");
			properties.put(ama[1],select_column_name);           //properties author.object
			vcol.add(ama[1]);
		    }
		}
		if((properties.get(ama[0])!=null) && classes.get(ama[0])==null) { //inferred by previous code, properties should contain pre. now get it.
										 //and it's not a class
		    condition.append(properties.get(ama[0])).append("=");
		    condition.append(tn).append(".subject ").append(" AND ");
		}
		if(classes.get(ama[0])!=null) {
		    condition.append(classes.get(ama[0])).append("=");
		    condition.append(tn).append(".subject AND ");
		}
		// A constant second argument is looked up as a url in url_index and joined to the object
		// id.
		if(!(ama[1].startsWith("?"))) {
		    tableName.append("url_index ui").append(i).append(", ");
		    condition.append("ui").append(i).append(".url='").append(sqlQuote(ama[1])).append("' AND ");
		    condition.append(tn).append(".object=ui").append(i).append(".id AND ");
		}
		break;
	    }
	}
	int len=colName.length();
	// Removes the trailing ", " from the select list and from the table list.
	colName.delete(len-2,len);
	colName.append("\n");

	len=tableName.length();
	tableName.delete(len-2,len);
	tableName.append("\n");

	len=condition.length();
	// Removes the trailing "AND " from the conditions; when no condition was added this also cuts
	// "WHERE " to "WH", which the length test below detects.
	condition.delete(len-4,len);
	condition.append("\n");

	String colNames=colName.toString();
	String tableNames=tableName.toString();
	String conditions=condition.toString();
	// More than 6 characters means at least one condition exists, so the WHERE clause is sent.
	if(conditions.length() > 6)
	    System.out.println(colNames+tableNames+conditions);
	else
	    System.out.println(colNames+tableNames);

	colnum=vcol.size();
	String[] varnames=new String[vcol.size()];
	for(i=0;i<colnum;i++) {
	    varnames[i]=(String)(vcol.elementAt(i));             //vcol, get query variables
	}
	ResultSet rset=new ResultSet(varnames);
	try{
	    //executeQuery method to send the query to RDBMS
	    long t0=System.currentTimeMillis(),t1;
	    if(conditions.length() > 6)
		rs=stmt.executeQuery(colNames+tableNames+conditions);
	    else
		rs=stmt.executeQuery(colNames+tableNames);
	    t1=System.currentTimeMillis();
	    long t=t1-t0;
	    System.out.print("\n\ntime in SQL query: "+t+"ms.");
	    // On SQL failure the result set is returned without rows.
	    rset.setSqlResult(rs);
	} catch (SQLException e) {
	    System.out.println("error when do query");
	    System.out.println(e.getMessage());
	}
	return rset;
    }
}
