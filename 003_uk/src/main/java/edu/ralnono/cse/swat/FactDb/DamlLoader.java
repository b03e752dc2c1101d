/*
 * Loads an ontology named by a URL, and depth-first the ontologies it imports, into the named
 * database, running the reasoner on each parse. The constructor opens the kb, reads what it
 * already knows, runs the recursive load and closes the kb; main times the whole run and appends
 * the seconds to loadtime.txt.
 */
package edu.ralnono.cse.swat.FactDb;

import com.objectspace.jgl.DList;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

import uk.ac.calvidor.cs.img.oil.data.Ontology;

public class DamlLoader {

    InferableParser parser;
    AccessKb kb;
    boolean isdaml=false;
    String daml="http://www.daml.org/2001/03/daml+oil";

    Hashtable knownOntos;
    Hashtable visited=new Hashtable();

    public DamlLoader(String url, String dbName) {
	parser=new InferableParser();
	kb=new AccessKb(dbName);
	kb.openKb();

	knownOntos=kb.getKnownOntologies();

	// Both calls run after the kb is opened and before any ontology is stored; their results are
	// not kept here.
	kb.getSourceNum();

	kb.getKnownUrls();

	loadOntology(url);
	kb.closeKb();
    }

    public static void main(String args[]) {
	long t0=System.currentTimeMillis(),t1;
	if(args.length == 2)
	    new DamlLoader(args[0],args[1]);
	else {
	    System.out.println("Usage: URL DBName");
	    System.exit(1);
	}
	t1=System.currentTimeMillis();
	long t=t1-t0;
	StringBuffer sb=new StringBuffer();
	sb.append(t);
	int len=sb.length();
	while(len<3) {
	    sb.insert(0,'0');
	    len++;
	}
	// Milliseconds become seconds with three decimals: 45 is padded to 045 and printed as .045,
	// while 1234 becomes 1.234.
	sb.insert(len-3,'.');

	System.out.print("\n\ntime used: "+sb.toString()+" seconds.");
	System.out.println("\nExiting...");

	try{
	    FileOutputStream fos=new FileOutputStream("loadtime.txt",true);
	    PrintWriter pw=new PrintWriter(fos);
	    pw.println(sb.toString());
	    pw.close();
	    fos.close();
	} catch(Exception e) {}

	System.exit(0);
    }

    private void loadOntology(String url) {
	// The URL is marked before parsing, so an import cycle that leads back here, or a URL that
	// failed to parse, is not tried again in this run.
	visited.put(url,url);
	Ontology onto=parser.parse(url,2,true);
	if (onto == null) {
	    System.out.println("can't load "+url);
	    return;
	}
	DList imports = onto.getImports();
	while ( ! imports.isEmpty()) {
	    String Import = (String) imports.popFront();
	    isdaml=Import.equals(daml);
	    // Imports are loaded depth-first before this ontology is stored, and the daml+oil
	    // vocabulary and ontologies already in the database are skipped; knownOntos is read once
	    // at startup, so ontologies already visited in this run are tracked separately and skipped.
	    if (!isdaml && knownOntos.get(Import)==null && visited.get(Import)==null) {
		loadOntology(Import);
	    }
	}
	// time the store into the database
	long t0=System.currentTimeMillis(),t1;
	kb.storeOntology(onto);
	t1=System.currentTimeMillis();
	long t=t1-t0;
	StringBuffer sb=new StringBuffer();
	sb.append(t);
	int len=sb.length();
	while(len<3) {
	    sb.insert(0,'0');
	    len++;
	}
	sb.insert(len-3,'.');
	System.out.print("\n\ntime in database: "+sb.toString()+" seconds.");
    }

}
