/*
 * Sends an ontology to the reasoner and records what it infers. execute connects if needed, then
 * renders the ontology to a KNOWLEDGEBASE element. It clears the reasoner and tells each child
 * element inside one transaction, via tell, which passes child and xml's serialised operands. It
 * then queries each class, marking unsatisfiable ones, and at the subsumption setting adds new
 * direct supers as implications. The work after the transaction depends on the renderer's nameFor
 * and classFor mapping names both ways, so the same Renderer instance is kept.
 */
package uk.ac.calvidor.cs.img.oil.command;

import com.objectspace.jgl.DListIterator;

import img.fact.ClientHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.output.shiq.Renderer;
import uk.ac.calvidor.cs.img.oil.ui.OilEdPreferences;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.appl.command.ServerCommand;
import uk.ac.calvidor.cs.img.util.appl.command.ServerConnection;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;
import uk.ac.calvidor.cs.img.util.xml.DOMWriter;

/**
 * Sends the ontology to the reasoner (its KNOWLEDGEBASE XML, told in one transaction after
 * clearing the reasoner's knowledge base) and reads back what it infers: with the "Check"
 * preference at satisfiability or above, which classes are unsatisfiable; at subsumption, each
 * class's direct supers, which become the class's implications (pending changes, until they are
 * committed or forgotten). Connects first when the connection has no reasoner yet.
 */
public class SubmitToFaCTCommand extends ServerCommand
{
    PrintWriter log;

    public SubmitToFaCTCommand (StatusIndicator si, ServerConnection sc, PrintWriter l)
    {
        super ("submit", si, sc);
        addParameter (new Parameter (1, "The project to act on"));
        log = l;
    }

    public boolean execute ()
    {
        OilProject project = (OilProject) getParameter (0).getValue ();
        Ontology onto = project.getOntology ();
        // Try to connect only once, then check again, so a failed connection is reported here
        // instead of failing inside the transaction.
        if (!sc.hasReasoner ())
            sc.connectToReasoner ();
        if (!sc.hasReasoner ()) {
            String msg = "Can't connect to the reasoner. Check the host and port (Reasoner preferences) and that the server runs.";
            log.println (msg);
            statusIndicator.msg ("No reasoner");
            JOptionPane.showMessageDialog (null, msg, "Reasoner", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        ClientHandler ch = sc.getClientHandler ();
        log.println ("Submitting " + project.getName ());
        try {
            Renderer renderer = new Renderer ();
            Element kb = renderer.knowledgeBase (onto);
            ch.begin_transaction ();
            // The clear is inside the transaction, so what the reasoner held from any earlier
            // submit is dropped along with the new tells.
            ch.clear ();
            int tells = 0;
            for (Node n = kb.getFirstChild (); n != null; n = n.getNextSibling ()) {
                // Text and whitespace nodes between elements are skipped and not counted as tells.
                if (!(n instanceof Element)) continue;
                tell (ch, (Element) n);
                tells++;
            }
            ch.end_transaction ();
            log.println (tells + " tells");

            // Old implications are removed first, so ones inferred by an earlier submit do not
            // linger.
            onto.resetAllImplications ();
            int implied = 0, unsat = 0;
            // At NOTHING the loop is skipped, so both counts stay 0.
            if (OilEdPreferences.reasoning != OilEdPreferences.NOTHING)
                for (DListIterator it = onto.getClasses ().begin (); !it.atEnd (); it.advance ()) {
                    uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) it.get ();
                    String name = renderer.nameFor (cl);
                    boolean sat = ch.satisfiable (name);
                    // An unsatisfiable class is counted and not asked for supers.
                    if (!sat) { cl.setSatisfiable (false); unsat++; continue; }
                    if (OilEdPreferences.reasoning != OilEdPreferences.SUBSUMPTION) continue;
                    String[][] supers = ch.directSupersC (name);
                    for (int i = 0; i < supers.length; i++)
                        for (int j = 0; j < supers[i].length; j++) {
                            uk.ac.calvidor.cs.img.oil.data.Class sup = renderer.classFor (supers[i][j]);
                            // Names that map to no class, the class itself and supers it already
                            // states are skipped. Only new ones become implications and are
                            // counted.
                            if (sup != null && sup != cl && !cl.getSupers ().contains (sup)) {
                                cl.addImplication (sup);
                                log.println (name + " -> " + supers[i][j]);
                                implied++;
                            }
                        }
                }
            log.println (unsat + " unsatisfiable, " + implied + " new supers");
            statusIndicator.msg ("Classified: " + unsat + " unsatisfiable, " + implied + " new supers");
            // Changes are marked pending even when nothing new was implied.
            project.setChangesPending (true);
            return true;
        } catch (Exception ex) {
            // A transaction is still open only if the failure happened while telling. Failures
            // during the queries have nothing left to abort.
            if (ch.in_transaction ()) ch.abort_transaction ();
            log.println ("Reasoner error: " + ex);
            JOptionPane.showMessageDialog (null, ex.toString (), "Reasoner", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** Sends one element of the knowledge base as the call of the same name. */
    private void tell (ClientHandler ch, Element e) throws Exception
    {
        String tag = e.getTagName ();
        // Definitions carry only a NAME attribute. Other tags take their operands from their first
        // two element children; b is null when there is no second one, as for TRANSITIVE and
        // FUNCTIONAL. An unknown tag is sent nowhere but is still counted as a tell.
        if (tag.equals ("DEFCONCEPT")) ch.defconcept (e.getAttribute ("NAME"));
        else if (tag.equals ("DEFROLE")) ch.defrole (e.getAttribute ("NAME"));
        else {
            String a = xml (child (e, 0)), b = xml (child (e, 1));
            if (tag.equals ("IMPLIESC")) ch.impliesC (a, b);
            else if (tag.equals ("EQUALC")) ch.equalC (a, b);
            else if (tag.equals ("IMPLIESR")) ch.impliesR (a, b);
            else if (tag.equals ("EQUALR")) ch.equalR (a, b);
            else if (tag.equals ("TRANSITIVE")) ch.transitive (a);
            else if (tag.equals ("FUNCTIONAL")) ch.functional (a);
        }
    }

    private static Element child (Element e, int i)
    {
        // Counts only element children, 0-based. With children [text, A, text, B], i = 1 returns
        // B; null is returned when there are too few.
        for (Node n = e.getFirstChild (); n != null; n = n.getNextSibling ())
            if (n instanceof Element && i-- == 0) return (Element) n;
        return null;
    }

    private static String xml (Element e)
    {
        // A missing operand stays null instead of becoming text.
        if (e == null) return null;
        StringWriter sw = new StringWriter ();
        new DOMWriter (new PrintWriter (sw)).print (e);
        return sw.toString ();
    }
}
