package uk.ac.calvidor.cs.img.util.appl.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.CommandFactory;
import uk.ac.calvidor.cs.img.util.status.StatusBar;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 * This acts as the super-class (and main development base) for
 * applications which primarily operate by means of a tabbed
 * display in which projects can be opened. Each project has at least
 * one sub-panel etc.<p>
 *
 * <p><b>Title</b>:WorkSpace (main application window) <br>
 * <b>Description</b>: Contains several WorkspaceArea objects<br>
 */
public class WorkSpace extends JPanel implements  ActionListener, CommandFactory,
	StatusIndicator
{
	// Attributes

 // Constants ----------------------------------------------------------------
  // Menu item types
  private static final int NORMAL_BUTTON=0, RADIO_BUTTON=1, CHECK_BUTTON=2;
  protected Cursor oldCursor;
    protected  static ResourceBundle resources;

   private JMenuBar menubar;   // Menubar
   private JToolBar toolbar;   // Toolbars

   private Component toolbarRegion;

   protected StatusBar status; // Status bar

 // The main content of the workspace: the tab panel
   private JTabbedPane tabbedPane;
   // Each tab contains whatever the derived class provides as each project's internal content.

   private Hashtable tabs;

 // The menus
   protected JFrame theFrame;
   protected Hashtable commandTable;
   protected Hashtable menuItems;

 // Each tab handles what is appropriate for each individual project (and subs). This is
 // here to handle GUI actions that might be available while multiple projects
 // exist. The tabs respond to an individual project holding "focus".
   protected ProjectItemPanel focusedProjectPanel;

 // All projects, in display order:
  protected Vector projects;
  protected int projectCount;

  /**
   * Replaces the shared static bundle for every WorkSpace. Call it before construction, since
   * menus and toolbars read the bundle only while they are being built.
   */
  public static void readResources(String bundleName)
  {
    try {
      resources = ResourceBundle.getBundle(bundleName, Locale.getDefault());
    }
    catch (MissingResourceException mre)
    {
      System.err.println(bundleName + ".properties not found");
      System.exit(1);
    }
  }

  // Suffixes


  public static final String shortcutSuffix = "ShortCut";
  public static final String acceleratorSuffix = "Accelerator";
  public static final String imageSuffix = "Image";
  public static final String audioSuffix = "Audio";
  public static final String pressedImageSuffix = "ImagePressed";
  public static final String selectedImageSuffix = "ImageSelected";
  public static final String labelSuffix = "Label";
  public static final String actionSuffix = "Action";
  public static final String tipSuffix = "Tooltip";

  // Standard Generic Command Actions
  // and those REQUIRED by WorkSpace
  public static final String newProjectAction = "new";
  public static final String openProjectAction = "open";
  public static final String exitAction = "exit";

  public static final int OPEN = 0;
  public static final int SAVE = 1;
  protected File[] openSavePaths;    // Paths

  static {
    try {
      resources = ResourceBundle.getBundle("resources.WorkSpace", Locale.getDefault());
    }
    catch (MissingResourceException mre)
    {
      System.err.println("resources/WorkSpace.properties not found");
      System.exit(1);
    }
  }

  //------------------------------------------------
  // Constructor
  //------------------------------------------------
  public WorkSpace()
  {
    // The true argument makes this panel double-buffered.
    super(true);

    try
    {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception exc)
    {
      System.err.println("Error loading L&F: " + exc);
    }

    // Give this panel an etched border
    setBorder(BorderFactory.createEtchedBorder());
    // A BorderLayout
    this.setLayout(new BorderLayout());

    projects = new Vector();

    // Create tabbed pane for tab view
    tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

    commandTable = new Hashtable();
    menuItems = new Hashtable();

    // Add the menu bar
    menubar = createMenubar();
    // The menubar is placed in this panel's NORTH area and not set on the frame, so it moves with
    // the panel.
    add(menubar, BorderLayout.NORTH);

    // Now the rest of the window
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());

    toolbarRegion = createToolbarRegion();

    JPanel tpanel = new JPanel(new BorderLayout());
    tpanel.add(toolbarRegion, BorderLayout.CENTER);

    JLabel icon = getLogo();
    if (icon != null) {
      icon.setBorder(BorderFactory.createLoweredBevelBorder());
      tpanel.add(icon, BorderLayout.EAST);
    }

    // Add the toolbars
    panel.add(tpanel, BorderLayout.NORTH);
    panel.add(tabbedPane, BorderLayout.CENTER);


    // Put the two together
    this.add(panel, BorderLayout.CENTER);
    // createStatusbar assigns the status field, which the StatusIndicator methods rely on, so it
    // must run before any of them are called.
    this.add(createStatusbar(), BorderLayout.SOUTH);
    // Enable only the menu items that are always available (new, open, exit):

    for (int i=0; i < allowedActions.length; i++)
    {
      // Only items already built from the "menubar" and toolbar resources are found here; every
      // item starts disabled, so anything not in allowedActions stays greyed until a project
      // enables it.
      JMenuItem mi = (JMenuItem) menuItems.get(allowedActions[i]);
      if (mi != null)
        mi.setEnabled(true);
    }
    // One remembered directory each for OPEN (index 0) and SAVE (index 1).
    openSavePaths = new File[2];
  }


  /**
   * Can be overridden by child classes
   */
  protected JLabel getLogo() {
    return null;
  }



  /**
   * Sets the owning frame and its icon
   */
  public void setFrame(JFrame frame) {
    theFrame = frame;
    // The frame must be set before setBusy, setDone or getFileName are used, since they all use
    // theFrame.
    theFrame.setIconImage(new ImageIcon(getResource("TitleImage")).getImage());
  }


  /**
   * Registers a command under the given name
   */
  public void putCommand(String name, Command theCommand) {
    commandTable.put(name, theCommand);
  }



   private static final String[] allowedActions =
       {newProjectAction, openProjectAction, exitAction};


  // Command Factory
  /**
   * Looks up a registered command by name
   */
  public Command getCommand(String name) {
    return (Command) commandTable.get(name);
  }

  // Status Indicator methods

  /**
   * Indicate busyness, actually, the starting of long-running task;
   * remembers the previous cursor
   */
  public synchronized void setBusy(boolean state) {
    // The cursor is saved and setDone restores it. A false state ends the busy period instead.
    if (!state) {
      setDone();
      return;
    }
    oldCursor = theFrame.getCursor();
    theFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    status.setBusy(true);
  }


  /**
   * Indicate no longer busy, task (started by setBusy) has ended
   */
  public synchronized void setDone() {
    theFrame.setCursor(oldCursor != null ? oldCursor
        : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    status.setDone();
  }


  /**
   * Update status but not as part of a long-term operation
   */
  public void msg(String msg) {
    status.msg(msg);
  }


  /**
   * A long-term operation started
   * @param workload total amount of work
   */
  public void beginProgress(int workload) {
    status.beginProgress(workload);
  }


  /**
   * Progress towards end of long-term operation
   */
  public void setProgress(int amount) {
    status.setProgress(amount);
  }


  /**
   * A long-term operation ended
   */
  public void endProgress() {
    status.endProgress();
  }


 /**
  * Get the parent frame
  */
  public Frame getFrame()
  {
    // Walks up the container chain and returns null while the panel is not yet inside a Frame.
    Container p = getParent();
    while (p != null) {
      if (p instanceof Frame)
        return (Frame) p;
      p = p.getParent();
    }
    return null;
  }

  /**
   * Creates a menu item and adds it to the hashtable
   */
  protected JMenuItem createMenuItem(String cmd, int widgetType)
  {
    JMenuItem mi = null;
    switch (widgetType)
    {
      case RADIO_BUTTON :
        mi = new JRadioButtonMenuItem(getResourceString(cmd+labelSuffix));
        break;
      case CHECK_BUTTON :
        mi = new JCheckBoxMenuItem(getResourceString(cmd+labelSuffix));
        break;
      default :
        mi = new JMenuItem(getResourceString(cmd+labelSuffix));
    }

    String shortcut = getResourceString(cmd + shortcutSuffix);
    if (shortcut != null)
      mi.setMnemonic(shortcut.charAt(0));
    String accelerator = getResourceString(cmd + acceleratorSuffix);
    if (accelerator != null)
    {
      String[] keys = tokenize(accelerator);
      // A two-token accelerator such as "CTRL N" is built by hand: the first token chooses CTRL,
      // and any other first token means ALT; the key is the first character of the second token. A
      // single token is parsed whole by KeyStroke.
      if (keys.length > 1)
        mi.setAccelerator(KeyStroke.getKeyStroke(keys[1].charAt(0),
           keys[0].equals("CTRL") ? InputEvent.CTRL_MASK : InputEvent.ALT_MASK));
      else
        mi.setAccelerator(KeyStroke.getKeyStroke(keys[0]));
    }

    String astr = getResourceString(cmd+actionSuffix);
    // With no "Action" resource, the action command is the key itself, so a command name and its
    // menu key can differ only by adding that resource.
    if (astr == null)
      astr = cmd;
    mi.setActionCommand(astr);

    mi.addActionListener(this);
    // Items start disabled; the constructor turns on only the allowed actions.
    mi.setEnabled(false);

    // A second item created under the same key replaces the first in the table, and only the newer
    // one can then be looked up.
    menuItems.put(cmd, mi);
    return mi;
  }

  protected JMenuItem createMenuItem(String cmd)
  {
    JMenuItem mi = new JMenuItem(getResourceString(cmd+labelSuffix));

    String shortcut = getResourceString(cmd + shortcutSuffix);
    if (shortcut != null)
      mi.setMnemonic(shortcut.charAt(0));

    String accelerator = getResourceString(cmd + acceleratorSuffix);
    if (accelerator != null)
    {
      String[] keys = tokenize(accelerator);
      // Unlike the typed overload, this version hands the whole accelerator string to KeyStroke,
      // so it must use KeyStroke's own syntax, for example "control N".
      if (keys.length > 1)
        mi.setAccelerator(KeyStroke.getKeyStroke(accelerator));
      else
        mi.setAccelerator(KeyStroke.getKeyStroke(keys[0]));
    }

    String astr = getResourceString(cmd+actionSuffix);
    if (astr == null)
      astr = cmd;
    mi.setActionCommand(astr);

    mi.addActionListener(this);
    mi.setEnabled(false);

    menuItems.put(cmd, mi);
    return mi;
  }

  /**
   * Return the menuItem for a given command
   */
  protected JMenuItem getMenuItem(String cmd)
  {
    return (JMenuItem) (menuItems.get(cmd));
  }

  protected String getResourceString(String name)
  {
    String str;
    try {
      str = resources.getString(name);
    }
    catch (MissingResourceException mre)
    {
      // A missing key gives null instead of an exception; callers take null to mean the optional
      // resource is absent.
      str = null;
    }
    return str;
  }

  protected URL getResource(String key)
  {
    String name = getResourceString(key);
    if (name != null) {
      // The resource value is taken as a path on the class loader's classpath, not a file path.
      return this.getClass().getClassLoader().getResource(name);
    }
    return null;
  }

  /**
   * The toolbar
   */
  protected Container getToolbar()
  {
    return toolbar;
  }

  /**
   * The menubar
   */
  protected JMenuBar getMenubar()
  {
      return menubar;
  }

  // Creates and populates the status bar with appropriate items
  protected Component createStatusbar()
  {
    status = new StatusBar("Copyright \u00a9 2001 Example Labs", new ImageIcon(getResource("Status_busyImage")),
        new ImageIcon(getResource("Status_normalImage")));

    return status;
  }

  // Constructs a toolbar panel, with a toolbar for each item
  private Component createToolbarRegion()
  {
    JPanel toolRegion = new JPanel();
    toolRegion.setLayout(new BoxLayout(toolRegion, BoxLayout.Y_AXIS));
    // Create the toolbars

    String[] toolBars = tokenize(getResourceString("toolbarMenu"));

    for (int i = 0; i < toolBars.length; i++)
    {
      JPanel toolbarPanel = new JPanel();
      toolbarPanel.setLayout(new BorderLayout());
      JToolBar toolbar = (JToolBar)createToolbar(toolBars[i]);
      toolbarPanel.add(toolbar, BorderLayout.NORTH);

      toolRegion.add(toolbarPanel);

      // Revalidating this WorkSpace whenever a component is added to or removed from a toolbar
      // panel keeps the layout in step with the toolbar row.
      ContainerListener cl = new ContainerAdapter()
      {
        public void componentAdded(ContainerEvent e){
          revalidate();
        }
        public void componentRemoved(ContainerEvent e){
          revalidate();
        }
      };
      toolbarPanel.addContainerListener(cl);
    }
    return toolRegion;
  }

  private Component createToolbar(String key)
  {
    // The toolbar field is overwritten for each toolbar created, so getToolbar returns only the
    // last one named in "toolbarMenu".
    toolbar = new JToolBar();
    toolbar.setFloatable(false);

    String[] toolKeys = tokenize(getResourceString(key));

    // Create each key
    for (int i = 0; i < toolKeys.length; i++)
    {
      if (toolKeys[i].equals("-"))
        toolbar.add(Box.createHorizontalStrut(5));
      else
      /* Create Buttons */
        createTool(toolKeys[i], toolbar);

    }
    toolbar.add(Box.createHorizontalGlue());

    return toolbar;
  }

  /**
   * Identifies a tool, ie. radio, check or normal button
   */
  protected void createTool(String key, JToolBar toolbar)
  {
    // Must be a Radio
    if (key.endsWith("Radio"))
    {
      String[] radioKeys = tokenize(getResourceString(key));
      // Radio toolbar buttons and their radio menu items get separate groups, so each row keeps
      // its own single selection, and MenuItemStateChangedListener mirrors menu selection onto the
      // button.
      ButtonGroup toolGroup = new ButtonGroup();
      ButtonGroup menuGroup = new ButtonGroup();
      for (int i = 0; i < radioKeys.length; i++)
      {
        if (radioKeys[i].equals("-"))
          toolbar.add(Box.createHorizontalStrut(5));
        else {
          /*
           * create a radio menuItem ...
           *
           */
          JMenuItem mi = createMenuItem(radioKeys[i], RADIO_BUTTON);
          /*
           * Create the matching toolbar button
           */
          AbstractButton theButton = createToolbarButton(radioKeys[i], RADIO_BUTTON);
          /* Add to both toolbar and menubar */
          toolGroup.add(theButton);
          toolbar.add(theButton);
          menuGroup.add(mi);

        }
      }
    }
    else if (key.endsWith("Check"))
    {
      String[] checkKeys = tokenize(getResourceString(key));
      for (int i = 0; i < checkKeys.length; i++)
      {
        if (checkKeys[i].equals("-"))
          toolbar.add(Box.createHorizontalStrut(5));
        else {
          JMenuItem mi = createMenuItem(checkKeys[i], CHECK_BUTTON);
          AbstractButton theButton = createToolbarButton(checkKeys[i], CHECK_BUTTON);
          toolbar.add(theButton);
        }
      }
    }
    else
    {
    /**
     * Predefined NORMAL MenuItems
     */
      JMenuItem mi = (JMenuItem)menuItems.get(key);
      if (mi == null)
        mi = createMenuItem(key);
      AbstractButton theButton = createToolbarButton(key, NORMAL_BUTTON);
      toolbar.add(theButton);
    }
  }


  /**
   * Handles NORMAL, RADIO, AND CHECK buttons along with the appropiate
   * listeners
   */
  protected AbstractButton createToolbarButton(String key, int buttonType)
  {
    URL url = getResource(key+imageSuffix);
    AbstractButton b=null;
    ActionListener al=null;
    PropertyChangeListener pl=null;
    ItemListener il=null;

    String astr = getResourceString(key+actionSuffix);
    if (astr == null)
      astr = key;

    // The menu item is looked up by key, the name it was stored under when created.
    JMenuItem mi = getMenuItem(key);
    switch(buttonType)
    {
      case RADIO_BUTTON :
        b = new JRadioButton(new ImageIcon(url))
        {
          // Centring on the Y axis keeps icons of different heights lined up inside the toolbar.
          public float getAlignmentY(){ return 0.5f; }
        };
        url = getResource(key+pressedImageSuffix);
        b.setPressedIcon(new ImageIcon(url));
        url = getResource(key+selectedImageSuffix);
        b.setSelectedIcon(new ImageIcon(url));
        al = createMenuItemActionListener(b);
        il = createMenuItemStateChangedListener(b);
        pl = createMenuItemChangeListener(b);
        break;
      case CHECK_BUTTON :
        b = new JCheckBox(new ImageIcon(url))
        {
          public float getAlignmentY(){ return 0.5f; }
        };
        url = getResource(key+pressedImageSuffix);
        b.setPressedIcon(new ImageIcon(url));
        url = getResource(key+selectedImageSuffix);
        b.setSelectedIcon(new ImageIcon(url));
        al = createMenuItemActionListener(b);
        il = createMenuItemStateChangedListener(b);
        pl = createMenuItemChangeListener(b);
        break;
      default :
        b = new JButton(new ImageIcon(url))
        {
          public float getAlignmentY(){ return 0.5f; }
        };
        al = createMenuItemActionListener(b);
        pl = createMenuItemChangeListener(b);
    }

    b.setRequestFocusEnabled(false);
    b.setMargin(new Insets(1,1,1,1));

    // Determines the command action to use
    mi.removeActionListener(this);
    b.setActionCommand(astr);
    b.addActionListener(this);
    mi.addPropertyChangeListener(pl);
    mi.addActionListener(al);
    if (il != null) mi.addItemListener(il);

    // The button copies the menu item's current enabled state; after this, MenuItemChangedListener
    // keeps the two in step whenever the menu item is enabled or disabled.
    b.setEnabled(mi.isEnabled());

    String tip = getResourceString(key + tipSuffix);
    if (tip != null)
      b.setToolTipText(tip);

    return b;
  }


  /**
   * A generic tokenizer
   */
  protected String[] tokenize(String input)
  {
    Vector v = new Vector();
    // A null input, such as a missing resource, gives an empty array, so loops over optional lists
    // simply do nothing.
    if (input != null)
    {
      StringTokenizer t = new StringTokenizer(input);
      while (t.hasMoreTokens())
        v.addElement(t.nextToken());
      String[] cmd = new String[v.size()];
      for (int i = 0; i < cmd.length; i++)
        cmd[i] = (String) v.elementAt(i);
      return cmd;
    }
    else return new String[0];
  }

  /**
   * Creates the menubar and its items ...
   */
  protected JMenuBar createMenubar()
  {
    JMenuBar mb = new JMenuBar();
    String[] menuKeys = tokenize(getResourceString("menubar"));
    for (int i = 0; i < menuKeys.length; i++)
    {
      JMenu m = createMenu(menuKeys[i]);
      if (m != null)
        mb.add(m);
    }
    return mb;
  }


  /**
   * The menus, recursively and their items ...
   */
  protected JMenu createMenu(String key)
  {
    String[] itemKeys = tokenize(getResourceString(key));
    JMenu menu = new JMenu(getResourceString(key + labelSuffix));

    String shortcut = getResourceString(key + shortcutSuffix);
    if (shortcut != null)
      menu.setMnemonic(shortcut.charAt(0));

    for (int i = 0; i < itemKeys.length; i++)
    {
      // Keys ending in "Menu" recurse into submenus and "-" adds a separator. The resource tree
      // must not refer back to itself, or the recursion never ends.
      if (itemKeys[i].endsWith("Menu"))
      {
        JMenu submenu = createMenu(itemKeys[i]);
        menu.add(submenu);
      }
      else if (itemKeys[i].equals("-"))
        menu.addSeparator();
      else {
        JMenuItem mi;
        if (itemKeys[i].endsWith("Check"))
          mi = createMenuItem(itemKeys[i], CHECK_BUTTON);
        else
          mi = createMenuItem(itemKeys[i]);
        menu.add(mi);
      }
    }
    return menu;
  }


  // Command Manipulation Methods
  protected String newProjectName()
  {
    // Numbers only ever increase, even when tabs are closed, so the first two projects are
    // "UntitledProject1" and "UntitledProject2", and so on.
    projectCount ++;
    return "UntitledProject" + projectCount;
  }

  /**
   * Creates the panel for a new project tab.
   */
  protected ProjectPanel newProjectPanel()
  {
    return new ProjectPanel(this, newProjectName(), menuItems);
  }

  protected ProjectPanel openProjectPanel() {
    return new ProjectPanel(this, newProjectName(), menuItems);
  }


  /**
   * Project-specific handling
   */
  protected void projectPanelFocused(ProjectItemPanel projP) {
    focusedProjectPanel = projP;
  }


  /**
   * Project-specific handling
   */
  protected void projectPanelRenamed(ProjectItemPanel projP) {
    // indexOfComponent returns -1 if the panel has no tab, so only panels added through
    // addNewProjectPanel should be renamed.
    tabbedPane.setTitleAt(tabbedPane.indexOfComponent(projP), projP.getName());
  }


  /**
   * Processing on new tab panel
   */
  protected void addNewProjectPanel(ProjectPanel project) {
    // Projects are appended to the list and never removed from it when a tab closes.
    projects.add(project);
    project.addProjectItemPanelListener(new ProjectPanelListener(this, project));
    tabbedPane.addTab(project.getName(), null, project);
    tabbedPane.setSelectedComponent(project);
  }


  /**
   * Programmer expected to override this if required
   */
  protected PropertyChangeListener createMenuItemChangeListener(AbstractButton b) {
    return new MenuItemChangedListener(b);
  }


  /**
   * Programmer expected to override this if required
   */
  protected MenuItemActionListener createMenuItemActionListener(AbstractButton b) {
    return new MenuItemActionListener(b);
  }


  /**
   * Programmer expected to override this if required
   */
  protected MenuItemStateChangedListener createMenuItemStateChangedListener(AbstractButton b) {
    return new MenuItemStateChangedListener(b);
  }

  //********************************************************************************************************************
  /**
   * Handles interaction with project panels
   */
  protected class ProjectPanelListener implements ProjectItemPanelListener
  {
    // Attributes
    WorkSpace ws;
    ProjectItemPanel pip;

    // Methods
    ProjectPanelListener(WorkSpace ws, ProjectItemPanel pip)
    {
      this.ws = ws;
      this.pip = pip;
    }
    public void focusGained()
    {
      ws.projectPanelFocused(pip);
    }

    /* Yes - really ignore the next two */
    public void focusLost()
    {
    }

    public void modified(boolean change)
    {
    }

    public void renamed(ProjectItemPanel pip)
    {
      ws.projectPanelRenamed(pip);
    }

    public void closed(ProjectItemPanel pip)
    {
      closeProjectPanel();
    }
  } // End of ProjectPanelListener ------------------------------------------------------------------

  /**
   * Removes the focused project's tab
   */
  protected void closeProjectPanel()
  {
    // Closes whichever panel holds focus, not necessarily the one that raised the event;
    // closeAllProjectPanels focuses each panel before closing it for this reason.
    tabbedPane.remove(focusedProjectPanel);
    focusedProjectPanel = null;
  }


  /**
   * Try to veto closing of all open tabs and hence all associated projects
   * Eg. User may whish to confirm saving of tabs before closing
   *
   * @return true if all closed
   */
  protected boolean closeAllProjectPanels() {
    // Closes tabs from last to first and stops at the first veto. Since each approved close
    // removes a tab, the count shrinks on every pass until it reaches zero.
    boolean result = true;
    while (result) {
      int last = tabbedPane.getTabCount();
      if (last <= 0)
        break;
      ProjectPanel pp = (ProjectPanel) tabbedPane.getComponentAt(last - 1);
      // Giving the panel focus first makes sure closeProjectPanel removes this panel when it
      // closes.
      pp.focusGained();  // Make it the focused panel before trying to close it
      result = pp.tryClose();
    }
    return result;
  }


  /**
   * Clicks the button when the menu item fires
   */
  private class MenuItemActionListener implements ActionListener
  {
    AbstractButton button;
    MenuItemActionListener(AbstractButton b)
    {
      button = b;
    }
    public void actionPerformed(ActionEvent e)
    {
      button.doClick();
    }
  } // End MenuItemActionListener




  // Mimics menu item state changes
  private class MenuItemChangedListener implements PropertyChangeListener
  {
    AbstractButton button;

    MenuItemChangedListener(AbstractButton b)
    {
      button = b;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
      String propertyName = e.getPropertyName();
      // Only the "enabled" property is mirrored onto the button; other property changes are
      // ignored.
      if (propertyName.equals("enabled")) {
        Boolean enabledState = (Boolean)e.getNewValue();
        button.setEnabled(enabledState.booleanValue());
      }
    }
  } // End MenuItemChangedListener


  // Mirrors the menu item's selection onto the toolbar button
  private class MenuItemStateChangedListener implements ItemListener
  {
    AbstractButton b;

    MenuItemStateChangedListener(AbstractButton b)
    {
      this.b = b;
    }

    public void itemStateChanged(ItemEvent e)
    {
      AbstractButton origin = (AbstractButton)e.getSource();
      b.setSelected(origin.isSelected());
    }
  }// End MenuItemStateChangedListener


  //**********************************************************************************************
  // Action Listener
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();
    if (cmd.equals(newProjectAction))
    {
      addNewProjectPanel(newProjectPanel());
    }
    else if (cmd.equals(openProjectAction))
    {
      // A subclass can return null to cancel opening, and then no tab is added.
      ProjectPanel pp = openProjectPanel();
      if (pp != null) {
        addNewProjectPanel(pp);
      }
    }
    else if (cmd.equals(exitAction))
    {
      doQuit();
    }
    else
    {
      // Any other command goes to the focused project and is dropped when no project has focus.
      if (focusedProjectPanel != null)
        focusedProjectPanel.actionPerformed(e);  // Pass-through
    }
  }

 public String getFileName(String original, String title, int mode,
			      FileFilter filter)
 {
   // The first use of each mode starts in the working directory; after an approved choice, the
   // dialog's current directory is remembered for that mode.
   if(openSavePaths[mode] == null)
     openSavePaths[mode] = new File(System.getProperty("user.dir"));

   File initialPath = openSavePaths[mode];
   JFileChooser fileDialog = new JFileChooser(initialPath);
   fileDialog.addChoosableFileFilter(filter);
   fileDialog.setFileFilter(filter);
   fileDialog.setDialogType((mode == SAVE?
			     JFileChooser.SAVE_DIALOG:
			     JFileChooser.OPEN_DIALOG));
   fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
   fileDialog.setDialogTitle(title);
   fileDialog.setSelectedFile(new File(original));
   int result = fileDialog.showDialog(theFrame,null);
   if (result == JFileChooser.APPROVE_OPTION)
   {
     File theFile = fileDialog.getSelectedFile();
     openSavePaths[mode] = fileDialog.getCurrentDirectory();
     return theFile.getAbsolutePath();
   }
   return null;
 }

  // Quits the application once all projects have been closed
  public void doQuit() {
    // The application exits only when every project agreed to close; a veto keeps it running.
    if (closeAllProjectPanels()) {  // If managed to close all projects
      System.exit(0);
    }
  }


  //********************************************************************************************************************
   /** listens for window event to quit the WorkSpace Framework
    */
  protected static final class AppCloser extends WindowAdapter
  {
    // Attributes
    WorkSpace ws;
    // Methods
    AppCloser(WorkSpace ws)
    {
      this.ws = ws;
    }
    public void windowClosing(WindowEvent e)
    {
      ws.doQuit();
    }
  }

  //************************************************************************************************************************
  /**
   * Startup method
   */
  public static void main(String[] args)
  {
    try
    {
      String vers = System.getProperty("java.version");
      // A string comparison of version text, enough to tell versions below "1.2".
      if (vers.compareTo("1.2") < 0)
      {
        System.out.println("!!!WARNING: Swing must be run with a 1.2 or higher version VM!!!");
      }
      System.out.println("Java version: " + vers);
      System.out.println("Starting Generic WorkSpace...");
      JFrame frame = new JFrame();
        // Get the screen size
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      frame.setTitle(resources.getString("Title"));
      frame.setBackground(Color.lightGray);
      // Closing the window is left to AppCloser, so projects can veto the quit.
      frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      frame.setSize(700, 600);
      // Centres the 700 by 600 window by subtracting half its size, 350 and 300.
      frame.setLocation(screenSize.width/2 - 350, screenSize.height/2  -300);
      WorkSpace ws = new WorkSpace();
      System.out.println("Done...");

      ws.setFrame(frame);
      frame.getContentPane().add(ws, BorderLayout.CENTER);

      frame.addWindowListener(new AppCloser(ws));
      System.out.println("Ready.");

      frame.show();
    }
    catch (Throwable t)
    {
      System.out.println("Uncaught exception: " + t);
      t.printStackTrace();
    }
  } // End main method

}
