package edu.ralnono.cse.swat.FactDb.Tree;

public class LabeledTreeNode extends DefaultMutableTreeNode {

	protected String userLabel;

	/*
	 * Constructor sets up the passed information for the new node.
	 */
	public LabeledTreeNode(String userLabel) {
		this.userLabel = userLabel;
	}

	/*
	 * Constructor sets up the passed information for the new node.
	 */
	public LabeledTreeNode(Object userObject, String userLabel) {
		super(userObject);
		this.userLabel = userLabel;
	}

	/*
	 * User label operations
	 */
	public void setLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getLabel() {
		return userLabel;
	}

	/*
	 * Insert into the tree at the correct position - alphabetically sorted in
	 * terms of the userLabel.
	 */
	public void insertInSortedOrder(LabeledTreeNode newChild) {
		// New children go before the first node with a larger label, so equal labels keep
		// insertion order. As with add, newChild is detached from any old parent first.
		DefaultMutableTreeNode oldParent = newChild.getParent();
		if (oldParent != null)
			oldParent.remove(newChild);
		newChild.setParent(this);
		int size = children.size();
		boolean done = false;
		for (int i = 0; (i < size && !done); i++) {
			LabeledTreeNode indxNode = (LabeledTreeNode) children.elementAt(i);
			if (newChild.compareTo(indxNode) < 0) {
				children.insertElementAt(newChild, i);
				done = true;
			}
		}
		if (!done)
			children.addElement(newChild);
	}

	/*
	 * Compare in alphabetical order, using the label.
	 */
	public int compareTo(LabeledTreeNode anotherNode) {
		// The comparison is case-sensitive, so "Zebra" sorts before "apple"; a null label throws.
		return userLabel.compareTo(anotherNode.userLabel);
	}
}
