package uk.ac.calvidor.cs.img.oil.command;

import java.awt.FileDialog;
import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.parser.Parser;
import uk.ac.calvidor.cs.img.oil.parser.ParserException;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 *  This opens a file (selected by the user) with one of the loaded parsers,
 *  and includes it in the current open ontology
 */
public class IncludeProjectCommand extends OpenProjectCommand
{

    /** 
     * Constructor that takes in a status and logger as arguments, needed 
     * by all subclasses of Command.
     */
    public IncludeProjectCommand (StatusIndicator si, PrintWriter l)
    { 
	super ("include", si, l); 
        // The inherited parameter list is replaced with an empty one, so the project added by
        // initParameters is parameter 0.
        setParameters(new Vector()); 
	initParameters ();
    } 
    public IncludeProjectCommand (String name, StatusIndicator si, PrintWriter l)
    { 
	super (name, si, l); 
        // Same reset as the other constructor, for a caller-chosen command name.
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
     * Executes an include project. 
     */
    public boolean execute ()
    {
        // ask for a project
        OilProject project = (OilProject) getParameter (0).getValue ();

        // With no filters loaded there is no parser to choose, so the command fails before any
        // dialog opens.
        Object[] filterArray = filters.toArray ();
        if (filterArray.length == 0){
            JOptionPane.showMessageDialog (null, "No Parsers Loaded." + 
                                           "\nCheck your configuration files", 
                                           "No Parsers!", JOptionPane.ERROR_MESSAGE); 
            return false;
        }       
        // if they didn't cancel, we've got a filename to open
	String filename = getFileName ("", "Include Ontology", FileDialog.LOAD, 
                                       filterArray);

        if (filename != null) {
	    try {
		Ontology onto = null;
            
		log.println("Opening: " + filename);
                
		// get the proper parser
		Parser parser = null;
		String extension = "";
		// When no file type was chosen, parser stays null. The file is then only logged as
		// unknown, with no dialog.
		if (chosenType!=null){
		    parser = (Parser) parsers.get (chosenType); 
		    extension = (String) extensions.get (chosenType);
		}
                if (parser == null) {
                    log.println ("Unknown file type");
                } else {
                    File f = new File(filename);
                    // Resolves the path to its canonical form. An IOException here lands in the
                    // generic catch below.
                    URL url = new URL("file", null, f.getCanonicalPath());
                    parser.setWarn(log); 
                    onto = parser.parseOntology(url);
                    
                    if (onto != null) {
                        // The URI is set only if the parser left it null, so a URI declared in the
                        // file wins.
                        if (onto.getURI() == null)
                            onto.setURI(url.toString());
                        // Merges into the open project's ontology, then marks the project modified
                        // so the change is saved.
                        project.getOntology().include(onto, log);
                        project.setModified();
                        return true;
                    }
                }
	    } catch (ParserException ex) {
		log.println ("parsing error");
		log.println (ex + "\n" + ex.getMessage());
		JOptionPane.showMessageDialog (null, ex, "Include Ontology Failed", 
					       JOptionPane.ERROR_MESSAGE);
	    } catch (Exception ex) {
		ex.printStackTrace();
		JOptionPane.showMessageDialog (null, ex, "Include Ontology Failed",
					       JOptionPane.ERROR_MESSAGE);
		log.println ("ERROR: " + ex.toString());
	    }
	}
	// Reached on cancel, unknown type, a null ontology or any caught error.
	return false;
    }
}
