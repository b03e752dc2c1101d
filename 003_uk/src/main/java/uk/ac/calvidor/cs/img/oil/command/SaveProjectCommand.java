package uk.ac.calvidor.cs.img.oil.command;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import uk.ac.calvidor.cs.img.oil.output.RendererException;
import uk.ac.calvidor.cs.img.oil.output.text.Renderer;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.appl.data.Project;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 * Saves a project as an OIL text file (".oil"). "save" writes to the file the project came
 * from, asking for a name only when it has none; "saveas" (needName) always asks. The saved
 * project takes the file's name and is no longer modified. Subclasses (export, open) reuse the
 * file dialog, getFileName, which remembers the last directory for opening and for saving.
 */
public class SaveProjectCommand extends Command
{
    public static final String EXTENSION = ".oil";
    public static final String DESCRIPTION = "OIL Text";

    protected Project project;
    protected PrintWriter log;
    /** The description of the file filter chosen in the last file dialog. */
    protected String chosenType;
    /** The last directories used to open (0) and to save (1). */
    protected static File[] paths;

    /** The commands "save" and "saveas", with the project as parameter. */
    public SaveProjectCommand (StatusIndicator si, PrintWriter l, boolean saveAs)
    {
        this (saveAs ? "saveas" : "save", si, l);
        addProjectParam (null);
    }

    /** For subclasses, which add their own parameters. */
    protected SaveProjectCommand (String name, StatusIndicator si, PrintWriter l)
    {
        super (name, si);
        log = l;
    }

    protected void addProjectParam (String msg)
    {
        if (msg == null) { msg = "The project to act on"; }
        addParameter (new Parameter (1, msg));
    }

    protected void initPaths ()
    {
        if (paths == null) {
            paths = new File[2];
            paths[0] = paths[1] = new File (System.getProperty ("user.dir"));
        }
    }

    public boolean needName ()
    {
        return "saveas".equals (commandName);
    }

    /**
     * Asks for a file with a chooser showing the filters (FileFilters, the first one chosen);
     * mode 0 opens, 1 saves. The file's absolute path, or null when cancelled.
     */
    protected String getFileName (String original, String title, int mode, Object[] filters)
    {
        initPaths ();
        JFileChooser fc = new JFileChooser (paths[mode == 0 ? 0 : 1]);
        fc.setDialogTitle (title);
        fc.setDialogType (mode == 0 ? JFileChooser.OPEN_DIALOG : JFileChooser.SAVE_DIALOG);
        for (int i = 0; i < filters.length; i++)
            fc.addChoosableFileFilter ((FileFilter) filters[i]);
        if (filters.length > 0) fc.setFileFilter ((FileFilter) filters[0]);
        if (original != null && original.length () > 0)
            fc.setSelectedFile (new File (paths[mode == 0 ? 0 : 1], original));
        if (fc.showDialog (null, null) != JFileChooser.APPROVE_OPTION)
            return null;
        paths[mode == 0 ? 0 : 1] = fc.getCurrentDirectory ();
        chosenType = fc.getFileFilter () == null ? null : fc.getFileFilter ().getDescription ();
        return fc.getSelectedFile ().getAbsolutePath ();
    }

    protected static FileFilter filter (final String extension, final String description)
    {
        return new FileFilter () {
                public boolean accept (File f) {
                    return f.isDirectory () || f.getName ().endsWith (extension);
                }
                public String getDescription () {
                    return description;
                }
            };
    }

    public boolean execute ()
    {
        project = (Project) getParameter (0).getValue ();
        OilProject op = (OilProject) project;
        String filename = null;
        if (!needName ())
            filename = projectFile (project);
        if (filename == null)
            filename = getFileName (project.getName () + EXTENSION, "Save Project", 1,
                                    new FileFilter[] {filter (EXTENSION, DESCRIPTION)});
        if (filename == null)
            return false;
        if (!filename.endsWith (EXTENSION) && new File (filename).getName ().indexOf ('.') < 0)
            filename = filename + EXTENSION;
        try {
            FileWriter out = new FileWriter (filename);
            try {
                new Renderer ().renderOntology (op.getOntology (), out);
            } finally {
                out.close ();
            }
        } catch (IOException e) {
            return failed (e);
        } catch (RendererException e) {
            return failed (e);
        }
        log.println ("Saved " + project.getName () + " to " + filename);
        setFile (project, filename);
        project.setUnModified ();
        statusIndicator.msg ("Saved " + filename);
        return true;
    }

    /** The files projects were read from or saved to (ProjectItem keeps only the file's name). */
    private static java.util.Map files = new java.util.WeakHashMap ();

    /** The absolute path of the file the project was read from or saved to, or null. */
    static String projectFile (Project p)
    {
        return (String) files.get (p);
    }

    /** Names the project after its file and remembers the file. */
    static void setFile (Project p, String filename)
    {
        p.setNameAndPath (filename);
        files.put (p, new File (filename).getAbsolutePath ());
    }

    private boolean failed (Exception e)
    {
        log.println ("Save failed: " + e);
        JOptionPane.showMessageDialog (null, e, "Save Project Failed", JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
