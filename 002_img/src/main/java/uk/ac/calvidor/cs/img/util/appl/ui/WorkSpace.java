package uk.ac.calvidor.cs.img.util.appl.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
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
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.CommandFactory;
import uk.ac.calvidor.cs.img.util.status.StatusBar;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

public class WorkSpace extends JPanel implements ActionListener, CommandFactory, StatusIndicator {
    /*
     * Button types for toolbar/menuitem
     */
    private static final int NORMAL_BUTTON = 0;
    private static final int RADIO_BUTTON = 1;
    private static final int CHECK_BUTTON = 2;
    protected Cursor oldCursor;
    // The menu and button string resources
    protected static ResourceBundle resources;

    static {
        try {
            // Loaded once per class; readResources can replace the bundle, but only before a
            // workspace is built, since menus and toolbars read it during construction.
            resources = ResourceBundle.getBundle("resources.WorkSpace", Locale.getDefault());
        } catch (MissingResourceException mre) {
            System.err.println("resources/WorkSpace.properties not found");
            // The interface cannot be built without this bundle, so startup ends here.
            System.exit(1);
        }
    }

    /*
     * String resource reading for generic menus and toolbars
     */
    public static void readResources(String resourceFile) {
        try {
            resources = ResourceBundle.getBundle(resourceFile, Locale.getDefault());
        } catch (MissingResourceException mre) {
            System.err.println(resourceFile + ".properties not found");
            // As with the default bundle, a missing file ends the program rather than leaving
            // resources unset.
            System.exit(1);
        }
    }

    // Our menu bar (at the top of the window)
    private JMenuBar menubar;

    /*
     * The regular toolbar
     */
    private JToolBar toolbar;
    private Component toolbarRegion;
    protected StatusBar status;
    private JTabbedPane tabbedPane;
    private Hashtable tabs;
    /*
     * Reference to our main window frame (used for busy cursor setting)
     */
    protected JFrame theFrame;
    // The group of commands (action listeners) associated with this UI
    protected Hashtable commandTable;
    // Table of menu item references, useful for menu item enable/disable
    protected Hashtable menuItems;
    protected ProjectItemPanel focusedProjectPanel;
    protected Vector projects;
    protected int projectCount;
    // The following are useful to make common accelerator/shortcut names
    // e.g.: QuitAction, QuitAccelerator, QuitLabel, QuitShortCut, ...
    // This is also nice if you write language bindings to the menu stuff,
    // gives some standards to work toward.
    public static final String shortcutSuffix = "ShortCut";
    public static final String acceleratorSuffix = "Accelerator";
    public static final String imageSuffix = "Image";
    public static final String audioSuffix = "Audio";
    public static final String pressedImageSuffix = "ImagePressed";
    public static final String selectedImageSuffix = "ImageSelected";
    public static final String labelSuffix = "Label";
    public static final String actionSuffix = "Action";
    public static final String tipSuffix = "Tooltip";
    // Actions handled by the workspace itself
    public static final String newProjectAction = "new";
    public static final String openProjectAction = "open";
    public static final String exitAction = "exit";
    // File dialog modes
    public static final int OPEN = 0;
    public static final int SAVE = 1;
    /*
     * paths for JFileDialog
     */
    protected File[] openSavePaths;
    /**
     * allowedActions that are enabled by default
     */
    private static final String[] allowedActions = {
            newProjectAction, openProjectAction, exitAction
    };

    /*
     * Create a vanilla workspace
     */
    public WorkSpace() {
        // Use double buffering
        super(true);
        // Use the cross-platform look-and-feel
        try {
            // Set before any component is created so the menus and toolbars pick up this
            // look-and-feel; failure falls back to the current one.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Error loading L&F: " + exc);
        }
        // Set a bevelled panel border
        setBorder(BorderFactory.createEtchedBorder());
        // Use a border layout for the frame
        setLayout(new BorderLayout());
        projects = new Vector();
        tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
        commandTable = new Hashtable();
        menuItems = new Hashtable();
        // Build up the menubar, putting it in the north of our frame
        menubar = createMenubar();
        add("North", menubar);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // Build up one or more toolbars, putting them
        // in the north of our frame
        toolbarRegion = this.createToolbarRegion();
        JPanel tpanel = new JPanel(new BorderLayout());
        tpanel.add("Center", toolbarRegion);
        JLabel icon = getLogo();

        if (icon != null) {
            icon.setBorder(BorderFactory.createLoweredBevelBorder());
            tpanel.add("East", icon);
        }
        panel.add("North", tpanel);
        panel.add("Center", tabbedPane);
        add("Center", panel);
        // Build up our statusbar, with the rest of
        // the UI at the south edge of the frame
        add("South", createStatusbar());
        // Enable the minimal commands
        for (int i = 0; i < allowedActions.length; i++) {
            JMenuItem mi = (JMenuItem) menuItems.get(allowedActions[i]);
            if (mi != null) mi.setEnabled(true);
        }
        // save, open paths
        openSavePaths = new File[2];
    }

    /*
     * Provide the logo component shown beside the toolbars; none by default
     */
    protected JLabel getLogo() {
        JLabel icon = null;
        return icon;
    }

    /*
     * Set the Frame we plug into, used for the busy cursor
     * and as the parent of file dialogs; also sets its icon image.
     */
    public void setFrame(JFrame frame) {
        theFrame = frame;
        // Needs the TitleImage resource; frame must be non-null.
        theFrame.setIconImage(new ImageIcon(getResource("TitleImage")).getImage());
    }

    /*
     * For indirect table of commands
     */
    public void putCommand(String name, Command theCommand) {
        commandTable.put(name, theCommand);
    }

    /*
     * May return null
     */
    public Command getCommand(String name) {
        return (Command) commandTable.get(name);
    }

    /*
     * Supply a common busy cursor for the application,
     * both for the statusbar and the workspace frame.
     * setDone() to restore the cursor to the default.
     */
    public synchronized void setBusy(boolean state) {
        if (!state) {
            setDone();
            return;
        }
        // Remembers the current cursor before switching to the wait cursor.
        oldCursor = theFrame.getCursor();
        theFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        status.setBusy(true);
    }

    /*
     * Supply a common busy cursor for the application
     */
    public synchronized void setDone() {
        // Always restores the default cursor, not the one saved by setBusy.
        theFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        status.setDone();
    }

    /*
     * Supply a status string to our statusbar
     */
    public void msg(String msg) {
        status.msg(msg);
    }

    /*
     * Supply a progressbar to our statusbar CONVENIENCE
     */
    public void beginProgress(int workload) {
        status.beginProgress(workload);
    }

    /*
     * Supply a progressbar to our statusbar UPDATED
     */
    public void setProgress(int amount) {
        status.setProgress(amount);
    }

    /*
     * Supply a progressbar to our statusbar COMPLETED
     */
    public void endProgress() {
        status.endProgress();
    }

    /*
     * Find the top-level frame that
     * encloses this panel. Useful for setting
     * the application-busy/done cursor for the screen.
     */
    public Frame getFrame() {
        for (Container p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof Frame) {
                return (Frame) p;
            }
        }
        return null;
    }

    /*
     * Create a menuitem from the bundle.
     *
     *      String key = cmd + shortcutSuffix ..
     *      String key = cmd + acceleratorSuffix ..
     *
     *      mi.setMnemonic(key)
     *
     * These reflect the textual shortcut or accelerator values if
     * found in the resource file.
     */
    protected JMenuItem createMenuItem(String cmd, int widgetType) {
        JMenuItem mi = null;
        switch (widgetType) {
            case RADIO_BUTTON:
                mi = new JRadioButtonMenuItem(getResourceString(cmd + labelSuffix));
                break;
            case CHECK_BUTTON:
                mi = new JCheckBoxMenuItem(getResourceString(cmd + labelSuffix));
                break;
            default:
                mi = new JMenuItem(getResourceString(cmd + labelSuffix));
                break;
        }
        // Mnemonic
        String shortcut = getResourceString(cmd + shortcutSuffix);
        if (shortcut != null) {
            // Only the first character of the ShortCut resource is used as the mnemonic; an empty
            // value would throw here.
            mi.setMnemonic(shortcut.charAt(0));
        }
        // Accelerator
        String accelerator = getResourceString(cmd + acceleratorSuffix);
        if (accelerator != null) {
            String[] keys = tokenize(accelerator);
            // With two or more tokens, e.g. "CTRL S", keys[1] gives the character and keys[0]
            // picks CTRL_MASK, any other word giving ALT_MASK; further tokens are ignored.
            if (keys.length > 1) {
                // BUG: only the first token qualifier is used with keystroke
                mi.setAccelerator(KeyStroke.
                        getKeyStroke(keys[1].charAt(0),
                                keys[0].equals("CTRL") ? Event.CTRL_MASK : Event.ALT_MASK));
            } else
                mi.setAccelerator(KeyStroke.getKeyStroke(keys[0]));
        }
        // Get any corresponding action string
        String actionName = getResourceString(cmd + actionSuffix);
        if (actionName == null) {
            // Assume cmd is the action name
            actionName = cmd;
        }
        mi.setActionCommand(actionName);
        mi.addActionListener(this);
        // Disable all menu items
        mi.setEnabled(false);
        // Keep a reference to the menu item
        menuItems.put(cmd, mi);

        return mi;
    }

    /*
     * A simpler way of createMenuItem(cmd, NORMAL_BUTTON);
     */
    protected JMenuItem createMenuItem(String cmd) {
        JMenuItem mi = new JMenuItem(getResourceString(cmd + labelSuffix));
        // Mnemonic
        String shortcut = getResourceString(cmd + shortcutSuffix);
        if (shortcut != null) {
            mi.setMnemonic(shortcut.charAt(0));
        }
        // Accelerator
        String accelerator = getResourceString(cmd + acceleratorSuffix);
        if (accelerator != null) {
            String[] keys = tokenize(accelerator);
            // Unlike the typed variant, a multi-token accelerator is passed whole to
            // KeyStroke.getKeyStroke for parsing.
            if (keys.length > 1)
                mi.setAccelerator(KeyStroke.getKeyStroke(accelerator));
            else
                mi.setAccelerator(KeyStroke.getKeyStroke(keys[0]));
        }
        // Get any corresponding action string
        String actionName = getResourceString(cmd + actionSuffix);
        if (actionName == null) {
            // Assume cmd is the action name
            actionName = cmd;
        }
        mi.setActionCommand(actionName);
        mi.addActionListener(this);
        // Disable all menu items
        mi.setEnabled(false);
        // Keep a reference to the menu item
        menuItems.put(cmd, mi);

        return mi;
    }

    /*
     * Given a command name, obtain it's JMenuItem,
     * or null.
     */
    protected JMenuItem getMenuItem(String cmd) {
        return (JMenuItem) menuItems.get(cmd);
    }

    /*
     * Specializations override these methods to provide the
     * correct resource bundle. The first supports locale
     * selection, while the second is used for loading images.
     */
    protected String getResourceString(String key) {
        // A missing key yields null instead of an exception, and callers treat null as "not
        // configured".
        String str;
        try {
            str = resources.getString(key);
        } catch (MissingResourceException mre) {
            str = null;
        }
        return str;
    }

    protected URL getResource(String key) {
        String name = getResourceString(key);
        if (name != null) {
            // Resource names are resolved through the class loader, so image paths are relative to
            // the classpath root.
            URL url = this.getClass().getClassLoader().getResource(name);
            return url;
        }
        return null;
    }

    /*
     * Reference to the regular toolbar
     */
    protected Container getToolbar() {
        return toolbar;
    }

    /*
     * Reference to our menubar
     */
    protected JMenuBar getMenubar() {
        return menubar;
    }

    protected Component createStatusbar() {
        status = new StatusBar("Copyright \251 2003 Example Research Group",
                new ImageIcon(getResource("Status_busyImage")),
                new ImageIcon(getResource("Status_normalImage")));
        return status;
    }

    /*
     * Create a toolbar region from the workspace resources
     */
    private Component createToolbarRegion() {
        JPanel toolRegion = new JPanel();
        toolRegion.setLayout(new BoxLayout(toolRegion, BoxLayout.Y_AXIS));
        /*
         * For each toolbar nominated,
         * create a new line of the region
         * and place the toolbar
         */
        String[] toolBars = tokenize(getResourceString("toolbarMenu"));
        for (int i = 0; i < toolBars.length; i++) {
            JPanel toolbarPanel = new JPanel();
            toolbarPanel.setLayout(new BorderLayout());
            // createToolbar replaces the toolbar field each time, so getToolbar returns only the
            // last toolbar listed in toolbarMenu.
            JToolBar toolbar = (JToolBar) this.createToolbar(toolBars[i]);
            toolbarPanel.add("North", toolbar);
            toolRegion.add(toolbarPanel);
            // Listener does nothing; it only registers on each toolbar panel.
            ContainerListener cl = new ContainerListener() {
                public void componentAdded(ContainerEvent ce) {
                }

                public void componentRemoved(ContainerEvent ce) {
                }
            };
            toolbarPanel.addContainerListener(cl);
        }
        return toolRegion;
    }

    /*
     * Create the regular toolbar from the workspace resources
     */
    private Component createToolbar(String key) {
        toolbar = new JToolBar();
        toolbar.setFloatable(false);
        String[] toolKeys = tokenize(getResourceString(key));
        for (int i = 0; i < toolKeys.length; i++) {
            // "-" in a toolbar list becomes a 5-pixel gap rather than a tool.
            if (toolKeys[i].equals("-"))
                toolbar.add(Box.createHorizontalStrut(5));
            else
                createTool(toolKeys[i], toolbar);
        }
        // Trailing glue pushes the tools to the left end of the bar.
        toolbar.add(Box.createHorizontalGlue());
        return toolbar;
    }

    protected void createTool(String key, JToolBar toolbar) {
        if (key.endsWith("Radio")) {
            String[] radioKeys = tokenize(getResourceString(key));
            ButtonGroup toolGroup = new ButtonGroup();
            ButtonGroup menuGroup = new ButtonGroup();
            for (int i = 0; i < radioKeys.length; i++) {
                if (radioKeys[i].equals("-"))
                    toolbar.add(Box.createHorizontalStrut(5));
                else {
                    // Each radio key gets its own menu item and button, grouped separately, so
                    // menu items and buttons stay mutually exclusive within their own kind.
                    JMenuItem mi = createMenuItem(radioKeys[i], RADIO_BUTTON);
                    AbstractButton theButton = createToolbarButton(radioKeys[i], RADIO_BUTTON);
                    toolGroup.add(theButton);
                    toolbar.add(theButton);
                    menuGroup.add(mi);
                }
            }
        } else if (key.endsWith("Check")) {
            String[] checkKeys = tokenize(getResourceString(key));
            for (int i = 0; i < checkKeys.length; i++) {
                if (checkKeys[i].equals("-"))
                    toolbar.add(Box.createHorizontalStrut(5));
                else {
                    createMenuItem(checkKeys[i], CHECK_BUTTON);
                    AbstractButton theButton = createToolbarButton(checkKeys[i], CHECK_BUTTON);
                    toolbar.add(theButton);
                }
            }
        } else {
            // A plain tool reuses a menu item the menubar already built for the same key, so menu
            // and button share one item; otherwise one is created here.
            JMenuItem mi = (JMenuItem) menuItems.get(key);
            if (mi == null) mi = createMenuItem(key);
            AbstractButton theButton = createToolbarButton(key, NORMAL_BUTTON);
            toolbar.add(theButton);
        }
    }

    protected AbstractButton createToolbarButton(String key, int buttonType) {
        URL url = getResource(key + imageSuffix);
        ActionListener actionListener;
        PropertyChangeListener propertyListener;
        ItemListener itemListener = null;

        // Get any corresponding action string
        String actionName = getResourceString(key + actionSuffix);
        if (actionName == null) {
            // Assume cmd is the action name
            actionName = key;
        }
        // The menu item is looked up by the command key, under which createMenuItem files items.
        JMenuItem mi = getMenuItem(key);

        AbstractButton button;
        switch (buttonType) {
            case RADIO_BUTTON:
                button = new JRadioButton(new ImageIcon(url)) {
                    // Centres the button vertically in the toolbar row regardless of icon height.
                    public float getAlignmentY() {
                        return 0.5f;
                    }
                };
                url = getResource(key + pressedImageSuffix);
                button.setPressedIcon(new ImageIcon(url));
                url = getResource(key + selectedImageSuffix);
                button.setSelectedIcon(new ImageIcon(url));
                actionListener = createMenuItemActionListener(button);
                itemListener = createMenuItemStateChangedListener(button);
                propertyListener = createMenuItemChangeListener(button);
                break;
            case CHECK_BUTTON:
                button = new JCheckBox(new ImageIcon(url)) {
                    public float getAlignmentY() {
                        return 0.5f;
                    }
                };
                url = getResource(key + pressedImageSuffix);
                button.setPressedIcon(new ImageIcon(url));
                url = getResource(key + selectedImageSuffix);
                button.setSelectedIcon(new ImageIcon(url));
                actionListener = createMenuItemActionListener(button);
                itemListener = createMenuItemStateChangedListener(button);
                propertyListener = createMenuItemChangeListener(button);
                break;
            default:
                button = new JButton(new ImageIcon(url)) {
                    public float getAlignmentY() {
                        return 0.5f;
                    }
                };
                actionListener = createMenuItemActionListener(button);
                propertyListener = createMenuItemChangeListener(button);
                break;
        }

        // Change some button properties, etc
        button.setRequestFocusEnabled(false);
        button.setMargin(new Insets(1, 1, 1, 1));
        // Make the button a listener as opposed to the menuitem
        mi.removeActionListener(this);
        button.setActionCommand(actionName);
        button.addActionListener(this);
        // Monitor the enabled state of the menuitem
        mi.addPropertyChangeListener(propertyListener);
        // And make the menuitem *act like* the button press
        mi.addActionListener(actionListener);
        if (itemListener != null) {
            mi.addItemListener(itemListener);
        }
        // The button starts in step with the menu item, which createMenuItem always leaves
        // disabled; the constructor later enables only allowedActions.
        button.setEnabled(mi.isEnabled());
        // Construct tooltip
        String tip = getResourceString(key + tipSuffix);
        if (tip != null) {
            button.setToolTipText(tip);
        }
        return button;
    }

    /*
     * Split a whitespace-separated string into its tokens;
     * a null string gives an empty array.
     */
    protected String[] tokenize(String input) {
        // Example: "new open - exit" gives four tokens, with "-" kept for callers to read as a
        // separator.
        Vector items = new Vector();
        if (input != null) {
            StringTokenizer tokenizer = new StringTokenizer(input);
            while (tokenizer.hasMoreTokens()) items.addElement(tokenizer.nextToken());
            String[] cmd = new String[items.size()];
            for (int i = 0; i < cmd.length; i++)
                cmd[i] = (String) items.elementAt(i);
            return cmd;
        } else
            return new String[0];
    }

    /*
     * Create the menubar from the workspace resources,
     * and add each one to the menubar.
     *
     * Returns the menubar.
     */
    protected JMenuBar createMenubar() {
        JMenuBar mb = new JMenuBar();
        String[] menuKeys = tokenize(getResourceString("menubar"));
        for (int i = 0; i < menuKeys.length; i++) {
            JMenu m = createMenu(menuKeys[i]);
            if (m != null) mb.add(m);
        }
        return mb;
    }

    /*
     * Intelligently create a menu from the bundle
     */
    protected JMenu createMenu(String key) {
        String[] itemKeys = tokenize(getResourceString(key));
        JMenu menu = new JMenu(getResourceString(key + labelSuffix));
        String shortcut = getResourceString(key + shortcutSuffix);
        if (shortcut != null) {
            menu.setMnemonic(shortcut.charAt(0));
        }
        for (int i = 0; i < itemKeys.length; i++) {
            // Keys ending in "Menu" recurse into submenus, so a key list naming itself would
            // recurse without end.
            if (itemKeys[i].endsWith("Menu")) {
                JMenu submenu = createMenu(itemKeys[i]);
                menu.add(submenu);
            } else if (itemKeys[i].equals("-")) {
                menu.addSeparator();
            } else {
                JMenuItem mi;
                // Menus build only normal and check items; radio items come from toolbar Radio
                // keys through createTool.
                if (itemKeys[i].endsWith("Check"))
                    mi = createMenuItem(itemKeys[i], CHECK_BUTTON);
                else
                    mi = this.createMenuItem(itemKeys[i]);
                menu.add(mi);
            }
        }
        return menu;
    }

    /*
     * Create name for new project panel
     */
    protected String newProjectName() {
        // Counts up for the whole session and is never reset, e.g. UntitledProject1,
        // UntitledProject2, even after tabs close.
        projectCount++;
        return "UntitledProject" + projectCount;
    }

    /*
     * Create new project panel
     */
    protected ProjectPanel newProjectPanel() {
        return new ProjectPanel(this, newProjectName(), menuItems);
    }

    /*
     * Open a project panel; by default a new untitled one
     */
    protected ProjectPanel openProjectPanel() {
        return new ProjectPanel(this, newProjectName(), menuItems);
    }

    /*
     * Listen for project panel focus events
     * CONVENIENCE
     */
    protected void projectPanelFocused(ProjectItemPanel projectPanel) {
        focusedProjectPanel = projectPanel;
    }

    /*
     * Listen for project panel rename events
     */
    protected void projectPanelRenamed(ProjectItemPanel projectPanel) {
        // Finds the tab by component, so the panel must already have been added with
        // addNewProjectPanel.
        tabbedPane.setTitleAt(tabbedPane.indexOfComponent(projectPanel), projectPanel.getName());
    }

    /*
     * Add a new panel for a project
     */
    protected void addNewProjectPanel(ProjectPanel project) {
        projects.add(project);
        ProjectItemPanelListener projectPanelListener = new ProjectPanelListener(this, project);
        project.addProjectItemPanelListener(projectPanelListener);
        // The new tab is selected straight away, so it becomes the visible project.
        tabbedPane.addTab(project.getName(), null, project);
        tabbedPane.setSelectedComponent(project);
    }

    /*
     * Listeners linking menu items to their toolbar buttons
     * CONVENIENCE
     */
    protected PropertyChangeListener createMenuItemChangeListener(AbstractButton button) {
        return new MenuItemChangedListener(button);
    }

    protected MenuItemActionListener createMenuItemActionListener(AbstractButton button) {
        return new MenuItemActionListener(button);
    }

    protected MenuItemStateChangedListener createMenuItemStateChangedListener(AbstractButton button) {
        return new MenuItemStateChangedListener(button);
    }


    protected class ProjectPanelListener implements ProjectItemPanelListener {
        WorkSpace ws;
        ProjectItemPanel pip;

        ProjectPanelListener(WorkSpace ws, ProjectItemPanel pip) {
            this.ws = ws;
            this.pip = pip;
        }

        public void focusGained() {
            ws.projectPanelFocused(pip);
        }

        public void renamed(ProjectItemPanel pip) {
            ws.projectPanelRenamed(pip);
        }

        public void focusLost() {
        }

        public void modified(boolean change) {
        }

        public void closed(ProjectItemPanel pip) {
            closeProjectPanel();
        }
    }

    /**
     * Removes whichever panel last gained focus, not necessarily the one that raised the event.
     */
    protected void closeProjectPanel() {
        tabbedPane.remove(focusedProjectPanel);
        focusedProjectPanel = null;
    }

    protected boolean closeAllProjectPanels() {
        boolean result = true;
        // Closes tabs from the last one backwards; each panel is focused first so
        // closeProjectPanel, reached through its closed event, removes that panel.
        while (result) {
            int last = tabbedPane.getTabCount();
            if (last > 0) {
                // Every tab is assumed to hold a ProjectPanel; any other component placed in
                // tabbedPane would fail this cast.
                ProjectPanel pp = (ProjectPanel) tabbedPane.getComponentAt(last - 1);
                pp.focusGained();
                // A refused close ends the loop with false, leaving the remaining tabs open and
                // stopping doQuit from exiting.
                result = pp.tryClose();
            } else
                break;
        }
        return result;
    }

    private class MenuItemActionListener implements ActionListener {
        AbstractButton button;

        MenuItemActionListener(AbstractButton b) {
            button = b;
        }

        public void actionPerformed(ActionEvent e) {
            button.doClick();
        }
    }

    private class MenuItemChangedListener implements PropertyChangeListener {
        AbstractButton button;

        MenuItemChangedListener(AbstractButton b) {
            button = b;
        }

        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();

            // Only the enabled property is relayed; other property changes are ignored.
            if (propertyName.equals("enabled")) {
                Boolean enabledState = (Boolean) e.getNewValue();
                button.setEnabled(enabledState.booleanValue());
            }
        }
    }

    private class MenuItemStateChangedListener implements ItemListener {
        AbstractButton b;

        MenuItemStateChangedListener(AbstractButton b) {
            this.b = b;
        }

        public void itemStateChanged(ItemEvent e) {
            AbstractButton origin = (AbstractButton) e.getSource();
            // Copies the menu item's selected state onto the linked button.
            b.setSelected(origin.isSelected());
        }
    }


    /*
     * Respond to the menu items. This
     * is the central action listener actionPerformed() for most
     * menu commands.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(newProjectAction)) {
            addNewProjectPanel(newProjectPanel());
        } else if (cmd.equals(openProjectAction)) {
            ProjectPanel pp = openProjectPanel();
            if (pp != null)
                addNewProjectPanel(pp);
        } else if (cmd.equals(exitAction)) {
            doQuit();
        } else if (focusedProjectPanel != null) {
            focusedProjectPanel.actionPerformed(e);
        }
    }

    /*
     * Get filename from user
     * CONVENIENCE
     */
    public String getFileName(String original, String title, int mode, FileFilter filter) {
        // mode indexes openSavePaths, so it must be OPEN (0) or SAVE (1); each mode remembers its
        // own last directory, starting at user.dir.
        if (openSavePaths[mode] == null)
            openSavePaths[mode] = new File(System.getProperty("user.dir"));
        File initialPath = openSavePaths[mode];
        JFileChooser fileDialog = new JFileChooser(initialPath);
        fileDialog.addChoosableFileFilter(filter);
        fileDialog.setFileFilter(filter);
        // Setup the dialog
        fileDialog.setDialogType(mode == SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileDialog.setDialogTitle(title);
        fileDialog.setSelectedFile(new File(original));
        // Show it
        int result = fileDialog.showDialog(theFrame, null);
        // If user clicked on ok button
        if (result == JFileChooser.APPROVE_OPTION) {
            File theFile = fileDialog.getSelectedFile();
            // Only an approved choice updates the remembered directory; a cancel returns null and
            // keeps the old one.
            openSavePaths[mode] = fileDialog.getCurrentDirectory();
            return theFile.getAbsolutePath();
        }
        return null;
    }

    public void doQuit() {
        // Exits only once every project panel has agreed to close.
        if (closeAllProjectPanels())
            System.exit(0);
    }

    /*
     * Override the window closing events, so
     * we can warn the user of unsaved data.
     * The doQuit() method is overridable.
     */
    protected static final class AppCloser extends WindowAdapter {
        WorkSpace ws;

        AppCloser(WorkSpace ws) {
            this.ws = ws;
        }

        /**
         * Frame uses DO_NOTHING_ON_CLOSE, so this listener alone decides whether the window
         * closes.
         */
        public void windowClosing(WindowEvent e) {
            ws.doQuit();
        }
    }

    /*
     * This method really just creates a workspace and places it into
     * a centred frame with the title from the resources.
     */
    public static void main(String[] args) {
        try {
            String vers = System.getProperty("java.version");
            // Compares version strings lexically, e.g. "1.1.8" sorts before "1.2".
            if (vers.compareTo("1.2") < 0) {
                System.out.println("!!!WARNING: Swing must be run with a " +
                        "1.2 or higher version VM!!!");
            }
            System.out.println("Java version: " + vers);
            System.out.println("Starting Generic WorkSpace...");
            JFrame frame = new JFrame();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setTitle(resources.getString("Title"));
            frame.setBackground(Color.lightGray);
            // Closing is left to AppCloser so unsaved projects can refuse the exit.
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.setSize(700, 600);
            // Centres the 700 by 600 frame: half the screen size minus half the frame size, e.g.
            // 1024x768 places it at 162,84.
            frame.setLocation(screenSize.width / 2 - 350, screenSize.height / 2 - 300);
            WorkSpace ws = new WorkSpace();
            System.out.println("Done...");
            ws.setFrame(frame);
            frame.getContentPane().add(ws, BorderLayout.CENTER);
            frame.addWindowListener(new AppCloser(ws));
            System.out.println("Ready.");
            frame.show();
        } catch (Throwable t) {
            System.out.println("Uncaught exception: " + t);
            t.printStackTrace();
        }
    }
}
