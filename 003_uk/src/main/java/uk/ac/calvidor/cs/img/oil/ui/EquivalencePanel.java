/*
 * Shows an equivalence axiom as one titled, vertically stacked expression list, rendered five
 * levels deep. setAxiom hands the axiom's list of equivalents to the list model, so adds, removes
 * and edits in the list are written through to that wrapper.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import javax.swing.BoxLayout;

import uk.ac.calvidor.cs.img.oil.data.Equivalence;

public class EquivalencePanel extends OilEdPanel
{
    private Equivalence axiom;
    private ExpressionListPanel equivsPanel;
    
    public EquivalencePanel(ParentProjectPanel opp)
    {
        super();
        parentProjectPanel = opp;
        initialise();
    }

    public void setAxiom(Equivalence ax)
    {
        axiom = ax;
        equivsPanel.getModel().
	    setList(ax.getEquivalents());
    }

    public Equivalence getAxiom()
    { return axiom; }

    private void initialise()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        equivsPanel = new ExpressionListPanel("Equivalents",
							  parentProjectPanel);
	equivsPanel.setLevelsForRendering(5);
        add(equivsPanel);
        addPiece(equivsPanel);
    }
}
