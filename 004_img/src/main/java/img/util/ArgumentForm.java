/*
 * Builds a modal dialog with one labelled single-line text field per label, each pre-filled with
 * the matching default. show() blocks until Ok, Enter in any field, or CANCEL hides the dialog.
 * The caller then checks aborted() and reads values with getArg(index). labels and defaults must
 * align by index, and defaults must be at least as long as labels.
 */
package img.util;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ArgumentForm extends JFrame {
    private JTextField[] argFields;
    JTextField     currentField;
    final static int CANCEL = 0;
    final static int ACCEPT = 1;
    private String[] args;
    public  JDialog       jd;
    protected Frame	parent;
    private ActionListener dAction;
    private boolean aborted = false;

    public ArgumentForm(Frame owner, String[] labels, String[] defaults)
    {
        int num = labels.length;
	JPanel p;
        jd = new JDialog(owner, "Login", true);
	parent = owner;

        argFields = new JTextField[num];
        args = new String[num];

        p = new JPanel();
        GridBagLayout gridBag= new GridBagLayout();
        p.setLayout(gridBag);
        p.setBorder(new TitledBorder("Arguments"));

        for (int i=0; i<num; i++) {
	    // A new listener is made on each pass, but every copy just accepts. The Ok button below
	    // receives the one from the last pass.
	    dAction = new ActionListener() {
		    public void actionPerformed(ActionEvent ev) {
			doAction(ACCEPT);
		    }
		};
            JLabel l = new JLabel(labels[i]);
            argFields[i] = new JTextField(defaults[i], 25);
	    currentField = argFields[i];
	    // Pressing Enter in any field accepts the dialog, just like Ok.
	    currentField.addActionListener(dAction);
	    currentField.addFocusListener(new FocusListener() {
		    public void focusLost(FocusEvent ev) { }
		    public void focusGained(FocusEvent ev) {
			Object s = ev.getSource();
			if (s instanceof JTextField) {
			    currentField = (JTextField) s;
			}
		    }
		});

            l.setLabelFor(currentField);
            GridBagConstraints c1 = new GridBagConstraints();

            c1.weightx = 0;
            c1.weighty = 100;
            c1.gridx = 0;
            // One grid row per entry, since the fields are single-line.
            c1.gridy = i;
            c1.gridwidth = 1;
            c1.gridheight = 1;
            c1.anchor = GridBagConstraints.NORTHEAST;
            gridBag.setConstraints(l, c1);
            p.add(l);

            GridBagConstraints c2 = new GridBagConstraints();
            c2.weightx = 100;
            c2.weighty = 100;
            c2.gridx = 1;
            c2.gridy = i;
            c2.gridwidth = 3;
            c2.gridheight = 1;
            c2.fill = GridBagConstraints.BOTH;
            gridBag.setConstraints(currentField, c2);
            p.add(currentField);
        }

	Container bp = new JPanel(new FlowLayout());

        JButton b = new JButton("Ok");
	b.setMnemonic('o');
	// dAction is set only inside the loop, so with an empty labels array it is still null here.
	b.addActionListener(dAction);
	bp.add(b);
        b = new JButton("CANCEL");
	b.setMnemonic('a');
	b.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    doAction(CANCEL);
		}
	    });
	bp.add(b);
	jd.getContentPane().add(p, "Center");
	jd.getContentPane().add(bp, "South");

	jd.pack();
	jd.setLocationRelativeTo(parent);
    }

    /**
     * Marking the dialog aborted before the blocking show means a dialog closed from its window
     * border is treated as cancelled. Only Ok or Enter clears the flag.
     */
    public void show() {
        aborted = true;
        jd.show();
    }

    public boolean aborted() {
      return(aborted);
    }

    /**
     * Reads the live field text. It is meaningful after show() returns, and n must be within the
     * labels' range.
     */
    public String getArg(int n) {
      return(argFields[n].getText());
    }

    private void doAction(int action) {
	switch(action) {
	  case CANCEL:
	    aborted = true;
	    break;
	  case ACCEPT:
	    aborted = false;
	    break;
	  default:
	}
	// Hiding the modal dialog is what lets the blocked show() return to the caller.
	jd.setVisible(false);
    }
}
