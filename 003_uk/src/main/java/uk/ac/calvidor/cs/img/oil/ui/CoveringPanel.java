/*
 * Edits one Covering axiom through three views: a single-expression panel showing the axiom's
 * coveree, a list panel showing its coverers, and a Disjoint check box. Both expression panels
 * render to five levels. setAxiom loads all three views from the axiom, and only the check box
 * writes straight back to it, through actionPerformed.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import uk.ac.calvidor.cs.img.oil.data.Covering;

public class CoveringPanel extends OilEdPanel 
    implements ActionListener {

    public CoveringPanel(ParentProjectPanel opp) {
	super();
	parentProjectPanel = opp;
	initialise();
    }

    /**
     * This must run before the Disjoint box is toggled, because actionPerformed dereferences axiom
     * with no null check.
     */
    public void setAxiom(Covering ax) {
	axiom = ax;
	covereesPanel.getModel().setList(ax.getCoverers());
	covererPanel.setExpression(ax.getCoveree());
	disjoint.setSelected(ax.isDisjoint());
    }

    public Covering getAxiom() {
	return axiom;
    }

    private void initialise() {
	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	covererPanel = new ClassExpressionPanel("Subclass",parentProjectPanel);
 	covererPanel.setLevelsForRendering(5);
	covereesPanel = new ExpressionListPanel("Super Classes",parentProjectPanel);
	covereesPanel.setLevelsForRendering(5);
	
	add(covererPanel);
	addPiece(covererPanel);
	add(covereesPanel);
	addPiece(covereesPanel);

	// properties
	disjoint=new JCheckBox("Disjoint");
	disjoint.addActionListener(this);
	JComponent pane=new JPanel(new FlowLayout(FlowLayout.LEFT));
	pane.setBorder(new TitledBorder("Properties"));
	pane.add(disjoint);
	// The check box itself, not the bordered panel holding it, is what goes to addPiece.
	addPiece(disjoint);
	add(pane);
    }

    private Covering axiom;
    private ClassExpressionPanel covererPanel;
    private ExpressionListPanel covereesPanel;
    private JCheckBox disjoint;


    // actions

    public void actionPerformed(ActionEvent evt){
	// Only the Disjoint box is registered with this listener, so other sources fall through and
	// change nothing.
	if(evt.getSource() == disjoint){
	    axiom.setDisjoint(disjoint.isSelected());
	}    
    }
}
