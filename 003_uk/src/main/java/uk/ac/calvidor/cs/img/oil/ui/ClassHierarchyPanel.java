package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import uk.ac.calvidor.cs.img.oil.data.Class;
import uk.ac.calvidor.cs.img.oil.data.OntologyChangeEvent;
import uk.ac.calvidor.cs.img.oil.data.OntologyChangeListener;

/**
 * The project's class hierarchy as a tree (thing at the root), rebuilt whenever the ontology
 * changes. Selecting a class tells the ClassSelectionListeners.
 */
public class ClassHierarchyPanel extends OilEdPanel implements ClassSelection {
    private JTree tree;
    private Vector listeners = new Vector();

    public ClassHierarchyPanel(ParentProjectPanel opp) {
        parentProjectPanel = opp;
        setLayout(new BorderLayout());
        tree = new JTree(new DefaultTreeModel(null)); // redraw, below, builds the hierarchy
        tree.setDragEnabled(true); // a class dragged onto an expression list is added there
        add(new JScrollPane(tree), BorderLayout.CENTER);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                Class cl = getSelected();
                if (cl != null)
                    for (int i = 0; i < listeners.size(); i++)
                        ((ClassSelectionListener) listeners.get(i)).selected(cl);
            }
        });
        getProject().getOntology().addListener(new OntologyChangeListener() {
            public void ontologyChanged(OntologyChangeEvent evt) {
                redraw();
            }
        });
        redraw();
    }

    /** Rebuilds the tree from the ontology and opens it fully. */
    public void redraw() {
        tree.setModel(new DefaultTreeModel(new ClassHierarchyRootNode(getProject().getOntology())));
        for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
        super.redraw();
    }

    public JTree getTree() { return tree; }

    public Class getSelected() {
        TreePath p = tree.getSelectionPath();
        if (p == null || !(p.getLastPathComponent() instanceof ClassHierarchyTreeNode)) return null;
        return ((ClassHierarchyTreeNode) p.getLastPathComponent()).getOilClass();
    }

    /** Selects (and scrolls to) the first place the class stands in the tree. */
    public void showClass(Class cl) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
            Object n = e.nextElement();
            if (n instanceof ClassHierarchyTreeNode && ((ClassHierarchyTreeNode) n).getOilClass() == cl) {
                TreePath p = new TreePath(((DefaultMutableTreeNode) n).getPath());
                tree.setSelectionPath(p);
                tree.scrollPathToVisible(p);
                return;
            }
        }
    }

    public void addListener(ClassSelectionListener l) {
        listeners.add(l);
    }
}
