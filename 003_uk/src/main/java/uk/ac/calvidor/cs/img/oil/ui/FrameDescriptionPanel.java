/*
 * Stacks two expression list panels vertically, one for super classes and one for restrictions,
 * with add and remove buttons under the restrictions list that edit its model directly. One shared
 * ListDataListener sends every add, remove or change event from either model to changed().
 * changed() marks the project modified unless setFrame is loading a frame. Call setFrame before
 * the lists are used; until then getFrame gives null.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.Restriction;

/**
 * Edits a frame description: its super classes and its restrictions (slot constraints), both
 * lists written straight into the frame. Every change marks the project modified.
 */
public class FrameDescriptionPanel extends OilEdPanel {
    private FrameDescription frame;
    private ExpressionListPanel supersPanel;
    private ExpressionListPanel restrictionsPanel;

    /**
     * Each list panel and button goes through addPiece, so greying out this panel also greys out
     * the buttons nested inside the restrictions panel.
     */
    public FrameDescriptionPanel(ParentProjectPanel opp) {
        parentProjectPanel = opp;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        supersPanel = new ExpressionListPanel("Super Classes", opp);
        supersPanel.setLevelsForRendering(5);
        restrictionsPanel = new ExpressionListPanel("Restrictions", opp, true);
        restrictionsPanel.setLevelsForRendering(5);
        add(supersPanel);
        addPiece(supersPanel);
        JPanel rp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton add = iconButton(OilEdIcons.hasClassIcon, "add restriction", true);
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // buildRestriction gives null when the dialog is cancelled or no property is
                // chosen; then nothing is added and the project stays unmodified.
                Restriction r = buildRestriction();
                if (r != null) restrictionsPanel.getModel().addElement(r);
            }
        });
        JButton remove = iconButton(OilEdIcons.removeIcon, "remove restriction", true);
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndex is -1 when no row is selected, so a click with nothing selected
                // does nothing.
                int i = restrictionsPanel.expressionList.getSelectedIndex();
                if (i >= 0) restrictionsPanel.getModel().removeElementAt(i);
            }
        });
        rp.add(add);
        rp.add(remove);
        addPiece(add);
        addPiece(remove);
        // The buttons sit at the bottom of the restrictions list panel itself, not under this
        // panel.
        restrictionsPanel.add(rp, java.awt.BorderLayout.SOUTH);
        add(restrictionsPanel);
        addPiece(restrictionsPanel);
        // One listener instance serves both models, so a change to either list takes the same path
        // through changed().
        ListDataListener l = new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { changed(); }
            public void intervalRemoved(ListDataEvent e) { changed(); }
            public void contentsChanged(ListDataEvent e) { changed(); }
        };
        supersPanel.getModel().addListDataListener(l);
        restrictionsPanel.getModel().addListDataListener(l);
    }

    public void setFrame(FrameDescription fd) {
        frame = fd;
        // Replacing a model's contents fires list events. loading must be true before the two
        // setList calls so that showing a frame does not count as a change.
        loading = true;
        supersPanel.getModel().setList(fd.getSuperClasses());
        restrictionsPanel.getModel().setList(fd.getRestrictions());
        loading = false;
    }

    private boolean loading;

    private void changed() {
        // getProject dereferences parentProjectPanel, so a panel built without one never marks
        // anything.
        if (!loading && parentProjectPanel != null) getProject().setModified();
    }

    public FrameDescription getFrame() { return frame; }

    public ExpressionListPanel getSupersPanel() { return supersPanel; }

    public ExpressionListPanel getRestrictionsPanel() { return restrictionsPanel; }
}
