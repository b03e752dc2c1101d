/*
 * Preferences for the editor, reasoner, graphs and HTTP proxy live in public static fields, so the
 * whole process shares one set of values. The constructor builds a modal tabbed dialog whose
 * widgets are seeded from those fields at build time, so later changes to the fields are not
 * reflected in an already-built dialog. Checkbox and radio-button clicks all go through
 * actionPerformed, which matches the action command and writes the widget state back into the
 * static fields or GraphRenderer.includeTop. The host and port text fields each commit on Enter
 * through their own key listener. initialise loads the same fields, plus the proxy system
 * properties, from a DOM document; it should run before the dialog is built if the dialog is to
 * show the loaded values.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.ac.calvidor.cs.img.oil.output.graph.GraphRenderer;

/**
 *  Dialog for editing the editor, reasoner and proxy preferences
 */
public class OilEdPreferences extends JDialog implements ActionListener {
  /**
   * These defaults hold until initialise reads a preferences document or the user changes them in
   * the dialog.
   */
  public static boolean sensitiveEditors = false;
  public static boolean bigMenus = false;

  public static boolean tabbedPanes = true;

  public static boolean spacesInNames = true;
  public static boolean inheritedProperties = false;
  public static boolean inferredSupers = true;
  public static boolean actionButtons = true;

  public static boolean strictExportExtensions = false;

  public static boolean normalizeSupers = false;

  public static boolean usingFaCT = false;

  public static boolean individualSupport = true;
  public static boolean inverses = true;

  /**
   * Stays null unless initialise finds a tmp element.
   */
  public static File tmpDir = null;

  public static boolean includeAxioms = true;
  public static boolean includeRanges = true;
  public static boolean includeDomains = true;

  /**
   * Levels of reasoner checking; reasoning holds one of these, and only SUBSUMPTION enables the
   * Sparse checkbox.
   */
  public static final int NOTHING = 0;
  public static final int SATISFIABILITY = 1;
  public static final int SUBSUMPTION = 2;
  public static int reasoning = SUBSUMPTION;

  /**
   * These widgets are kept as fields because actionPerformed reads or toggles them later; the
   * other checkboxes are locals, known there only through the event source.
   */
  private JRadioButton nothingButton, satisfiabilityButton, subsumptionButton;
  private JCheckBox normalizeBox;
  private JCheckBox individualBox, inversesBox;
  private JCheckBox axiomsBox, rangesBox, domainsBox;

  private JRadioButton factButton, shiqButton;

  private OilEd oiled;

  /**
   * Package-private fields; the anonymous key listeners below read them to mirror edits into the
   * http.proxyHost and http.proxyPort system properties.
   */
  JTextField proxyHost;
  JTextField proxyPort;

  public OilEdPreferences(Frame f, OilEd oed) {
    // The true argument makes the dialog modal, so showing it blocks input to the owner frame
    // until it is hidden.
    super(f, "Preferences", true);

    oiled = oed;

    getContentPane().setLayout(new BorderLayout(5, 5));
    JTabbedPane jtp = new JTabbedPane(SwingConstants.TOP);
    getContentPane().add(jtp, "Center");

    // general
    JPanel general = new JPanel();
    general.setLayout(new BorderLayout());

    // general editing
    JPanel editing = new JPanel();
    editing.setBorder(new TitledBorder("Editing"));
    editing.setLayout(new BoxLayout(editing, BoxLayout.Y_AXIS));
    ButtonGroup bg = new ButtonGroup();

    JCheckBox cb;

    // The label text doubles as the action command that actionPerformed matches on, so renaming a
    // label without changing the matching string there silently stops that preference from
    // updating.
    cb = new JCheckBox("Big Menus");
    cb.setSelected(bigMenus);
    cb.addActionListener(this);
    editing.add(cb);

    cb = new JCheckBox("Sensitive Editors");
    cb.setSelected(sensitiveEditors);
    cb.addActionListener(this);
    editing.add(cb);

    general.add(editing, "North");

    // names
    JPanel names = new JPanel();
    names.setBorder(new TitledBorder("Concepts"));
    names.setLayout(new BoxLayout(names, BoxLayout.Y_AXIS));

    cb = new JCheckBox("Allow Spaces in Names");
    cb.setSelected(spacesInNames);
    cb.addActionListener(this);
    names.add(cb);

    cb = new JCheckBox("Show Inherited Restrictions");
    cb.setSelected(inheritedProperties);
    cb.addActionListener(this);
    names.add(cb);

    cb = new JCheckBox("Show Inferred Superclasses");
    cb.setSelected(inferredSupers);
    cb.addActionListener(this);
    names.add(cb);

    general.add(names, "Center");

    jtp.addTab("General", null, general);

    // files
    JPanel files = new JPanel();
    files.setBorder(new TitledBorder("Files"));
    files.setLayout(new BoxLayout(files, BoxLayout.Y_AXIS));

    cb = new JCheckBox("Strict Export Extensions");
    cb.setSelected(strictExportExtensions);
    cb.addActionListener(this);
    files.add(cb);

    // The Files panel has no tab of its own; it fills the south slot of the General tab.
    general.add(files, "South");

    // graph
    JPanel graphs = new JPanel();
    graphs.setBorder(new TitledBorder("Graphs"));
    graphs.setLayout(new BoxLayout(graphs, BoxLayout.Y_AXIS));

    cb = new JCheckBox("Include Top");
    cb.setSelected(GraphRenderer.includeTop);
    cb.addActionListener(this);
    graphs.add(cb);

    jtp.addTab("Graphs", null, graphs);

    // reasoning
    JPanel reasoner = new JPanel();
    reasoner.setBorder(new TitledBorder("Reasoner"));
    reasoner.setLayout(new BoxLayout(reasoner, BoxLayout.Y_AXIS));

    JPanel hostP = new JPanel(new FlowLayout(FlowLayout.LEFT));
    hostP.add(new JLabel("host:"));
    // add returns the component it was given, so the cast recovers the new text field for use in
    // the listener.
    final JTextField hf = (JTextField)hostP.add(new JTextField(20));
    hf.setText(OilEd.reasonerHost);
    // Any key turns the text red to show an uncommitted edit. Enter stores the text into
    // OilEd.reasonerHost and turns it black again. Escape discards the edit by reloading the
    // stored value. Typing "abc" and then moving focus away leaves the field red and the stored
    // host unchanged.
    hf.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt) {
          hf.setForeground(Color.red);
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OilEd.reasonerHost = hf.getText();
            hf.setForeground(Color.black);
          }
          else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            hf.setText(OilEd.reasonerHost);
            hf.setForeground(Color.black);
          }
        }
    });
    reasoner.add(hostP);

    JPanel portP = new JPanel(new FlowLayout(FlowLayout.LEFT));
    portP.add(new JLabel("port:"));
    // The port is kept as a String exactly as typed; nothing here checks that it is numeric.
    final JTextField hp = (JTextField)portP.add(new JTextField(20));
    hp.setText(OilEd.reasonerPort);
    hp.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt) {
          hp.setForeground(Color.red);
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OilEd.reasonerPort = hp.getText();
            hp.setForeground(Color.black);
          }
          else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            hp.setText(OilEd.reasonerPort);
            hp.setForeground(Color.black);
          }
        }
    });
    reasoner.add(portP);

    JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
    pan.setBorder(new TitledBorder("Check"));
    // The group keeps the three check levels mutually exclusive. The initial selection mirrors
    // reasoning, so a value outside the three constants would leave none of them selected.
    ButtonGroup wbg = new ButtonGroup();

    subsumptionButton = new JRadioButton("Subsumption");
    if (reasoning == SUBSUMPTION) subsumptionButton.setSelected(true);
    wbg.add(subsumptionButton);
    pan.add(subsumptionButton);
    subsumptionButton.addActionListener(this);

    satisfiabilityButton = new JRadioButton("Satisfiability");
    if (reasoning == SATISFIABILITY)
      satisfiabilityButton.setSelected(true);
    wbg.add(satisfiabilityButton);
    pan.add(satisfiabilityButton);
    satisfiabilityButton.addActionListener(this);

    nothingButton = new JRadioButton("Nothing");
    if (reasoning == NOTHING)
      nothingButton.setSelected(true);
    wbg.add(nothingButton);
    pan.add(nothingButton);
    nothingButton.addActionListener(this);

    reasoner.add(pan);

    pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
    pan.setBorder(new TitledBorder("Hierarchies"));
    normalizeBox = new JCheckBox("Sparse");
    normalizeBox.setSelected(normalizeSupers);
    normalizeBox.addActionListener(this);
    // Sparse hierarchies apply only under subsumption checking; actionPerformed keeps this enabled
    // state in step when the level changes.
    if (reasoning != SUBSUMPTION) normalizeBox.setEnabled(false);

    pan.add(normalizeBox);

    reasoner.add(pan);


    // debugging checkboxes
    pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
    pan.setBorder(new TitledBorder("Debugging"));

    axiomsBox = new JCheckBox("Include Axioms");
    axiomsBox.addActionListener(this);
    // setSelected does not fire an ActionEvent, so adding the listener first does not trigger a
    // spurious update.
    axiomsBox.setSelected(includeAxioms);
    pan.add(axiomsBox);

    rangesBox = new JCheckBox("Include Ranges");
    rangesBox.addActionListener(this);
    rangesBox.setSelected(includeRanges);
    pan.add(rangesBox);

    domainsBox = new JCheckBox("Include Domains");
    domainsBox.addActionListener(this);
    domainsBox.setSelected(includeDomains);
    pan.add(domainsBox);

    reasoner.add(pan);

    jtp.addTab("Reasoner", null, reasoner);

    // reasoner capabilities
    pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
    pan.setBorder(new TitledBorder("Reasoner Capabilities"));
    individualBox = new JCheckBox("Individual Support");
    individualBox.setSelected(individualSupport);
    individualBox.addActionListener(this);
    pan.add(individualBox);

    inversesBox = new JCheckBox("Inverses");
    inversesBox.setSelected(inverses);
    inversesBox.addActionListener(this);
    pan.add(inversesBox);

    // The capabilities panel sits inside the Reasoner tab, below the debugging options.
    reasoner.add(pan);

    // proxy config
    JPanel proxyPanel = new JPanel();
    proxyPanel.setBorder(new TitledBorder("HTTP Proxy"));
    proxyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JPanel pHostP = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel hostL = new JLabel("host:");
    pHostP.add(hostL);
    proxyHost = new JTextField(15);
    // With the property unset, getProperty returns null and the field starts empty.
    proxyHost.setText(System.getProperty("http.proxyHost"));
    proxyHost.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt) {
          proxyHost.setForeground(Color.red);
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The standard java.net HTTP proxy properties are JVM-wide, so the new host applies to
            // HTTP connections made after Enter is pressed.
            System.setProperty("http.proxyHost", proxyHost.getText());
            proxyHost.setForeground(Color.black);
          }
          else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            proxyHost.setText(System.getProperty("http.proxyHost"));
            proxyHost.setForeground(Color.black);
          }
        }
    });
    pHostP.add(proxyHost);
    hostL.setLabelFor(proxyHost);
    proxyPanel.add(pHostP);

    JPanel pPortP = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel portL = new JLabel("port:");
    pPortP.add(portL);
    proxyPort = new JTextField(4);
    proxyPort.setText(System.getProperty("http.proxyPort"));
    proxyPort.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt) {
          proxyPort.setForeground(Color.red);
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            System.setProperty("http.proxyPort", proxyPort.getText());
            proxyPort.setForeground(Color.black);
          }
          else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            proxyPort.setText(System.getProperty("http.proxyPort"));
            proxyPort.setForeground(Color.black);
          }
        }
    });
    pPortP.add(proxyPort);
    portL.setLabelFor(proxyPort);
    proxyPanel.add(pPortP);

    jtp.addTab("Http Proxy", null, proxyPanel);

    JButton okButton = new JButton("OK");

    // OK only hides the dialog, and there is no Cancel: every change has already been written to
    // the static fields as it was made.
    okButton.addActionListener(
               new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                   setVisible(false);
                 }
               }
               );

    JPanel buttons = new JPanel();
    buttons.add(okButton);

    getContentPane().add(buttons, "South");

    // Closing the window also just hides the dialog, so the same instance can be shown again with
    // its widgets intact.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
          setVisible(false);
        }
    });

    pack();
  }

  /**
   * Each checkbox branch copies the source's isSelected into its matching field. The radio-button
   * branch ignores which button fired and re-reads all three, because the ButtonGroup has already
   * moved the selection by the time the event arrives.
   */
  public void actionPerformed(ActionEvent evt) {
    String cmd = evt.getActionCommand();
    if (cmd.equals("Big Menus"))
      bigMenus = ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Show Inherited Restrictions"))
      inheritedProperties = ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Show Inferred Superclasses"))
      inferredSupers = ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Action Buttons"))
      actionButtons = ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Allow Spaces in Names"))
      spacesInNames = ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Sensitive Editors"))
      sensitiveEditors = ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Include Top"))
      GraphRenderer.includeTop =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Individual Support"))
      individualSupport =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Inverses"))
      inverses =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Sparse"))
      normalizeSupers =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Strict Export Extensions"))
      strictExportExtensions =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Include Axioms"))
      includeAxioms =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Include Ranges"))
      includeRanges =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Include Domains"))
      includeDomains =
        ((JCheckBox)evt.getSource()).isSelected();
    else if (cmd.equals("Subsumption") || cmd.equals("Satisfiability") ||
             cmd.equals("Nothing")) {
      // Choosing Nothing or Satisfiability greys out Sparse, but normalizeSupers keeps its last
      // value; only the checkbox's enabled state changes.
      if (nothingButton.isSelected()) {
        reasoning = NOTHING;
        normalizeBox.setEnabled(false);
      }
      else if (satisfiabilityButton.isSelected()) {
        reasoning = SATISFIABILITY;
        normalizeBox.setEnabled(false);
      }
      else if (subsumptionButton.isSelected()) {
        reasoning = SUBSUMPTION;
        normalizeBox.setEnabled(true);
      }
    }
    else if (cmd.equals("FaCT") || cmd.equals("SHIQ")) {
      if (factButton.isSelected())
        usingFaCT = true;
      else
        usingFaCT = false;
    }
  }

  /**
   * Reads only the first preferences element anywhere under the root. Without one, no field or
   * property changes. Attributes use two default conventions: some flags default to on and are
   * turned off only by "no", others default to off and are turned on only by "yes".
   */
  public static void initialise(Document doc) {
    Element docel = doc.getDocumentElement();
    // item(0) is null when no preferences element exists, and casting null is allowed, which is
    // why the null check that follows is enough.
    Element el = (Element)docel.getElementsByTagName("preferences").item(0);
    NodeList nl;
    if (el != null) {
      nl = el.getElementsByTagName("reasoner");
      if (nl != null) {
        // Every reasoner element is applied in document order, so with several of them the last
        // one wins for each attribute.
        for (int i=0; i<nl.getLength(); i++) {
          Element reas = (Element)nl.item(i);
          // getAttribute returns "" for a missing attribute, so a missing host leaves
          // OilEd.reasonerHost unchanged.
          if (!reas.getAttribute("host").equals(""))
            OilEd.reasonerHost = reas.getAttribute("host");
          if (!reas.getAttribute("port").equals(""))
            OilEd.reasonerPort = reas.getAttribute("port");
          // Default-on flag: inverses="no" gives false, while "yes", "false" or a missing
          // attribute all give true.
          inverses = !reas.getAttribute("inverses").equals("no");
          individualSupport = !reas.getAttribute("individualSupport").equals("no");
          includeAxioms = !reas.getAttribute("includeAxioms").equals("no");
          includeDomains = !reas.getAttribute("includeDomains").equals("no");
          includeRanges = !reas.getAttribute("includeRanges").equals("no");
        }
      }
      // Proxy values go straight into the JVM's system properties, where the dialog's proxy fields
      // later read them.
      nl = el.getElementsByTagName("proxy");
      if (nl != null) {
        for (int i=0; i<nl.getLength(); i++) {
          Element prox = (Element)nl.item(i);
          if (!prox.getAttribute("host").equals(""))
            System.setProperty("http.proxyHost", prox.getAttribute("host"));
          if (!prox.getAttribute("port").equals(""))
            System.setProperty("http.proxyPort", prox.getAttribute("port"));
        }
      }

      nl = el.getElementsByTagName("exportExtensions");
      // Only the first exportExtensions element counts; an element without strict="yes" turns
      // strict extensions off.
      if (nl != null && nl.getLength() > 0) {
        Element ext = (Element)nl.item(0);
        strictExportExtensions =
          ext.getAttribute("strict").equals("yes");
      }

      // Default-off flags: if an inheritance element exists but omits supers, inferredSupers
      // becomes false despite its default of true. With no inheritance element, both flags keep
      // their current values.
      nl = el.getElementsByTagName("inheritance");
      if (nl != null && nl.getLength() > 0) {
        Element ext = (Element)nl.item(0);
        inheritedProperties =
          ext.getAttribute("restrictions").equals("yes");
        inferredSupers =
          ext.getAttribute("supers").equals("yes");
      }

      System.out.println("Setting temporary directory...");

      // A tmp element with a dir attribute uses that path; one without it uses the relative path
      // "tmp"; no tmp element leaves tmpDir as it was. new File only builds a path and does not
      // create the directory on disk.
      nl = el.getElementsByTagName("tmp");
      if (nl != null && nl.getLength() > 0) {
        Element t = (Element)nl.item(0);
        try {
          if (!t.getAttribute("dir").equals("")) {
            tmpDir = new File(t.getAttribute("dir"));
          }
          else tmpDir = new File("tmp");
        }
        catch (Exception exc) {
          System.out.println("Can't create tmp directory!");
          tmpDir = null;
        }
      }

      // Prints "null" when no temporary directory has been set.
      System.out.println("\t" + tmpDir);
    }
  }
}
