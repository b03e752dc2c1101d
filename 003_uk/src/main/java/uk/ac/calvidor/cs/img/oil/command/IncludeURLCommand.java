package uk.ac.calvidor.cs.img.oil.command;

import java.io.PrintWriter;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.parser.Parser;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 *  This prompts for an URL (via a dialog box), then includes the file referenced.
 */
public class IncludeURLCommand extends OpenURLCommand
{
    /** 
     * Constructor that takes in a status and logger as arguments, needed 
     * by all subclasses of Command.
     */
    public IncludeURLCommand (StatusIndicator si, PrintWriter l)
    { 
	super ("includeURL", si, l); 
        // The inherited parameter list is cleared so only the project parameter remains.
        setParameters(new Vector()); 
	initParameters ();
    } 

    /** 
     * Constructor that takes in a status and logger as arguments, needed 
     * by all subclasses of Command.
     */
    public IncludeURLCommand (String name, StatusIndicator si,  PrintWriter l)
    { 
	super (name, si, l); 
        setParameters(new Vector()); 
	initParameters ();
    } 

    /** 
     *  Protected method used by subclasses to initialize parameters
     *  involving a project.
     */
    protected void addProjectParam (String msg)
    { 
        if (msg == null) { msg = "The project to act on"; }
        addParameter (new Parameter (1, msg));
    } 

    /**
     * Initialize default values for our parameters. By default, the only
     * parameter is the project, which cannot have a default.
     */
    public void initParameters ()
    {
        addProjectParam (null);
    }
 
    /** 
     *  This loads an ontology from URL
     */
    public boolean execute ()
    {
        // ask for a project
        OilProject project = (OilProject) getParameter (0).getValue ();

	OpenDialog od = new OpenDialog(this, "Include URL");
	od.pack();
	od.setVisible(true);

	// a return status of 0 means the dialog was confirmed
	if ((od.returnStatus == 0) && (od.getURL() != null) && 
            !(od.getURL().equals(""))) {
	    try {
		String urlString = od.getURL();

                // A new URL goes to the front of the recent list. A URL already in the list keeps
                // its position.
                if (!lastURLs.contains(urlString))
                    lastURLs.add(0, urlString);

		Parser parser = (Parser) parsers.get (od.getDescription());
               	parser.setWarn (log);
		log.println("Loading: " + urlString);

		// A malformed string throws here and is reported by the catch below.
		URL url = new URL(urlString);

		Ontology onto = parser.parseOntology(url);

		if (onto != null) {
                    // The URI is always overwritten with the URL loaded from, even if the file
                    // declared one.
                    onto.setURI(url.toString());

                    project.getOntology().include(onto, log);
                    project.setModified();
                    return true;
                }
	    } catch (Exception ex) {
		log.println ("Load error");
		log.println (ex + "\n" + ex.getMessage());
		JOptionPane.showMessageDialog (null, ex, "Open URL Failed", 
					       JOptionPane.ERROR_MESSAGE);

	    }
	}
	// False on cancel, an empty URL, a null ontology or any error.
	return false;
    }
}
