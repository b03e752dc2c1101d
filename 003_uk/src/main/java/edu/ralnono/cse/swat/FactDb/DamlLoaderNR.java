/*
 * Loads an ontology from a URL into the named database together with the ontologies it imports,
 * parsing each with choice 2 and no reasoner call. Each import is loaded and stored before the
 * ontology that names it, skipping the daml+oil vocabulary, ontologies the kb already listed at
 * startup and URLs visited in this run; main times the run and appends it to loadtime.txt.
 */
package edu.ralnono.cse.swat.FactDb;

import com.objectspace.jgl.DList;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

import uk.ac.calvidor.cs.img.oil.data.Ontology;

public class DamlLoaderNR{

    InferableParser parser;
    AccessKb kb;
    boolean isdaml=false;
    String daml="http://www.daml.org/2001/03/daml+oil";

    Hashtable knownOntos;
    private Hashtable visited=new Hashtable();

    public DamlLoaderNR(String url, String dbName) {
	parser=new InferableParser();
	kb=new AccessKb(dbName);
	kb.openKb();

	knownOntos=kb.getKnownOntologies();

	kb.getSourceNum();

	kb.getKnownUrls();

	loadOntology(url);
	kb.closeKb();
    }

    public static void main(String args[]) {
	long t0=System.currentTimeMillis(),t1;
	if(args.length == 2)
	    new DamlLoaderNR(args[0],args[1]);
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
	// The elapsed milliseconds are shown as seconds: 7 becomes 007 and then .007.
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
	// Marked before parsing so an import chain back to this URL stops here.
	visited.put(url,url);
	Ontology onto=parser.parse(url,2,false);
	if (onto == null) {
	    System.out.println("can't load "+url);
	    return;
	}

	DList imports = onto.getImports();
	while ( ! imports.isEmpty()) {
	    String Import = (String) imports.popFront();
	    isdaml=Import.equals(daml);
	    if (!isdaml && knownOntos.get(Import)==null && visited.get(Import)==null) {
		loadOntology(Import);
	    }
	}
	kb.storeOntology(onto);

    }

}
