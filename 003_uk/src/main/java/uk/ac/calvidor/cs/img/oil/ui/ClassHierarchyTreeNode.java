package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DListIterator;

import javax.swing.tree.DefaultMutableTreeNode;

import uk.ac.calvidor.cs.img.oil.data.Class;

/**
 * A class in the class hierarchy tree; its children are the nodes of its direct subclasses
 * (told and inferred), in the order the class keeps them. A class that is its own subclass
 * through a cycle is not expanded again below itself.
 */
public class ClassHierarchyTreeNode extends DefaultMutableTreeNode {

    public ClassHierarchyTreeNode(Class cl) {
        this(cl, null);
    }

    /** Built below parent, so that onPath sees the classes above it; detached again for add. */
    private ClassHierarchyTreeNode(Class cl, ClassHierarchyTreeNode parent) {
        super(cl);
        setParent(parent);
        for (DListIterator it = cl.getSubs().begin(); !it.atEnd(); it.advance()) {
            Class sub = (Class) it.get();
            if (!onPath(sub)) add(new ClassHierarchyTreeNode(sub, this));
        }
        setParent(null);
    }

    private boolean onPath(Class c) {
        for (javax.swing.tree.TreeNode n = this; n != null; n = n.getParent())
            if (n instanceof ClassHierarchyTreeNode && ((ClassHierarchyTreeNode) n).getOilClass() == c)
                return true;
        return false;
    }

    public Class getOilClass() {
        return (Class) getUserObject();
    }

    public String toString() {
        return getOilClass().indexString();
    }
}
