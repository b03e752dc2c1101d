/*
 * Builds a modal dialog for entering a concept name and description, and reports whether the user
 * accepted it. The class extends JFrame, but everything is shown in the JDialog jd, which is owned
 * by the frame passed in. A caller calls show(), which blocks because the dialog is modal, and
 * then reads aborted(), getName() and getDescription(). Enter in the name field and the Ok button
 * both run doAction(ACCEPT), and Cancel runs doAction(CANCEL); each one hides jd and so returns
 * control from show().
 */
package img.fact.client;

import java.awt.BorderLayout;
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
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class ConceptDefinitionForm extends JFrame {
  JTextField	name;
  private JTextArea	description;
  static final int CANCEL = 0;
  static final int ACCEPT = 1;
  public JDialog jd;
  protected Frame parent;
  private ActionListener dAction;
  /**
   * Starts false, but show() sets it true before each display, so after show() returns it is false
   * only if an ACCEPT action ran.
   */
  private boolean aborted = false;

  public ConceptDefinitionForm(Frame p, String nm, String desc) {
    // The true flag makes the dialog modal, so jd.show() does not return until doAction or the
    // close control hides it.
    jd = new JDialog(p, "Definition", true);
    parent = p;

    // Build the grid bag panel
    JPanel gb = new JPanel();
    GridBagLayout gbLayout = new GridBagLayout();
    gb.setLayout(gbLayout);
    gb.setBorder(new TitledBorder("Concept Definition"));

    // Create the panel for the ok and cancel buttons
    Container fl = new JPanel(new FlowLayout());

    // accept action shared by the name field and the ok button
    dAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) { doAction(ACCEPT);
      }};

      // Name Label, Text, Initial Value.
      JLabel nameLabel = new JLabel("Concept name:");
    this.name = new JTextField(nm, 30);
    this.name.addActionListener(dAction);
    this.name.addFocusListener(new FocusListener() {

      public void focusLost(FocusEvent e) {
        // An empty name on focus loss asks for focus back, steering the user to fill in the name
        // before moving to another field.
        if (ConceptDefinitionForm.this.name.getText().equals(""))
          ConceptDefinitionForm.this.name.requestFocus();
      }

      public void focusGained(FocusEvent e) {
      }
    });

    this.name.setBorder(new LineBorder(Color.black));
    nameLabel.setLabelFor(this.name);
    nameLabel.setDisplayedMnemonic('c');
    addLabelAndField ( nameLabel, this.name, gbLayout, gb );

    // Description Label, Text, Initial Value.
    JLabel descriptionLabel = new JLabel("Description:");
    this.description = new JTextArea(desc, 10, 30);
    this.description.setBorder(new LineBorder(Color.black));
    descriptionLabel.setLabelFor(this.description);
    descriptionLabel.setDisplayedMnemonic('d');
    addLabelAndArea ( descriptionLabel, this.description, gbLayout, gb );

    // create and add Ok Button  
    JButton ok = new JButton("Ok");
    ok.setMnemonic('o');
    ok.addActionListener(dAction);
    fl.add(ok);

    // create and add Cancel Button
    JButton cancel = new JButton("CANCEL");
    cancel.setMnemonic('a');
    ActionListener ad = new ActionListener() {
      public void actionPerformed(ActionEvent e) { doAction(CANCEL);
      }};
      cancel.addActionListener(ad);
      fl.add(cancel);

      // Build the dialog
      jd.getContentPane().add(gb, BorderLayout.CENTER);
      jd.getContentPane().add(fl, BorderLayout.SOUTH);
      jd.pack();
      jd.setLocationRelativeTo(parent);
  }

  /**
   * Overrides the frame's show() so callers get the dialog rather than the empty frame.
   */
  public void show() {
    aborted = true;
    jd.show();
  }

  public boolean aborted() {
    return aborted;
  }

  /**
   * This overrides Component.getName, so any code asking this frame for its component name gets
   * the typed concept name instead.
   */
  public String getName() {
    return name.getText();
  }

  public String getDescription() {
    return description.getText();  
  }

  /**
   * A value other than CANCEL or ACCEPT leaves the flag as it was but still hides the dialog.
   */
  public void doAction(int a)
  {
    switch (a) {
    case CANCEL:
      // Both buttons set the flag before hiding. The dialog's own close control bypasses this, so
      // show() sets the flag first and closing counts as Cancel.
      aborted = true;
      break;
    case ACCEPT:
      aborted = false;
      break;
    }
    jd.setVisible(false);
  }


  // Utility methods
  // AddLabelAndField( JLabel lab, JTextField txt, GridBagLayout gbLayout, Container ct)
  private void addLabelAndField( JLabel lab, JTextField txt, GridBagLayout gbLayout, Container ct) { 
    GridBagConstraints c = new GridBagConstraints();
    // Each helper places its label in column 0 of its own row (0 for the name, 1 for the
    // description); the input spans columns 1 to 3 with weightx 100, so extra width goes to the
    // input, not the label.
    c.weightx=.0;c.weighty = 100.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHEAST;		
    gbLayout.setConstraints( lab, c );
    ct.add( lab );
    c = new GridBagConstraints();
    c.weightx=100.0;c.weighty = .0;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;		
    c.fill = GridBagConstraints.HORIZONTAL; 
    gbLayout.setConstraints( txt, c );
    ct.add(txt);
  }

  // AddLabelAndArea( JLabel lab, JTextArea txt, GridBagLayout gbLayout, Container ct)
  private void addLabelAndArea( JLabel lab, JTextArea txt, GridBagLayout gbLayout, Container ct) { 
    GridBagConstraints c = new GridBagConstraints();
    c.weightx=.0;c.weighty = 100.0;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHEAST;		
    gbLayout.setConstraints( lab, c );
    ct.add( lab );
    c = new GridBagConstraints();
    // Weight 100 in both directions with fill BOTH makes the description area take up extra width
    // and height when the dialog is resized.
    c.weightx=100.0;c.weighty = 100.0;
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 10;
    c.fill = GridBagConstraints.BOTH; 
    gbLayout.setConstraints( txt, c );
    ct.add(txt);
  }

}
