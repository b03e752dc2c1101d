/*
 * Loads an ontology from the URL given as the first argument, with the parser's "imports" option
 * set to 1 beforehand. It writes the ontology's classes, its properties with their sub-properties,
 * and its individuals to a log, and echoes some of this to the console. For each individual it
 * logs the name, namespace, source, URI and first superclass, and it prints each property value.
 * The constructor must run before main uses the shared static log, and each DList is drained with
 * popFront as it is read.
 */
package edu.ralnono.cse.swat.FactDb;

import com.objectspace.jgl.DList;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.URL;

import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.IndividualFiller;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena.ParserSE;

public class test {
    
    /**
     * Static fields are shared by the constructor and main, so the single `new test()` call in
     * main initialises the log.
     */
    static URL url;
    static PrintWriter log;
    static ParserSE jena_parser;
    
    /**
     * Opens test2.txt for the log; if opening throws, fo stays null and the log writes to standard
     * output instead.
     */
    public test () {
        FileOutputStream fo = null;
        try{
            fo = new FileOutputStream("test2.txt");
        }
        catch (Exception fe){
            System.out.println("file not found");
        }
        log = new PrintWriter(fo != null ? fo : System.out);
    }
    
    public static void main(String[] args) {
        new test();
        try {
        
	// Parse startup arguments and set options

        jena_parser = new ParserSE();
        // The program expects at least one argument, the ontology's URL string.
        String urlString = args[0];

        // enabling import service
        jena_parser.setOption("imports", 1);
        
       // load url
	try {
		// On a malformed URL the error is logged and execution continues.
		url = new URL(urlString);
	} catch (Exception ex) {
            
		log.println("Load error");
		log.println(ex + "\n" + ex.getMessage());
                
		
	}
         
	Ontology onto = null;
	try{
		// A parse failure is logged and onto remains null.
		onto=jena_parser.parseOntology(url);
	}
	catch(Exception ex){
		log.println("Load error");
		log.println(ex + "\n" + ex.getMessage());
	}
        
        //get class
        System.out.println("--------------\n Classess:");
        log.println("--------------\n Classes:");
         uk.ac.calvidor.cs.img.oil.data.Class cls;
        
        DList classes = onto.getClasses();
        int classCount=0;
         // popFront removes each element, so the loop ends once the list is emptied and classCount
         // equals the number removed.
         while(!classes.isEmpty()){
          cls = (uk.ac.calvidor.cs.img.oil.data.Class) classes.popFront();
                log.println("\nclass:"+cls.getName()+"   has subs:");
                classCount++;
           }
        // classCount equals the number of classes popped, e.g. three classes give "number of class:3".
        log.println("number of class:"+classCount);
        
        //get properties
        
        DList props = onto.getProperties();
        
        // For each property, its sub-properties are drained and logged indented beneath it.
        while (!props.isEmpty()){
            Property pro = (Property) props.popFront();
            log.println("\nProperty:"+pro.getName());
            DList subs = pro.getSubs();
            
            while(!subs.isEmpty()){
                Property prosubs = (Property) subs.popFront();
                log.println("  "+prosubs.getName()+"  ");
            }
        }
        
        //get individuals
        
        int individualCount = 0;
        Individual indiv;
        DList indivs = onto.getIndividuals();
        System.out.println("--------------\n individuals:"); 
        log.println("--------------\n individuals:");
        while(!indivs.isEmpty()){
            indiv = (Individual) indivs.popFront();
            individualCount++;
            log.println("********");
            log.println("Name: "+indiv.getName());
            log.println("Namespace: "+indiv.getNamespace().getURI());
            log.println("Source: " + indiv.getSource().getURI());
            log.println("URI: " +  indiv.getURI());
            
            
            System.out.println("Name: "+indiv.getName());
            
            //get individual's properties and values
            DList properties = indiv.relatedProperties();
            Property ppt;
            
            while(!properties.isEmpty()){
                ppt = (Property) properties.popFront();
                // Values are fetched separately for each property that the individual relates to.
                DList values = indiv.valuesForProperty(ppt);
                
                while(!values.isEmpty()){
                    IndividualFiller val = (IndividualFiller) values.popFront();
                    String value = val.indexString();
                    // Individual fillers print their name; any other filler keeps its indexString
                    // text.
                    if (val instanceof Individual){
                        Individual indv = (Individual) val;
                        value = indv.getName();
                    }
                   
                    System.out.println("property: " + ppt.getName() + " with value:" + value);
                }
            }
            
            
             cls = null;
            // Only the first entry of getSuperClasses is used, cast to ClassName; the null checks
            // skip the class lines when no class is resolved.
            ClassName clsna = (ClassName) indiv.getSuperClasses().begin().get();
            if (clsna!=null)
                cls = clsna.getOilClass();
            if (cls!=null){
                log.println("instance of: " + cls.getName());
                log.println("ns: " + cls.getNamespace());
            }
        }
        System.out.println("number of individuals: "+individualCount);
        
        // Prints two booleans for whether fresh getClasses and getProperties results are empty,
        // e.g. "false false" when both have entries.
        System.out.print(onto.getClasses().isEmpty()+ " " + onto.getProperties().isEmpty()); 
        } finally {
        // The finally block closes the log so its buffered output is flushed even if an exception
        // escapes the try block.
        log.close();
        }
        System.exit(0);
        
    }
    
}
