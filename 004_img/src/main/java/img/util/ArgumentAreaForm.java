/*
 * Builds a modal dialog with one labelled multi-line text area per label, each pre-filled with the
 * matching default. The caller invokes show(), which blocks until Ok or CANCEL hides the dialog.
 * It then checks aborted() and reads each value with getArg(index). The labels and defaults arrays
 * must line up by index, with defaults at least as long as labels.
 */
package img.util;

import java.awt.Color;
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
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class ArgumentAreaForm extends JFrame {
    private JTextArea[] argAreas;
    /**
     * Follows whichever area last gained focus. It starts as the last area built.
     */
    JTextArea     currentArea;
    final static int CANCEL = 0;
    final static int ACCEPT = 1;
    private String[] args;
    public  JDialog       jd;
    protected Frame	parent;
    private ActionListener dAction;
    private boolean aborted = false;

    public ArgumentAreaForm(Frame owner, String[] labels, String[] defaults)
    {
        int num = labels.length;
	JPanel p;
        // The dialog is modal, so jd.show() does not return until doAction hides it.
        jd = new JDialog(owner, "Login", true);
	parent = owner;

        argAreas = new JTextArea[num];
        args = new String[num];

        p = new JPanel();
        GridBagLayout gridBag= new GridBagLayout();
        p.setLayout(gridBag);
        p.setBorder(new TitledBorder("Arguments"));

        for (int i=0; i<num; i++) {
            JLabel l = new JLabel(labels[i]);
            argAreas[i] = new JTextArea(defaults[i], 4, 25);
	    argAreas[i].setBorder(new LineBorder(Color.black));
	    currentArea = argAreas[i];
	    currentArea.addFocusListener(new FocusListener() {
		    public void focusLost(FocusEvent ev) { }
		    public void focusGained(FocusEvent ev) {
			Object s = ev.getSource();
			if (s instanceof JTextArea) {
			    currentArea = (JTextArea) s;
			}
		    }
		});

            l.setLabelFor(currentArea);
            GridBagConstraints c1 = new GridBagConstraints();

            c1.weightx = 0;
            c1.weighty = 100;
            c1.gridx = 0;
            // Each entry takes three grid rows (i*3, height 3), which gives the four-line areas
            // vertical room while the label anchors top-right in the first of them.
            c1.gridy = i*3;
            c1.gridwidth = 1;
            c1.gridheight = 1;
            c1.anchor = GridBagConstraints.NORTHEAST;
            gridBag.setConstraints(l, c1);
            p.add(l);

            GridBagConstraints c2 = new GridBagConstraints();
            c2.weightx = 100;
            c2.weighty = 100;
            c2.gridx = 1;
            c2.gridy = i*3;
            c2.gridwidth = 3;
            c2.gridheight = 3;
            c2.fill = GridBagConstraints.BOTH;
            gridBag.setConstraints(currentArea, c2);
            p.add(currentArea);
        }

	Container bp = new JPanel(new FlowLayout());

	dAction = new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    doAction(ACCEPT);
		}
	    };
        JButton b = new JButton("Ok");
	b.setMnemonic('o');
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
	// Pack must come before positioning, so the dialog's final size is known when it is centred on
	// the owner.
	jd.setLocationRelativeTo(parent);
    }

    /**
     * Replaces JFrame's show, so the frame itself is never displayed. Setting aborted first means
     * that closing the dialog from its window border, without pressing a button, counts as a
     * cancel.
     */
    public void show() {
        aborted = true;
        jd.show();
    }

    public boolean aborted() {
      return(aborted);
    }

    /**
     * Returns the area's current text, so it should be read after show() returns. n must be below
     * the number of labels.
     */
    public String getArg(int n) {
      return(argAreas[n].getText());
    }

    /**
     * Records the outcome, then hides the dialog, which releases the blocked show() call.
     */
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
	jd.setVisible(false);
    }
}
