package uk.ac.calvidor.cs.img.oil.command;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import uk.ac.calvidor.cs.img.oil.output.Renderer;
import uk.ac.calvidor.cs.img.oil.output.RendererException;
import uk.ac.calvidor.cs.img.oil.ui.OilEdPreferences;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.data.Project;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 *  This command will export an ontology to a file chosen by the user.
 *  The ontology is rendered into a given format, by a given renderer. 
 *  This command is a subclass of the SaveProjectCommand.
 */

public class GenericExportCommand extends SaveProjectCommand
{
    private Renderer renderer;
    String extension;
    String description;

    /** 
     * Constructor that takes in a status and logger as arguments, needed 
     * by all subclasses of Command.
     */
    public GenericExportCommand (StatusIndicator si, PrintWriter l, 
				 String command, Renderer rend, String ext, String desc)
    { 
        super (command, si, l); 
        initParameters ();
	// Paths are set up before the renderer and extension fields are assigned.
	initPaths();

	renderer = rend;

	extension = ext; // extension for files
	description = desc; // description of file
    }

    /**
     * Initialize default values for our parameters. By default, the only
     * parameter is the project, which cannot have a default.
     */
    public void initParameters ()
    {
        addProjectParam (null);
    }

    public boolean needName ()
    { 
        return true;
    } 

    /** 
     * Executes an export of the current project using the renderer
     */
    public boolean execute ()
    {
        // ask for a project
        project = (Project) getParameter (0).getValue ();

	// With strict extensions only the format filter is offered. Otherwise a second "All Files"
	// filter fills slot 1.
	FileFilter[] filters = new FileFilter[1];
	if (!OilEdPreferences.strictExportExtensions)
	    filters = new FileFilter[2];

	filters[0] = 
	    new FileFilter() {
		    public boolean accept(File f) {
			// Directories are always accepted so the user can navigate into them.
			return (f.isDirectory() || f.getName().endsWith(extension));
		    }
		    public String getDescription() {
			return description;
		    }
		};

	if (!OilEdPreferences.strictExportExtensions) {
	    filters[1] = new FileFilter() {
		    public boolean accept(File f) {
			return true;
		    }
		    public String getDescription() {
			return "All Files";
		    }
		};

	}
		
        // if they didn't cancel, we've got a filename to save to
	String filename = getFileName (project.getName(), 
                                       "Export "+description, 
                                       JFileChooser.SAVE_DIALOG, 
                                       filters);

        // A null filename means the user cancelled. Nothing is written, and the method still
        // returns true.
        if (filename != null) {
	    // if the option is set add the extension
	    if (OilEdPreferences.strictExportExtensions && !filename.endsWith(extension))
		filename = filename + extension;

            try {
		FileWriter f_out = new FileWriter(filename);

                OilProject op = (OilProject) project;

		// An empty or null URI is filled with the export file's URL, e.g. "/tmp/x.rdf" gives
		// "file:/tmp/x.rdf". This changes the ontology itself.
		if (op.getOntology().getURI() == null || op.getOntology().getURI().equals("")) {
		    try { 
			op.getOntology().setURI((new URL("file", "", filename)).toString()); 
		    } catch (MalformedURLException ex) {
			ex.printStackTrace();
		    }
		}

		try {
		    renderer.renderOntology(op.getOntology(), f_out);
		} finally {
		    f_out.close();
		}
	    }

	    catch (IOException e) {JOptionPane.showMessageDialog(null,
                              e, "Export Project Failed",JOptionPane.ERROR_MESSAGE);}
	    catch (RendererException e) {JOptionPane.showMessageDialog(null, 
                              e, "Export Project Failed", 
                              JOptionPane.ERROR_MESSAGE);
	    }

	}
	// True even after a failure; errors are reported only through the dialogs above.
	return true;
    }
}
