/*
 * Gives every editor panel a few shared tools. A subclass stores its ParentProjectPanel first,
 * because getProject and every picker reach the ontology through it. addPiece registers components
 * that setEnabled toggles together. The pickers and builders show modal dialogs through ask or
 * dedicated dialog classes and create missing classes, individuals or properties by name in the
 * ontology. expressionDialog edits a copy of an expression in an ExpressionTree. Each node's popup
 * menu sends a command string to ExpressionTree.actionPerformed, which reshapes the tree, and on
 * OK the expression is read back from the tree's root.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DListIterator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

/**
 * Base of the editor's panels: belongs to a project panel, greys out its pieces together, and
 * offers the dialogs that pick classes, individuals and datatypes and build or edit expressions.
 * A dialog that is cancelled gives null (pickers, builders) or the expression unchanged (editors).
 */
public class OilEdPanel extends JPanel {
    /**
     * Public and set directly by subclass constructors; getProject dereferences it, so it must be
     * set before any picker or getProject call.
     */
    public ParentProjectPanel parentProjectPanel;
    /**
     * Holds the components registered through addPiece, in order; setEnabled visits each one.
     */
    protected Vector pieces = new Vector();

    /** A button showing the icon, with the tip as its text, tooltip and action command. */
    public static JButton iconButton(Icon icon, String tip) {
        // The tip is also the button's visible text beside the icon.
        JButton b = new JButton(tip, icon);
        b.setToolTipText(tip);
        // The action command equals the tip, so a shared listener can tell buttons apart by
        // comparing getActionCommand with the tip.
        b.setActionCommand(tip);
        b.setMargin(new java.awt.Insets(1, 2, 1, 2));
        return b;
    }

    /** The same button: the icons are blank placeholders, so the tip is its text whatever text says. */
    public static JButton iconButton(Icon icon, String tip, boolean text) {
        return iconButton(icon, tip);
    }

    /** A component enabled and disabled with this panel. */
    public void addPiece(JComponent c) {
        pieces.add(c);
    }

    public void setEnabled(boolean b) {
        // The panel itself changes first, then each registered piece, including pieces nested in
        // child panels that would not follow on their own.
        super.setEnabled(b);
        for (int i = 0; i < pieces.size(); i++) ((JComponent) pieces.get(i)).setEnabled(b);
    }

    public void warn(String msg) {
        JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    public OilProject getProject() {
        return parentProjectPanel.getProject();
    }

    public void redraw() {
        revalidate();
        repaint();
    }

    protected Frame frame() {
        // Null when the panel is not yet inside a Frame.
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    }

    /** Shows content in a modal OK/Cancel dialog; true on OK. */
    protected boolean ask(Component content, String title) {
        // Closing the dialog window returns CLOSED_OPTION, which counts as cancel like the Cancel
        // button.
        return JOptionPane.showConfirmDialog(this, content, title, JOptionPane.OK_CANCEL_OPTION,
                                             JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    /* ------------------------------------------------------------ pickers */

    public uk.ac.calvidor.cs.img.oil.data.Class pickClass() {
        return pickClass(null);
    }

    /** A class of the ontology, or a new one named in the text field; null on cancel. */
    public uk.ac.calvidor.cs.img.oil.data.Class pickClass(uk.ac.calvidor.cs.img.oil.data.Class init) {
        Ontology onto = getProject().getOntology();
        // The list shows the ontology's classes in the order the ontology keeps them.
        JList list = new JList(array(onto.getClasses()));
        list.setCellRenderer(ClassRenderer.getRenderer());
        // Preselects init and scrolls to it; a class not in the list leaves nothing selected.
        if (init != null) list.setSelectedValue(init, true);
        JTextField name = new JTextField(20);
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel np = new JPanel(new FlowLayout(FlowLayout.LEFT));
        np.add(new JLabel("or new class:"));
        np.add(name);
        p.add(np, BorderLayout.SOUTH);
        p.setPreferredSize(new Dimension(300, 300));
        if (!ask(p, "Choose Class")) return null;
        try {
            // Non-blank text takes priority over any list selection; blank or spaces-only text
            // falls through to the list.
            if (name.getText().trim().length() > 0)
                return onto.getClassNamed(name.getText(), true);
        } catch (Ontology.OntologyNameException e) {
            warn(e.getMessage());
            return null;
        }
        // Null when OK was pressed with nothing selected and no name typed.
        return (uk.ac.calvidor.cs.img.oil.data.Class) list.getSelectedValue();
    }

    public Individual[] pickIndividuals() {
        return pickIndividuals(null);
    }

    /** Individuals of the ontology (plus new ones named, separated by spaces); null on cancel. */
    public Individual[] pickIndividuals(Individual[] init) {
        Ontology onto = getProject().getOntology();
        Object[] all = array(onto.getIndividuals());
        JList list = new JList(all);
        // Elements are matched by identity against init, checking each list entry against each
        // init entry.
        if (init != null)
            for (int i = 0; i < all.length; i++)
                for (int j = 0; j < init.length; j++)
                    if (all[i] == init[j]) list.addSelectionInterval(i, i);
        JTextField names = new JTextField(20);
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel np = new JPanel(new FlowLayout(FlowLayout.LEFT));
        np.add(new JLabel("new individuals:"));
        np.add(names);
        p.add(np, BorderLayout.SOUTH);
        if (!ask(p, "Choose Individuals")) return null;
        // Chosen individuals come first, in list order, followed by the newly named ones in typed
        // order.
        Vector v = new Vector(list.getSelectedValuesList());
        // Splits on runs of whitespace, e.g. " a  b " becomes ["a", "b"]; empty text gives [""],
        // which the length check skips.
        String[] ns = names.getText().trim().split("\\s+");
        try {
            for (int i = 0; i < ns.length; i++)
                if (ns[i].length() > 0) v.add(onto.getIndividualNamed(ns[i], true));
        } catch (Ontology.OntologyNameException e) {
            // After a name is rejected, the warning is shown and the individuals gathered up to
            // that point are returned.
            warn(e.getMessage());
        }
        return (Individual[]) v.toArray(new Individual[v.size()]);
    }

    public Datatype pickDatatype(Datatype init) {
        DatatypeSelector ds = new DatatypeSelector(frame(), init, "Datatype");
        ds.setLocationRelativeTo(this);
        ds.setVisible(true);
        // Only status 0 yields the selector's datatype; any other status gives null.
        return ds.returnStatus() == 0 ? ds.getExpression() : null;
    }

    public Expression editDatatype(Datatype dt) {
        Datatype d = pickDatatype(dt);
        // A cancelled pick keeps the original datatype.
        return d == null ? dt : d;
    }

    public Property pickProperty() {
        Ontology onto = getProject().getOntology();
        // Editable, so the user can type a name that is not in the list. The selection is then a
        // String, not a Property.
        JComboBox props = new JComboBox(array(onto.getProperties()));
        props.setEditable(true);
        if (!ask(props, "Choose Property")) return null;
        Object o = props.getSelectedItem();
        if (o instanceof Property) return (Property) o;
        try {
            // Null when nothing was chosen or typed; a typed name goes through getPropertyNamed
            // with true.
            return o == null ? null : onto.getPropertyNamed(o.toString(), true);
        } catch (Ontology.OntologyNameException e) {
            warn(e.getMessage());
            return null;
        }
    }

    /* ------------------------------------------------------------ builders */

    /** A new frame from the frame constructor; null on cancel. */
    public FrameDescription buildFrame() {
        FrameConstructor fc = new FrameConstructor(frame(), parentProjectPanel, "New Frame");
        fc.setLocationRelativeTo(this);
        fc.setVisible(true);
        // Only status 0 counts as accepted, matching pickDatatype.
        return fc.returnStatus() == 0 ? fc.getFrameDescription() : null;
    }

    public Expression editFrame(FrameDescription fd) {
        FrameConstructor fc = new FrameConstructor(frame(), parentProjectPanel, "Edit Frame");
        fc.setFrameDescription(fd);
        fc.setLocationRelativeTo(this);
        fc.setVisible(true);
        // Returns fd itself whatever the dialog's status.
        return fd;
    }

    /** A new expression from the expression editor (starting as an empty "and"); null on cancel. */
    public ClassExpression buildExpression() {
        // A new expression starts as an empty conjunction that the user adds children to in the
        // tree.
        Conjunction c = new Conjunction();
        Expression e = expressionDialog(c, "New Expression");
        // The cast holds because expressionDialog returns the tree root's ClassExpression.
        return (e == null) ? null : (ClassExpression) e;
    }

    public Expression editExpression(Expression e) {
        // Only class expressions can go into the expression tree; anything else gets a warning and
        // comes back unchanged.
        if (!(e instanceof ClassExpression)) {
            warn("This can't be edited here");
            return e;
        }
        Expression r = expressionDialog((ClassExpression) e, "Edit Expression");
        // A cancelled dialog keeps the original expression.
        return r == null ? e : r;
    }

    /** A restriction on a property: kind, number and filler; null on cancel. */
    public Restriction buildRestriction() {
        Ontology onto = getProject().getOntology();
        JComboBox props = new JComboBox(array(onto.getProperties()));
        props.setEditable(true);
        JComboBox kind = new JComboBox(new String[] {"has-class", "value-type", "min-cardinality",
                                                     "max-cardinality", "cardinality"});
        // Starts at 1, allows 0 to 1000 in steps of 1, and is read only for the three cardinality
        // kinds.
        JSpinner num = new JSpinner(new SpinnerNumberModel(1, 0, 1000, 1));
        // Three rows of label and control pairs.
        JPanel p = new JPanel(new GridLayout(3, 2));
        p.add(new JLabel("property")); p.add(props);
        p.add(new JLabel("kind")); p.add(kind);
        p.add(new JLabel("number")); p.add(num);
        if (!ask(p, "New Restriction")) return null;
        Property prop;
        try {
            Object o = props.getSelectedItem();
            // Null when the property list is empty and nothing was typed.
            if (o == null) return null;
            prop = (o instanceof Property) ? (Property) o : onto.getPropertyNamed(String.valueOf(o), true);
        } catch (Ontology.OntologyNameException e) {
            warn(e.getMessage());
            return null;
        }
        Expression filler;
        // A datatype property takes a datatype filler; any other property takes a class, wrapped
        // as a ClassName.
        if (prop.isDatatypeProperty()) filler = pickDatatype(null);
        else {
            uk.ac.calvidor.cs.img.oil.data.Class cl = pickClass();
            filler = (cl == null) ? null : new ClassName(cl);
        }
        // The kind index follows the combo order: 0 has-class gives HasClass, 1 value-type gives
        // ToClass, and 2, 3 and 4 give MIN, MAX and EXACT. E.g. max-cardinality with number 3
        // builds Cardinality(MAX, prop, 3, filler).
        int k = kind.getSelectedIndex();
        // For the two class kinds, a cancelled filler cancels the whole restriction.
        if (k == 0) return filler == null ? null : new HasClass(prop, filler);
        if (k == 1) return filler == null ? null : new ToClass(prop, filler);
        int n = ((Number) num.getValue()).intValue();
        return new Cardinality(k == 2 ? Cardinality.MIN : k == 3 ? Cardinality.MAX : Cardinality.EXACT,
                               prop, n, filler);
    }

    /* ------------------------------------------------------------ expression tree editor */

    /**
     * Edits a copy of the expression as a tree; right click gives each node's menu. The
     * edited expression on OK, null on cancel.
     */
    protected Expression expressionDialog(ClassExpression ce, String title) {
        // ExpressionTree works on a copy, so a cancelled dialog leaves ce untouched.
        ExpressionTree et = new ExpressionTree(ce);
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JScrollPane(et.tree), BorderLayout.CENTER);
        p.add(new JLabel("Right click a node to change it"), BorderLayout.SOUTH);
        p.setPreferredSize(new Dimension(400, 300));
        if (!ask(p, title)) return null;
        // The root is read from the model because negate or edit may have replaced the root node.
        return et.root().getExpression();
    }

    /** The tree of an expression being edited and the actions of its node menus. */
    public class ExpressionTree implements ActionListener {
        public JTree tree;
        /**
         * The node the last popup was opened on; every menu action applies to it, and it stays
         * null until a popup opens.
         */
        private ClassExpressionTreeNode selected;

        public ExpressionTree(ClassExpression ce) {
            // The expression is copied before nodes are made for it, so edits change only the
            // copy.
            tree = new JTree(ClassExpressionTreeNodeFactory.newNode(copy(ce)));
            tree.addMouseListener(new MouseAdapter() {
                // Both press and release are checked because which one is the popup trigger
                // depends on the platform.
                public void mousePressed(MouseEvent e) { popup(e); }
                public void mouseReleased(MouseEvent e) { popup(e); }
            });
            expand();
        }

        private void popup(MouseEvent e) {
            if (!e.isPopupTrigger()) return;
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (path == null) return;
            tree.setSelectionPath(path);
            // The cast relies on every node coming from ClassExpressionTreeNodeFactory.
            selected = (ClassExpressionTreeNode) path.getLastPathComponent();
            // The node builds its own menu and receives this ExpressionTree.
            selected.treeMenu(this).show(tree, e.getX(), e.getY());
        }

        public ClassExpressionTreeNode root() {
            return (ClassExpressionTreeNode) tree.getModel().getRoot();
        }

        public void select(ClassExpressionTreeNode n) {
            selected = n;
        }

        private void expand() {
            ((DefaultTreeModel) tree.getModel()).reload();
            for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
        }

        /** Puts a node for ce where node stands (at the root, or the same place in its parent). */
        private void replace(ClassExpressionTreeNode node, ClassExpression ce) {
            ClassExpressionTreeNode n = ClassExpressionTreeNodeFactory.newNode(ce);
            ClassExpressionTreeNode par = (ClassExpressionTreeNode) node.getParent();
            // A node with no parent is the root, so the model's root is swapped instead.
            if (par == null) ((DefaultTreeModel) tree.getModel()).setRoot(n);
            else {
                // Removing and inserting at the same index keeps the new node in its sibling's
                // place.
                int i = par.getIndex(node);
                par.remove(i);
                par.insert(n, i);
            }
            expand();
        }

        private void addChild(ClassExpression ce) {
            // Null comes from a cancelled picker or builder and is ignored, as is a node that
            // accepts no children.
            if (ce == null || !selected.allowAdd()) return;
            // New children are appended after the existing ones.
            selected.insert(ClassExpressionTreeNodeFactory.newNode(ce), selected.getChildCount());
            expand();
        }

        public void actionPerformed(ActionEvent evt) {
            // Menu actions do nothing until a popup has chosen a node.
            if (selected == null) return;
            String cmd = evt.getActionCommand();
            ClassExpression ce = selected.getExpression();
            if (cmd.equals("edit")) {
                if (!selected.allowEdit()) return;
                EditingVisitor ev = new EditingVisitor(OilEdPanel.this, true);
                ce.accept(ev);
                // A different ClassExpression from the visitor replaces the node. Otherwise the
                // expression was changed in place, or was not a class expression, and only the
                // view is refreshed.
                if (ev.result() instanceof ClassExpression && ev.result() != ce)
                    replace(selected, (ClassExpression) ev.result());
                else expand();
            } else if (cmd.equals("remove")) {
                // Removal happens only when the node allows it.
                if (selected.canBeRemoved()) { selected.removeFromParent(); expand(); }
            } else if (cmd.equals("copy")) {
                getProject().copyToClipboard(ce);
            } else if (cmd.equals("cut")) {
                if (selected.canBeRemoved()) {
                    getProject().copyToClipboard(ce);
                    selected.removeFromParent();
                    expand();
                }
            } else if (cmd.equals("paste")) {
                Expression e = getProject().pasteFromClipboard();
                // Clipboard contents that are not class expressions are ignored.
                if (e instanceof ClassExpression) addChild((ClassExpression) e);
            } else if (cmd.equals("negate")) {
                // Negate toggles, e.g. A becomes not A, and not A becomes A again.
                replace(selected, (ce instanceof Negation) ? ((Negation) ce).getOperand() : new Negation(ce));
            } else if (cmd.equals("add and")) addChild(new Conjunction());
            else if (cmd.equals("add or")) addChild(new Disjunction());
            else if (cmd.equals("add thing")) addChild(new Thing());
            else if (cmd.equals("add nothing")) addChild(new Nothing());
            else if (cmd.equals("add class")) {
                uk.ac.calvidor.cs.img.oil.data.Class cl = pickClass();
                if (cl != null) addChild(new ClassName(cl));
            } else if (cmd.equals("add frame")) addChild(buildFrame());
            else if (cmd.equals("add one-of")) {
                Individual[] inds = pickIndividuals();
                if (inds != null) addChild(new SetExpression(inds));
            }
        }
    }

    /** The elements of a list, in order. */
    public static Object[] array(com.objectspace.jgl.DList l) {
        // Sized from size() and filled by walking the list from begin until atEnd.
        Object[] a = new Object[l.size()];
        int i = 0;
        for (DListIterator it = l.begin(); !it.atEnd(); it.advance()) a[i++] = it.get();
        return a;
    }

    private static ClassExpression copy(ClassExpression ce) {
        uk.ac.calvidor.cs.img.oil.data.visitor.ExpressionCopier cop =
            new uk.ac.calvidor.cs.img.oil.data.visitor.ExpressionCopier();
        // The copier is reset, then visits the expression, and then copy() gives the result.
        cop.reset();
        ce.accept(cop);
        return (ClassExpression) cop.copy();
    }
}
