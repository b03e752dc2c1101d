/*
 * Modal dialog for entering a typed value: a combo box picks the datatype and a text field holds
 * the value. OK and Enter close it only when Datatype.checkValidity accepts the pair. Cancel and
 * Escape give 2, and closing the window gives -1. Once it is hidden, the caller reads returnStatus
 * and builds the result with getExpression.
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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.DatatypeValue;

public class DatatypeValueSelector extends JDialog {

    public DatatypeValueSelector(Frame f, String label, DatatypeValue dv) {
	super(f, label, true);
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

	JPanel panel = new JPanel(new BorderLayout());
	panel.setBorder(new TitledBorder("Type"));
	typeOptions = new JComboBox(Datatype.names); 
	panel.add(typeOptions,BorderLayout.CENTER);
	getContentPane().add(panel);

	panel = new JPanel();
	panel.setBorder(new TitledBorder("Value"));
	value = new JTextField(20);
	panel.add(value);
	getContentPane().add(panel);

        // actions
	JButton okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    // An invalid value leaves the dialog open, with returnStatus unchanged and no message
		    // shown.
		    if(validType()){
			returnStatus = 0;
			setVisible(false);
		    }
		}
	    }
	);

	// Keys are heard on the dialog itself; Escape behaves like Cancel.
	this.addKeyListener(new KeyAdapter(){
		public void keyPressed(KeyEvent evt){
		    if(evt.getKeyCode() == KeyEvent.VK_ENTER){
			if(validType()){
			    returnStatus = 0;
			    setVisible(false);
			}
		    }
		    else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
			returnStatus = 2;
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

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    returnStatus = -1;
		    setVisible(false);
		}
	    }
	);
	// Fields are filled from an existing value only after the widgets exist. The type code is used
	// as the combo index, so it must lie within Datatype.names.
	if(dv != null){ // display for an existing datatypevalue
	    value.setText(dv.getValue());
	    typeOptions.setSelectedIndex(dv.getType().getType());
	    
	}

	pack();
    }

    public int returnStatus() { return returnStatus; }

    /**
     * Reads the current widgets on each call, so the result reflects edits even after Cancel;
     * callers should check returnStatus first.
     */
    public DatatypeValue getExpression() {
	if(typeOptions.getSelectedIndex() > -1)
	    return  new DatatypeValue(new Datatype(typeOptions.getSelectedIndex()),value.getText());
	else
	    return null;
    }

    /**
     * With no selection, the index -1 is passed unchanged to checkValidity.
     */
    final boolean validType(){
	return Datatype.checkValidity(typeOptions.getSelectedIndex(), value.getText());
    }

    // 0 = OK, 2 = cancelled, -1 = closed or not yet answered
    int returnStatus = -1;

    private JTextComponent value;
    private JComboBox typeOptions;
}
