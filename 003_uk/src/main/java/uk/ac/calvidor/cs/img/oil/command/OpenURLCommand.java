/*
 * Loads an ontology from a URL as a new project. execute shows a modal OpenDialog and blocks until
 * OK, Cancel or closing hides it. It then takes the typed URL and the chosen parser description,
 * and looks the parser up in parsers by that description. The static lastURLs is shared by every
 * instance and feeds the dialog's URL list, so URLs persist across commands. The project is named
 * after the last path segment of the URL, or after its host when that segment is empty.
 */
package uk.ac.calvidor.cs.img.oil.command;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import javax.swing.JOptionPane;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.parser.Parser;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 * Opens an ontology from a URL (asked for in an OpenDialog, with the parser to read it) as a new
 * project, left in the result parameter. The URLs used are offered again, latest first.
 */
public class OpenURLCommand extends Command
{
    protected PrintWriter log;
    /** Parser description to Parser. */
    protected Hashtable parsers = new Hashtable();
    /** The URLs loaded before, latest first. */
    protected static Vector lastURLs = new Vector();

    public OpenURLCommand (StatusIndicator si, PrintWriter l)
    {
        this ("openURL", si, l);
    }

    public OpenURLCommand (String name, StatusIndicator si, PrintWriter l)
    {
        super (name, si);
        log = l;
        setResultParameterType (1);
        // The keys are also the entries of the dialog's Type list, so getDescription returns a key
        // for the lookup in execute.
        parsers.put (SaveProjectCommand.DESCRIPTION, new uk.ac.calvidor.cs.img.oil.parser.text.Parser ());
        parsers.put ("DAML+OIL", new uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena.Parser ());
    }

    public boolean execute ()
    {
        OpenDialog od = new OpenDialog (this, "Open URL");
        od.pack ();
        // The dialog is modal, so this returns only once close() or the window's close box has
        // hidden it; the fields can still be read afterwards.
        od.setVisible (true);
        od.dispose ();
        // Only OK sets 0, so Cancel (2), closing the window (-1) or a blank URL ends without a
        // result.
        if (od.returnStatus != 0 || od.getURL () == null || od.getURL ().equals (""))
            return false;
        String urlString = od.getURL ();
        try {
            // Repeats are not added again, and a new URL goes to index 0 so the latest comes
            // first. This happens before parsing, so a URL that fails to load is still offered
            // next time.
            if (!lastURLs.contains (urlString))
                lastURLs.add (0, urlString);
            Parser parser = (Parser) parsers.get (od.getDescription ());
            parser.setWarn (log);
            log.println ("Loading: " + urlString);
            URL url = new URL (urlString);
            Ontology onto = parser.parseOntology (url);
            if (onto == null)
                return false;
            // The URI is always set from the URL, replacing any the parser may have set.
            onto.setURI (url.toString ());
            String name = url.getPath ();
            name = name.substring (name.lastIndexOf ('/') + 1);
            OilProject p = new OilProject (name.length () == 0 ? url.getHost () : name, onto);
            p.setUnModified ();
            setResultParameterValue (p);
            return true;
        } catch (Exception ex) {
            log.println ("Load error");
            log.println (ex + "\n" + ex.getMessage ());
            JOptionPane.showMessageDialog (null, ex, "Open URL Failed", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Asks for a URL (an editable list of the URLs used before) and the parser to read it with.
     * returnStatus is 0 after OK, 2 after Cancel, -1 when the window was closed.
     */
    public static class OpenDialog extends JDialog
    {
        public int returnStatus = -1;
        private JComboBox url, type;

        public OpenDialog (OpenURLCommand command, String title)
        {
            super ((java.awt.Frame) null, title, true);
            url = new JComboBox (lastURLs);
            url.setEditable (true);
            url.setSelectedItem ("http://");
            type = new JComboBox (command.parsers.keySet ().toArray ());
            type.setSelectedItem ("DAML+OIL");
            JPanel fields = new JPanel (new GridLayout (2, 2, 5, 5));
            fields.add (new JLabel ("URL:"));
            fields.add (url);
            fields.add (new JLabel ("Type:"));
            fields.add (type);
            getContentPane ().add (fields, BorderLayout.CENTER);
            JPanel buttons = new JPanel (new FlowLayout ());
            JButton ok = new JButton ("OK"), cancel = new JButton ("Cancel");
            ok.addActionListener (new ActionListener () {
                    public void actionPerformed (ActionEvent e) { close (0); }
                });
            cancel.addActionListener (new ActionListener () {
                    public void actionPerformed (ActionEvent e) { close (2); }
                });
            buttons.add (ok);
            buttons.add (cancel);
            getContentPane ().add (buttons, BorderLayout.SOUTH);
            // Enter in the dialog acts as OK.
            getRootPane ().setDefaultButton (ok);
            setLocationRelativeTo (null);
        }

        private void close (int status)
        {
            returnStatus = status;
            setVisible (false);
        }

        public String getURL ()
        {
            // Reads the editor's current text rather than the selected item, so a typed URL counts
            // even if it was never committed to the list.
            Object o = url.getEditor ().getItem ();
            return o == null ? null : o.toString ().trim ();
        }

        public String getDescription ()
        {
            return (String) type.getSelectedItem ();
        }
    }
}
