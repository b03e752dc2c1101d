package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.TransferHandler;

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Ontology;

/**
 * A list of expressions that takes a class dropped (or pasted) on it as text, its name in the
 * panel's ontology, and adds it as a ClassName through the owning panel.
 */
public class ClassDropJList extends JList {
    private OilEdPanel panel;

    public ClassDropJList(OilEdPanel p, ListModel model) {
        super(model);
        panel = p;
        setTransferHandler(new TransferHandler() {
            public boolean canImport(TransferSupport s) {
                return panel.isEnabled() && s.isDataFlavorSupported(DataFlavor.stringFlavor);
            }
            public boolean importData(TransferSupport s) {
                if (!canImport(s)) return false;
                try {
                    Transferable t = s.getTransferable();
                    String name = (String) t.getTransferData(DataFlavor.stringFlavor);
                    Ontology o = panel.getProject().getOntology();
                    ClassExpression ce = new ClassName(o.getClassNamed(name.trim(), false));
                    if (panel instanceof ExpressionListPanel) {
                        ((ExpressionListPanel) panel).addExpression(ce);
                        return true;
                    }
                } catch (Exception e) {
                    panel.warn("Not a class: " + e.getMessage());
                }
                return false;
            }
        });
    }
}
