package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DListIterator;

import javax.swing.tree.DefaultMutableTreeNode;

import uk.ac.calvidor.cs.img.oil.data.Class;
import uk.ac.calvidor.cs.img.oil.data.Ontology;

/**
 * The root of the class hierarchy tree, standing for thing: its children are the nodes of the
 * ontology's top classes (those with no super class).
 */
public class ClassHierarchyRootNode extends DefaultMutableTreeNode {

    public ClassHierarchyRootNode(Ontology onto) {
        super("thing");
        for (DListIterator it = onto.getClasses().begin(); !it.atEnd(); it.advance()) {
            Class cl = (Class) it.get();
            if (cl.getSupers().isEmpty()) add(new ClassHierarchyTreeNode(cl));
        }
    }
}
