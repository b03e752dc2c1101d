package edu.ralnono.cse.swat.FactDb.UserInt;

import edu.ralnono.cse.swat.FactDb.Tree.LabeledTreeNode;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A list that shows a tree: each line is a node, indented by its depth and marked "+" when it
 * has hidden children and "-" when they are shown. Clicking a node toggleClickCount times
 * expands or collapses it. The model is built of LabeledTreeNodes; initTree takes the top nodes
 * of any javax.swing.tree.TreeNode hierarchy (their toString() is the label).
 */
public class TreeWidget extends List implements ActionListener, ItemListener {

    Vector tops = new Vector();      // LabeledTreeNodes at the top
    Vector shown = new Vector();     // the nodes on the lines, in order
    Vector expanded = new Vector();  // the nodes whose children are shown
    int toggleClickCount = 2;

    public TreeWidget(int rows, boolean multi) {
	super(rows, multi);
	addActionListener(this);
	addItemListener(this);
    }

    public void setToggleClickCount(int count) {
	toggleClickCount = count;
    }

    public void clear() {
	tops.removeAllElements();
	shown.removeAllElements();
	expanded.removeAllElements();
	super.clear();
    }

    /** Builds the model from the given top nodes (javax.swing.tree.TreeNode). */
    public void initTree(Vector topNodes) {
	clear();
	for (int i = 0; i < topNodes.size(); i++)
	    tops.addElement(copy((javax.swing.tree.TreeNode) topNodes.elementAt(i)));
	redisplay();
    }

    LabeledTreeNode copy(javax.swing.tree.TreeNode node) {
	LabeledTreeNode n = new LabeledTreeNode(node, String.valueOf(node));
	Enumeration e = node.children();
	while (e.hasMoreElements())
	    n.add(copy((javax.swing.tree.TreeNode) e.nextElement()));
	return n;
    }

    public void expandAll() {
	for (int i = 0; i < tops.size(); i++)
	    expandBelow((LabeledTreeNode) tops.elementAt(i));
	redisplay();
    }

    void expandBelow(LabeledTreeNode n) {
	if (n.children().hasMoreElements() && !expanded.contains(n))
	    expanded.addElement(n);
	Enumeration e = n.children();
	while (e.hasMoreElements())
	    expandBelow((LabeledTreeNode) e.nextElement());
    }

    /** The label of the selected node, without indentation or mark. */
    public String getSelectedItem() {
	int i = getSelectedIndex();
	return i < 0 ? null : ((LabeledTreeNode) shown.elementAt(i)).getLabel();
    }

    public void toggle(int index) {
	LabeledTreeNode n = (LabeledTreeNode) shown.elementAt(index);
	if (!n.children().hasMoreElements())
	    return;
	if (expanded.contains(n))
	    expanded.removeElement(n);
	else
	    expanded.addElement(n);
	redisplay();
	select(index);
    }

    void redisplay() {
	shown.removeAllElements();
	super.clear();
	for (int i = 0; i < tops.size(); i++)
	    addLines((LabeledTreeNode) tops.elementAt(i), 0);
    }

    void addLines(LabeledTreeNode n, int depth) {
	StringBuffer line = new StringBuffer();
	for (int i = 0; i < depth; i++)
	    line.append("    ");
	boolean open = expanded.contains(n);
	line.append(!n.children().hasMoreElements() ? "  " : open ? "- " : "+ ");
	line.append(n.getLabel());
	add(line.toString());
	shown.addElement(n);
	if (open) {
	    Enumeration e = n.children();
	    while (e.hasMoreElements())
		addLines((LabeledTreeNode) e.nextElement(), depth + 1);
	}
    }

    // a double click comes as an action event
    public void actionPerformed(ActionEvent e) {
	if (toggleClickCount == 2 && getSelectedIndex() >= 0)
	    toggle(getSelectedIndex());
    }

    public void itemStateChanged(ItemEvent e) {
	if (toggleClickCount == 1 && e.getStateChange() == ItemEvent.SELECTED)
	    toggle(((Integer) e.getItem()).intValue());
    }
}
