/*
 * Wraps a class expression as a Swing tree node whose label is the rendered expression and whose
 * popup menu offers edit, remove, copy, cut, add and negate actions. Subclasses override the allow
 * hooks and removeChildExpression. A node's remove and cut items depend on its parent's
 * allowRemove, not its own. Removing a child by index first calls removeChildExpression so the
 * expression can drop the matching operand, then detaches the tree node, keeping model and tree in
 * step. The menu only sends commands to the supplied listener; acting on them is left to that
 * listener.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.output.string.ExpressionRenderer;

public class ClassExpressionTreeNode
    extends DefaultMutableTreeNode
{
    /**
     * Model object shown by this node; subclasses read and replace it directly.
     */
    protected ClassExpression expression;

    /**
     * Goes through setExpression, so a subclass override of it runs here during construction.
     */
    public ClassExpressionTreeNode(ClassExpression ce) {
        setExpression(ce);
    }

    public void setExpression(ClassExpression ce) { expression = ce; }

    /**
     * Removability belongs to the parent: a root node, having no parent, is never removable, while
     * a child under a conjunction or disjunction node is.
     */
    public boolean canBeRemoved() {
	ClassExpressionTreeNode par = (ClassExpressionTreeNode)getParent();
	return (par != null) && par.allowRemove();
    }
	
    public boolean negation() { return false; }
    
    public boolean allowRemove() { return false; }

    public boolean allowAdd() { return false; }

    /**
     * Any expression except Thing or Nothing counts as editable here; subclasses override this.
     */
    public boolean allowEdit() { return (!(getExpression() instanceof Thing) && !(getExpression() instanceof Nothing)); }

    public ClassExpression getExpression() { return expression; }

    /**
     * Renders afresh on each call, so the label follows any change to the expression, with the
     * renderer limited to 4 levels.
     */
    public String toString() {
	ExpressionRenderer renderer = new ExpressionRenderer();
	renderer.setLevels(4);
	renderer.reset();
	expression.accept(renderer);
	return renderer.getString();
    }

    /**
     * Hook for containers to drop a child's expression from their own; a plain node keeps no
     * operands, so this does nothing.
     */
    public void removeChildExpression(ClassExpressionTreeNode child) {}

    /**
     * The child is looked up by index before super.remove detaches it, and its expression is
     * dropped from the model first.
     */
    public void remove(int childIndex) {
	removeChildExpression((ClassExpressionTreeNode)getChildAt(childIndex));
	super.remove(childIndex); }
    
    public void remove(javax.swing.tree.MutableTreeNode aChild) {
	super.remove(aChild);
    }

    /**
     * The parent drops this node's expression in its remove(int), which super.removeFromParent
     * reaches through parent.remove.
     */
    public void removeFromParent() {
	super.removeFromParent();
    }

    /**
     * Items with no explicit command, such as edit, remove, copy, cut, paste and negate, report
     * their label text as the action command; the add items set explicit "add ..." commands
     * instead.
     */
    public JPopupMenu treeMenu(ActionListener listener) {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem mi;
        mi = popup.add(new JMenuItem("edit"));
        mi.addActionListener(listener);
        mi.setIcon(OilEdIcons.editIcon);
        if (!allowEdit()) { mi.setEnabled(false); }
        mi = popup.add(new JMenuItem("remove"));
        mi.setIcon(OilEdIcons.removeIcon);
        mi.addActionListener(listener);
        // Remove and cut both depend on canBeRemoved; copy and negate stay enabled for every node.
        if (!canBeRemoved()) mi.setEnabled(false);
        mi = popup.add(new JMenuItem("copy"));
        mi.setIcon(OilEdIcons.copyIcon);
        mi.addActionListener(listener);
        mi = popup.add(new JMenuItem("cut"));
        mi.setIcon(OilEdIcons.cutIcon);
        mi.addActionListener(listener);
        if (!canBeRemoved()) mi.setEnabled(false);
        JMenu addMenu = new JMenu("add argument");
        addMenu.setIcon(OilEdIcons.addIcon);
        popup.add(addMenu);
        mi = addMenu.add(new JMenuItem("and"));
        mi.setIcon(OilEdIcons.andIcon);
        mi.setActionCommand("add and");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("or"));
        mi.setIcon(OilEdIcons.orIcon);
        mi.setActionCommand("add or");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("thing"));
        mi.setIcon(OilEdIcons.thingIcon);
        mi.setActionCommand("add thing");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("nothing"));
        mi.setIcon(OilEdIcons.nothingIcon);
        mi.setActionCommand("add nothing");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("class"));
        mi.setIcon(OilEdIcons.classIcon);
        mi.setActionCommand("add class");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("frame"));
        mi.setIcon(OilEdIcons.frameIcon);
        mi.setActionCommand("add frame");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("one-of"));
        mi.setIcon(OilEdIcons.setIcon);
        mi.setActionCommand("add one-of");
        mi.addActionListener(listener);
        mi = addMenu.add(new JMenuItem("paste"));
	mi.setIcon(OilEdIcons.pasteIcon);
        mi.addActionListener(listener);
	// The whole add submenu, paste included, is disabled when the node takes no new operands.
	if (!allowAdd()) { addMenu.setEnabled(false); }
        mi = popup.add(new JMenuItem("negate"));
        mi.addActionListener(listener);
	mi.setIcon(OilEdIcons.notIcon);

        return popup;
    }
        
}
