package uk.ac.calvidor.cs.img.oil.command;

import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.parser.Parser;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 * Opens a project file: the user picks the file and its type (one file filter per parser), the
 * parser of that type reads it, and the result parameter holds the new project (named after
 * the file). The parsers: OIL text (".oil") and DAML+OIL (".daml").
 */
public class OpenProjectCommand extends SaveProjectCommand
{
    /** The file filters, one per parser, named by the parser's description. */
    protected Vector filters = new Vector();
    /** Parser description to Parser. */
    protected Hashtable parsers = new Hashtable();
    /** Parser description to file extension. */
    protected Hashtable extensions = new Hashtable();

    public OpenProjectCommand (StatusIndicator si, PrintWriter l)
    {
        this ("open", si, l);
    }

    public OpenProjectCommand (String name, StatusIndicator si, PrintWriter l)
    {
        super (name, si, l);
        setResultParameterType (1);
        addParser (DESCRIPTION, new uk.ac.calvidor.cs.img.oil.parser.text.Parser (), EXTENSION);
        addParser ("DAML+OIL", new uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena.Parser (), ".daml");
    }

    public void addParser (String description, Parser parser, String extension)
    {
        parsers.put (description, parser);
        extensions.put (description, extension);
        filters.add (filter (extension, description));
    }

    public boolean needName ()
    {
        return true;
    }

    public boolean execute ()
    {
        String filename = getFileName ("", "Open Ontology", 0, filters.toArray ());
        if (filename == null)
            return false;
        Parser parser = chosenType == null ? null : (Parser) parsers.get (chosenType);
        if (parser == null) {
            log.println ("Unknown file type");
            return false;
        }
        try {
            log.println ("Opening: " + filename);
            URL url = new File (filename).getCanonicalFile ().toURI ().toURL ();
            parser.setWarn (log);
            Ontology onto = parser.parseOntology (url);
            if (onto == null)
                return false;
            if (onto.getURI () == null)
                onto.setURI (url.toString ());
            OilProject p = new OilProject (new File (filename).getName (), onto);
            setFile (p, filename);
            p.setUnModified ();
            setResultParameterValue (p);
            statusIndicator.msg ("Opened " + filename);
            return true;
        } catch (Exception ex) {
            log.println ("ERROR: " + ex);
            JOptionPane.showMessageDialog (null, ex, "Open Ontology Failed", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
