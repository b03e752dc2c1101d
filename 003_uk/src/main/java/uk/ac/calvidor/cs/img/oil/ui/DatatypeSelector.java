/*
 * Modal dialog for choosing a datatype from a combo box of Datatype.names. Showing it blocks the
 * caller until OK, Enter, Cancel or the close box hides it. The caller then reads returnStatus
 * and, on 0, calls getExpression. The combo index serves directly as the datatype's type code in
 * both directions.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import uk.ac.calvidor.cs.img.oil.data.Datatype;

public class DatatypeSelector extends JDialog {

    public DatatypeSelector(Frame f, Datatype init, String label) {
	super(f, label, true);
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

	JPanel panel = new JPanel(new BorderLayout());
	panel.setBorder(new TitledBorder("Type"));
	// The order of Datatype.names must match the codes taken by the Datatype constructor and
	// returned by getType.
	typeOptions = new JComboBox(Datatype.names); 
	panel.add(typeOptions,BorderLayout.CENTER);
	getContentPane().add(panel);

	// set initial values
	if(init != null)
	    typeOptions.setSelectedIndex(init.getType());
	
        // actions
	JButton okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    returnStatus = 0;
		    setVisible(false);
		}
	    }
	);
	// Enter pressed on the dialog acts like OK.
	this.addKeyListener(new KeyAdapter(){
		public void keyPressed(KeyEvent evt){
		    if(evt.getKeyCode() == KeyEvent.VK_ENTER){
			returnStatus = 0;
			setVisible(false);
		    }
		}
	    }
	);

	JButton cancelButton = new JButton("Cancel");
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    returnStatus = 2;
		    setVisible(false);
		}
	    }
	);
	
	JPanel buttons = new JPanel();
	buttons.add(okButton);
	buttons.add(cancelButton);
	getContentPane().add(buttons);
	// Closing the window reports -1, the same as never answering.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    returnStatus = -1;
		    setVisible(false);
		}
	    }
	);
	pack();
    }

    public int returnStatus() { return returnStatus; }

    /**
     * Builds a new Datatype from the current selection whatever returnStatus holds, so callers
     * must check the status first. It returns null only when nothing is selected.
     */
    public Datatype getExpression() {
	if(typeOptions.getSelectedIndex() > -1)
	    return new Datatype(typeOptions.getSelectedIndex());
	else
	    return null;
    }

    // 0 = OK, 2 = cancelled, -1 = closed or not yet answered
    int returnStatus = -1;

    private JComboBox typeOptions;
    private Datatype expr;
}
