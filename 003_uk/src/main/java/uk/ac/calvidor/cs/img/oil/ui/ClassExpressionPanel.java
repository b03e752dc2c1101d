/*
 * Shows one class expression in a titled panel, rendered by ExpressionRenderer to the set number
 * of levels, with an edit button. The button builds a new expression when there is none and
 * otherwise runs an EditingVisitor over the current one. When the panel sits in a CoveringPanel
 * that has an axiom, every edit also sets the axiom's coveree and marks the project modified.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.output.string.ExpressionRenderer;

/**
 * Shows one class expression (rendered to the set depth) with a button that edits it. In a
 * covering panel the edited expression becomes the axiom's coveree.
 */
public class ClassExpressionPanel extends OilEdPanel {
    private ClassExpression expression;
    private JLabel text = new JLabel(" ");
    /**
     * Rendering depth used by setExpression. A change shows only when an expression is set again.
     */
    private int levels = 1;

    public ClassExpressionPanel(String label, ParentProjectPanel opp) {
        parentProjectPanel = opp;
        setLayout(new BorderLayout());
        setBorder(new TitledBorder(label));
        add(text, BorderLayout.CENTER);
        JButton edit = iconButton(OilEdIcons.editIcon, "edit", true);
        edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty panel builds a new expression; otherwise the visitor edits the current
                // one.
                if (expression == null) setExpression(buildExpression());
                else {
                    EditingVisitor ev = new EditingVisitor(ClassExpressionPanel.this, OilEdPreferences.sensitiveEditors);
                    expression.accept(ev);
                    Expression r = ev.result();
                    // A result that is not a ClassExpression, including null, leaves the
                    // expression unchanged.
                    if (r instanceof ClassExpression) setExpression((ClassExpression) r);
                }
                // Runs after either path, so the coveree is set and the project marked modified
                // even when the edit changed nothing.
                if (getParent() instanceof CoveringPanel && ((CoveringPanel) getParent()).getAxiom() != null) {
                    ((CoveringPanel) getParent()).getAxiom().setCoveree(expression);
                    getProject().setModified();
                }
            }
        });
        add(edit, BorderLayout.EAST);
        addPiece(edit);
    }

    public void setLevelsForRendering(int lev) {
        levels = lev;
    }

    public void setExpression(ClassExpression ce) {
        expression = ce;
        // A single space keeps the label text non-empty while there is no expression.
        if (ce == null) text.setText(" ");
        else {
            ExpressionRenderer r = new ExpressionRenderer();
            r.setLevels(levels);
            // The renderer visits the expression and gives the text shown in the label.
            ce.accept(r);
            text.setText(r.getString());
        }
        redraw();
    }

    public ClassExpression getExpression() {
        return expression;
    }
}
