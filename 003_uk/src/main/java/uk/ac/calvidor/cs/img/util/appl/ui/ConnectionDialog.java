/*
 * Builds a modal Swing dialog with a two-row Host and Port grid above Ok, Abort, Default and Help
 * buttons. Ok, and Enter in either field, call doAction(ACCEPT). Abort and Default call doAction
 * with their own codes, and Help opens an information box. The host and port fields keep the
 * values shown on opening until Ok copies the typed text into them, and the caller reads them once
 * show() returns.
 */
package uk.ac.calvidor.cs.img.util.appl.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Asks for a host and port. After show() returns, read aborted(), getHost() and getPort(). Closing
 * the window counts as Cancel.
 */
public class ConnectionDialog {
  /**
   * Action codes that the button and Enter handlers pass to doAction.
   */
  static final int CANCEL = 0;
  static final int ACCEPT = 1;
  static final int DEFAULT = 2;

  protected Frame parent = null;
  public   JDialog jd = null;
  protected JTextField jhn;
  protected JTextField jpn;
  /**
   * Shared by the Ok button and both text fields, so pressing Enter in either field accepts.
   */
  private   ActionListener dAction;

  protected boolean aborted = false;
  protected String  host;
  protected String  port;
  protected String  prompt;

  public ConnectionDialog(Frame fr, String prompt, String host, String port) {
    this.host = host;
    this.port = port;
    this.prompt = prompt;

    // The true flag makes the dialog modal, which is why show() does not return until doAction
    // hides it or the window is closed.
    jd = new JDialog(fr, "Server Connection", true);
    parent = fr;

    JPanel jp  = new JPanel();
    jp.setLayout(new BoxLayout(jp,BoxLayout.Y_AXIS));
    jp.setBorder(new TitledBorder(prompt));

    JPanel jp1 = new JPanel(new FlowLayout());

    dAction = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              doAction(ACCEPT);
          }
      };

      // attempt to do this nicely
	  JPanel formPanel = new JPanel();
      GridBagLayout gbl = new GridBagLayout();
      formPanel.setLayout(gbl);

      JLabel jhnl = new JLabel("Host: ");
      jhn = new JTextField(host, 15);
      jhn.addActionListener(dAction);
      // Selecting the whole text on focus lets a new value be typed straight over the old one.
      jhn.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
              jhn.selectAll();
          }
      });

      jhnl.setLabelFor(jhn);
      jhnl.setDisplayedMnemonic('H');

      // Label column: zero horizontal weight keeps it at its preferred width, and NORTHEAST places
      // the text against the field.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.weightx  = 0;
      gbc.weighty  = 100;
      gbc.gridx    = 0;
      gbc.gridy    = 0;
      gbc.gridwidth      = 1;
      gbc.gridheight     = 1;
      gbc.anchor   = GridBagConstraints.NORTHEAST;
      gbl.setConstraints(jhnl,gbc);
      formPanel.add(jhnl);

      // The field column takes all extra width (weight 100 against the label's 0), spans three
      // grid columns and fills its cell.
      gbc = new GridBagConstraints();
      gbc.weightx  = 100;
      gbc.weighty  = 100;
      gbc.gridx    = 1;
      gbc.gridy    = 0;
      gbc.gridwidth      = 3;
      gbc.gridheight     = 1;
      gbc.fill     = GridBagConstraints.BOTH;
      gbl.setConstraints(jhn,gbc);
      formPanel.add(jhn);

      JLabel jpnl = new JLabel("Port: ");
      jpn = new JTextField(port, 15);
      jpn.addActionListener(dAction);
      jpn.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
              jpn.selectAll();
          }
      });
      jpnl.setLabelFor(jpn);
      jpnl.setDisplayedMnemonic('P');

      // Same layout as the host row, one row lower.
      gbc = new GridBagConstraints();
      gbc.weightx  = 0;
      gbc.weighty  = 100;
      gbc.gridx    = 0;
      gbc.gridy    = 1;
      gbc.gridwidth      = 1;
	  gbc.gridheight     = 1;
	  gbc.anchor   = GridBagConstraints.NORTHEAST;
	  gbl.setConstraints(jpnl,gbc);
	  formPanel.add(jpnl);

      gbc = new GridBagConstraints();
      gbc.weightx  = 100;
      gbc.weighty  = 100;
      gbc.gridx    = 1;
      gbc.gridy    = 1;
      gbc.gridwidth      = 3;
      gbc.gridheight     = 1;
      gbc.fill     = GridBagConstraints.BOTH;
      gbl.setConstraints(jpn,gbc);
      formPanel.add(jpn);

      JButton jok = new JButton("Ok");
      jok.setMnemonic('o');
      jok.addActionListener(dAction);
      jp1.add(jok);

      JButton jcancel = new JButton("Abort");
      jcancel.setMnemonic('a');
      jcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              doAction(CANCEL);
          }
      });
      jp1.add(jcancel);

      JButton jdef = new JButton("Default");
      jdef.setMnemonic('d');
      jdef.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              doAction(DEFAULT);
          }
      });
      jp1.add(jdef);

      JButton jhelp = new JButton("Help");
      // The Host label already uses H as its mnemonic.
      jhelp.setMnemonic('e');
      jhelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              doHelp();
          }
      });
      jp1.add(jhelp);

      jp.add(formPanel);
      jd.getContentPane().add(jp,BorderLayout.CENTER);
      jd.getContentPane().add(jp1,BorderLayout.SOUTH);
      // pack() sizes the dialog to its contents before it is centred on the parent; with a null
      // parent it is centred on the screen.
      jd.pack();
      jd.setLocationRelativeTo(parent);
  }

  public void show() {
    // Set before the blocking call, so if the window is closed instead of a button being pressed,
    // aborted() still reports true. Only Ok clears it.
    aborted = true;
    jd.show();
  }

  public boolean aborted() {
    return aborted;
  }

  public String getHost() {
    return host;
  }

  public String getPort() {
    return port;
  }

  public void doAction(int action) {
    // Codes other than the three constants are ignored.
    switch (action) {
      case ACCEPT:
        // The typed text is copied only here, so Abort and closing the window leave host and port
        // at their previous values.
        host = jhn.getText();
        port = jpn.getText();
        aborted = false;
        jd.setVisible(false);
        break;

      case CANCEL:
        aborted = true;
        jd.setVisible(false);
        break;

      case DEFAULT:
        // Does not close the dialog. It refills the fields with the last accepted values, which
        // before any Ok are the constructor arguments.
        jhn.setText(host);
        jpn.setText(port);
        break;
    }
  }

  public void doHelp() {
    // The prompt given to the constructor is appended to the help text.
    JOptionPane.showMessageDialog(parent,
                                  "Please specify the hostname and \nthe portnumber of the\n "+prompt,
                                  "Connection help",
                                  JOptionPane.INFORMATION_MESSAGE);
  }

}
