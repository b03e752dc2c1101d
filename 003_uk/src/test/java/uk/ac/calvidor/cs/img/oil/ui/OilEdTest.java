/*
 * Drives the full editor window, started once through its main, then its project panels,
 * expression tree, preferences dialog and close prompt. editor() finds the OilEd component inside
 * the JFrame that main opened and caches it in started, so all tests share one window. Actions are
 * sent on the event thread with invokeAndWait. Static preferences that a test changes are set back
 * before it ends, and DialogAnswerer answers the save prompt.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.StringReader;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

import uk.ac.calvidor.cs.img.oil.data.ClassName;

/** The editor's window, its project panels and dialogs (needs a display: Xvfb). */
public class OilEdTest {

    /**
     * Shared editor; editor() is synchronized, so only the first caller runs main.
     */
    static OilEd started;

    /** The editor as its main starts it (once). */
    static synchronized OilEd editor() throws Exception {
        if (started == null) {
            // After main builds its window, the frame whose first content component is an OilEd is
            // found among all frames; if none matches, started stays null and the next call runs
            // main again.
            OilEd.main(new String[0]);
            Frame[] fs = Frame.getFrames();
            for (int i = 0; i < fs.length; i++)
                if (fs[i] instanceof JFrame && ((JFrame) fs[i]).getContentPane().getComponentCount() > 0
                    && ((JFrame) fs[i]).getContentPane().getComponent(0) instanceof OilEd)
                    started = (OilEd) ((JFrame) fs[i]).getContentPane().getComponent(0);
        }
        return started;
    }

    static ParentProjectPanel newProject(final OilEd ed) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            // Sends the new action on the event thread, as a menu click would.
            public void run() { ed.actionPerformed(new ActionEvent(ed, 0, "new")); }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } }); // the tab's shown event
        return (ParentProjectPanel) ed.getProjectPanel();
    }

    @Test
    public void windowOpensWithItsMenus() throws Exception {
        OilEd ed = editor();
        assertTrue(SwingUtilities.getWindowAncestor(ed).isShowing());
        // The menu bar is the editor's first child, with File first and Reasoner second.
        JMenuBar mb = (JMenuBar) ed.getComponent(0);
        assertEquals("File", mb.getMenu(0).getText());
        assertEquals("Reasoner", mb.getMenu(1).getText());
        assertTrue(item(ed, "open").isEnabled());
        assertTrue(ed.getCommand("submit") != null && ed.getCommand("export_html") != null);
    }

    @Test
    public void newProjectClassAndSuperClassThroughThePanels() throws Exception {
        OilEd ed = editor();
        ParentProjectPanel pp = newProject(ed);
        // A new, unmodified project cannot be saved; adding a super enables save.
        assertFalse(item(ed, "save").isEnabled());
        uk.ac.calvidor.cs.img.oil.data.Class animal = pp.newClass("animal");
        uk.ac.calvidor.cs.img.oil.data.Class dog = pp.newClass("dog");
        // The supers panel edits the class that the definition panel shows, here dog, the class
        // made last.
        pp.getDefinitionPanel().getSupersPanel().addExpression(new ClassName(animal));
        assertTrue(dog.getSupers().contains(animal));
        assertTrue(dog.getDefinition().getSuperClasses().size() == 1);
        assertTrue(item(ed, "save").isEnabled());
        pp.getHierarchyPanel().showClass(dog);
        assertEquals(dog, pp.getHierarchyPanel().getSelected());
        assertEquals("[thing, animal, dog]", pp.getHierarchyPanel().getTree().getSelectionPath().toString());
    }

    @Test
    public void theExpressionTreeEditsTheExpression() throws Exception {
        ParentProjectPanel pp = newProject(editor());
        uk.ac.calvidor.cs.img.oil.data.Conjunction and = new uk.ac.calvidor.cs.img.oil.data.Conjunction();
        and.addOperand(new ClassName(pp.newClass("a")));
        and.addOperand(new ClassName(pp.newClass("b")));
        // ExpressionTree is an inner class, so it is created with the definition panel as its
        // outer instance.
        OilEdPanel.ExpressionTree t = pp.getDefinitionPanel().new ExpressionTree(and);
        ClassExpressionTreeNode root = t.root();
        t.select(root);
        // Worked trace: the root is (a and b); add or appends an empty or, negate wraps a, and
        // removing child 1 drops b, leaving ((not a) and ()) with two operands.
        t.actionPerformed(new ActionEvent(this, 0, "add or"));
        t.select((ClassExpressionTreeNode) root.getChildAt(0));
        t.actionPerformed(new ActionEvent(this, 0, "negate"));
        t.select((ClassExpressionTreeNode) root.getChildAt(1));
        t.actionPerformed(new ActionEvent(this, 0, "remove"));
        assertEquals("((not a) and ())", t.root().toString());
        assertEquals(2, ((uk.ac.calvidor.cs.img.oil.data.Conjunction) t.root().getExpression()).getOperands().size());
        // a node given a new expression shows each of its operands once, and the expression keeps them
        ClassName c = new ClassName(pp.newClass("c")), d = new ClassName(pp.newClass("d"));
        uk.ac.calvidor.cs.img.oil.data.Conjunction cd = new uk.ac.calvidor.cs.img.oil.data.Conjunction(), cde = new uk.ac.calvidor.cs.img.oil.data.Conjunction();
        cd.addOperand(c);
        cd.addOperand(d);
        cde.addOperand(c);
        cde.addOperand(d);
        cde.addOperand(new ClassName(pp.newClass("e")));
        // Built for c and d, then given c, d and e, the node has 3 children rather than a repeat
        // of c and d, and the new conjunction still has 3 operands.
        ClassExpressionTreeNode node = ClassExpressionTreeNodeFactory.newNode(cd);
        node.setExpression(cde);
        assertEquals(3, node.getChildCount());
        assertEquals(3, cde.getOperands().size());
    }

    @Test
    public void preferencesReadAndKeepTheirSettings() throws Exception {
        // initialise copies the preferences element into static fields of OilEd and
        // OilEdPreferences, and these outlive the test.
        OilEdPreferences.initialise(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
            new StringReader("<oiled><preferences><reasoner host='127.0.0.1' port='8123' inverses='no'/>"
                             + "<exportExtensions strict='yes'/></preferences></oiled>"))));
        assertEquals("127.0.0.1", OilEd.reasonerHost);
        assertEquals("8123", OilEd.reasonerPort);
        assertFalse(OilEdPreferences.inverses);
        assertTrue(OilEdPreferences.strictExportExtensions);
        OilEdPreferences p = new OilEdPreferences(null, editor());
        // The dialog's host field is filled from the value just read.
        assertTrue(find(p.getContentPane(), JTextField.class, "127.0.0.1") != null);
        boolean sparse = OilEdPreferences.normalizeSupers;
        ((JCheckBox) find(p.getContentPane(), JCheckBox.class, "Sparse")).doClick();
        assertEquals(!sparse, OilEdPreferences.normalizeSupers);
        // Sets the statics back, so other tests see these values.
        OilEdPreferences.normalizeSupers = sparse;
        OilEdPreferences.inverses = true;
        OilEdPreferences.strictExportExtensions = false;
        OilEd.reasonerHost = "localhost";
        OilEd.reasonerPort = "8000";
    }

    @Test
    public void closingAModifiedProjectAsksToSave() throws Exception {
        final OilEd ed = editor();
        final ParentProjectPanel pp = newProject(ed);
        pp.newClass("plant");
        // Cancel in the save prompt keeps the project open and tryClose returns false; No then
        // closes it without saving.
        DialogAnswerer cancel = new DialogAnswerer(JOptionPane.CANCEL_OPTION);
        assertFalse(pp.tryClose());
        cancel.finish();
        assertTrue(cancel.allMessages(), cancel.allMessages().contains("before close?"));
        DialogAnswerer no = new DialogAnswerer(JOptionPane.NO_OPTION);
        assertTrue(pp.tryClose());
        no.finish();
        // Closing leaves the editor with no current project panel.
        assertTrue(ed.getProjectPanel() == null);
    }

    static javax.swing.JMenuItem item(OilEd ed, String key) {
        return (javax.swing.JMenuItem) ed.getMenuItems().get(key);
    }

    /**
     * A depth-first search for a component of the given type whose text equals text; only
     * JTextField and JCheckBox texts are compared, so other types never match.
     */
    static Component find(Container c, Class type, String text) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i])) {
                String t = cs[i] instanceof JTextField ? ((JTextField) cs[i]).getText()
                    : cs[i] instanceof JCheckBox ? ((JCheckBox) cs[i]).getText() : null;
                if (text.equals(t)) return cs[i];
            }
            if (cs[i] instanceof Container) {
                Component f = find((Container) cs[i], type, text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
