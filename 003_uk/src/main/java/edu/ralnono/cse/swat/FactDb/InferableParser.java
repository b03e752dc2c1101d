/*
 * Parses DAML+OIL ontologies and can pass one to a FaCT reasoner server so the reasoner's changes
 * are committed back into it. The three-argument parse picks a parser by choice, returns null on a
 * bad URL or parse failure, and runs the reasoner only when asked; the four-argument one reads a
 * local file with ParserTE. Errors go to a log in output.txt that the constructor opens and that
 * is shared through a static field, as are the last URL and parser.
 */
package edu.ralnono.cse.swat.FactDb;

import com.objectspace.jgl.DList;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import uk.ac.calvidor.cs.img.oil.command.CommitFaCTChangesCommand;
import uk.ac.calvidor.cs.img.oil.command.SubmitToFaCTCommand;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena.Parser;
import uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena.ParserSE;
import uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena.ParserTE;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.oil.ui.OntologyPluginPanelProvider;
import uk.ac.calvidor.cs.img.util.appl.command.ServerConnection;
import uk.ac.calvidor.cs.img.util.appl.ui.WorkSpace;

public class InferableParser extends WorkSpace implements OntologyPluginPanelProvider{

    static URL url;

    static PrintWriter log;

    static Parser jena_parser;

    /**
     * Each new instance reopens output.txt from empty and replaces the shared log.
     */
    public InferableParser() {
	FileOutputStream fo=null;
	try {
	    fo=new FileOutputStream("output.txt");
	} catch (Exception fe) {
	    System.out.println("file not found");
	}
	log=new PrintWriter(fo);
    }

    public Ontology parse (String localString, String urlString,int choice, boolean reasoning) {
	Reader r=null;
	try{
	     r=new FileReader(localString);
	} catch (Exception e) {
	}
	ParserTE oilparser=new ParserTE();
	Ontology onto=null;
	try {
	    onto=oilparser.parseOntology(r,urlString);
	} catch (Exception ex) {
	    log.println("Load error");
	    log.println(ex+"\n"+ex.getMessage());
	}
	return onto;
    }

    public Ontology parse (String urlString,int choice, boolean reasoning) {

	// Choice 2 uses ParserSE, choice 3 ParserTE; any other choice reuses the parser left in the
	// static field by an earlier call.
	if( choice == 2 ) {
	    jena_parser = new ParserSE();
	    if (!"http://www.daml.org/2001/03/daml+oil".equals(urlString))
		jena_parser.setOption("imports", 1);
	}
	else if( choice == 3 ){
	    jena_parser = new ParserTE();
	}
	try{
	    url = new URL(urlString);
	} catch (Exception ex) {
	    log.println("Load error");
	    log.println(ex+"\n"+ex.getMessage());
	    return null;
	}

	Ontology onto = null;

	try {
	    onto = jena_parser.parseOntology(url);
	} catch (Exception ex) {
	    log.println("Load error");
	    log.println(ex+"\n"+ex.getMessage());
	    return null;
	}

	// An ontology with no classes and no properties is returned without reasoning.
	if(onto.getClasses ().isEmpty () && onto.getProperties ().isEmpty ())
	    return onto;

	// Reasoning is skipped for choice 3; if no reasoner is connected, the method waits for Enter
	// and returns the ontology unreasoned.
	if(reasoning && choice!=3) {
	    OilProject project=new OilProject("test1",onto);
	    ServerConnection sc=new ServerConnection("localhost","8000","FaCTServer","swat");
	    try {
		sc.connectToReasoner();
	    } catch (Exception e) {
		if( !sc.hasReasoner ()) {
		    System.out.println ("failed to connect fact!!\n press enter to continue");
		    try {
			System.in.read();
			return onto;
		    } catch(Exception ee) {}
		}
	    }
	    if(!sc.hasReasoner()) {
		System.out.println("failed to connect fact!!\n press enter to continue");
		try {
		    System.in.read();
		    return onto;
		} catch(Exception ee) {}
	    }

	    try {
		// The ontology is submitted before the changes are committed, both through the same
		// connection, which is then closed.
		SubmitToFaCTCommand sf = new SubmitToFaCTCommand(this, sc, log);
		sf.reset();
		sf.setParameterValue(project);
		sf.execute();
		CommitFaCTChangesCommand cf = new CommitFaCTChangesCommand(this, sc,log);
		cf.reset();
		cf.setParameterValue(project);
		cf.execute();
		sc.disconnectReasoner();
	    } catch (Exception e) {
		System.out.println("can't finish reasoning...");
	    }
	    log.close();
	    return onto;
	}

	return onto;
    }

    public void msg(String msg){}
    public DList getPlugins() {return null;};
}
