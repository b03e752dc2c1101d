package edu.ralnono.cse.swat.FactDb.Tree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Parent links are kept by add and insert, but removing a child by index never clears them.
 */
public class DefaultMutableTreeNode {

	protected Vector children;

	protected DefaultMutableTreeNode parent;

	protected Object userObject;

	/*
	 * Default constructor sets up an empty node.
	 */
	public DefaultMutableTreeNode() {
		children = new Vector();
		parent = null;
		userObject = null;
	}

	/*
	 * Constructor sets up the passed information for the new node.
	 */
	public DefaultMutableTreeNode(Object userObject) {
		this.children = new Vector();
		this.parent = null;
		this.userObject = userObject;
	}

	/**
	 * A child is detached from any old parent first, so a node is never listed under two parents.
	 */
	public void add(DefaultMutableTreeNode newChild) {
		DefaultMutableTreeNode oldParent = newChild.getParent();
		if (oldParent != null)
			oldParent.remove(newChild);
		newChild.setParent(this);
		children.addElement(newChild);
	}

	public Enumeration children() {
		return children.elements();
	}

	public DefaultMutableTreeNode getParent() {
		return parent;
	}

	public void insert(DefaultMutableTreeNode newChild, int childIndex) {
		DefaultMutableTreeNode oldParent = newChild.getParent();
		if (oldParent != null)
			oldParent.remove(newChild);
		newChild.setParent(this);
		// The child is detached before insertion, so moving it within the same parent shifts
		// indexes; childIndex must be within 0..size.
		children.insertElementAt(newChild, childIndex);
	}

	public void remove(int childIndex) {
		children.removeElementAt(childIndex);
	}

	public void remove(DefaultMutableTreeNode aChild) {
		// The removed node no longer keeps this node as its parent.
		if (children.removeElement(aChild))
			aChild.setParent(null);
	}

	public void setParent(DefaultMutableTreeNode newParent) {
		parent = newParent;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	/*
	 * Do a preorder traversal for the tree.
	 */
	public Enumeration preorderEnumeration() {
		// TODO: Need to add this method
		System.out.println("Not yet implemented!");
		return null;
	}

}
