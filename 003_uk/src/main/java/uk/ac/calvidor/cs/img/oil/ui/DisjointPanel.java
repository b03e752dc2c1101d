/*
 * Shows a disjointness axiom as one titled, vertically stacked expression list, rendered five
 * levels deep. setAxiom hands the axiom's disjunct list wrapper to the list model, so adds,
 * removes and edits made in the list are written into that wrapper.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import javax.swing.BoxLayout;

import uk.ac.calvidor.cs.img.oil.data.Disjoint;

public class DisjointPanel extends OilEdPanel
{
    private Disjoint axiom;
    private ExpressionListPanel disjunctsPanel;
    
    public DisjointPanel(ParentProjectPanel opp)
    {
        super();
        parentProjectPanel = opp;
        initialise();
    }

    public void setAxiom(Disjoint ax)
    {
        axiom = ax;
        disjunctsPanel.getModel().setList(ax.getDisjuncts());
    }

    public Disjoint getAxiom()
    {
        return axiom;
    }

    private void initialise()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        disjunctsPanel = new ExpressionListPanel("Disjuncts",parentProjectPanel);
        disjunctsPanel.setLevelsForRendering(5);
        add(disjunctsPanel);
        addPiece(disjunctsPanel);
    }
}
