package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.xml.parsers.DocumentBuilderFactory;

import uk.ac.calvidor.cs.img.oil.command.CheckExpressivenessCommand;
import uk.ac.calvidor.cs.img.oil.command.CommitFaCTChangesCommand;
import uk.ac.calvidor.cs.img.oil.command.ForgetFaCTChangesCommand;
import uk.ac.calvidor.cs.img.oil.command.GenericExportCommand;
import uk.ac.calvidor.cs.img.oil.command.IncludeProjectCommand;
import uk.ac.calvidor.cs.img.oil.command.IncludeURLCommand;
import uk.ac.calvidor.cs.img.oil.command.OpenProjectCommand;
import uk.ac.calvidor.cs.img.oil.command.OpenURLCommand;
import uk.ac.calvidor.cs.img.oil.command.SaveProjectCommand;
import uk.ac.calvidor.cs.img.oil.command.SubmitToFaCTCommand;
import uk.ac.calvidor.cs.img.oil.output.graph.GraphRenderer;
import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.ServerCommand;
import uk.ac.calvidor.cs.img.util.appl.command.ServerConnection;
import uk.ac.calvidor.cs.img.util.appl.ui.ConnectionDialog;
import uk.ac.calvidor.cs.img.util.appl.ui.ProjectPanel;
import uk.ac.calvidor.cs.img.util.appl.ui.WorkSpace;

/**
 * The OIL ontology editor: the WorkSpace whose project tabs are ParentProjectPanels over
 * OilProjects, with the editor's commands registered under their menu actions, and the reasoner
 * reached at reasonerHost:reasonerPort (preferences, connection dialog).
 */
public class OilEd extends WorkSpace implements OntologyPluginPanelProvider {
    public static String reasonerHost = "localhost";
    public static String reasonerPort = "8000";

    /** Menu actions that need no project. */
    static final String[] alwaysAllowed = {"openURL", "preferences", "connect"};

    protected PrintWriter log;
    protected ServerConnection sc;
    private OilEdPreferences preferences;

    public OilEd() {
        this(new PrintWriter(System.out, true));
    }

    public OilEd(PrintWriter log) {
        super();
        this.log = log;
        sc = new ServerConnection(reasonerHost, reasonerPort);
        putCommand("save", new SaveProjectCommand(this, log, false));
        putCommand("saveas", new SaveProjectCommand(this, log, true));
        putCommand("open", new OpenProjectCommand(this, log));
        putCommand("openURL", new OpenURLCommand(this, log));
        putCommand("include", new IncludeProjectCommand(this, log));
        putCommand("includeURL", new IncludeURLCommand(this, log));
        putCommand("export_text", new GenericExportCommand(this, log, "export_text",
            new uk.ac.calvidor.cs.img.oil.output.text.Renderer(), ".oil", "OIL Text"));
        putCommand("export_html", new GenericExportCommand(this, log, "export_html",
            new uk.ac.calvidor.cs.img.oil.output.html.Renderer(), ".html", "HTML"));
        putCommand("export_shiq", new GenericExportCommand(this, log, "export_shiq",
            new uk.ac.calvidor.cs.img.oil.output.shiq.Renderer(), ".xml", "Reasoner XML"));
        putCommand("export_graph", new GenericExportCommand(this, log, "export_graph",
            new GraphRenderer(), ".dot", "Class Graph (dot)"));
        putCommand("check_expressiveness", new CheckExpressivenessCommand(this, log));
        putCommand("submit", new SubmitToFaCTCommand(this, sc, log));
        putCommand("commit_changes", new CommitFaCTChangesCommand(this, sc, log));
        putCommand("forget_changes", new ForgetFaCTChangesCommand(this, log));
        for (int i = 0; i < alwaysAllowed.length; i++) {
            JMenuItem mi = getMenuItem(alwaysAllowed[i]);
            if (mi != null) mi.setEnabled(true);
        }
    }

    public Hashtable getMenuItems() {
        return menuItems;
    }

    /** The project tab that has the focus, or null. */
    public ParentProjectPanel getProjectPanel() {
        return (ParentProjectPanel) focusedProjectPanel;
    }

    public DList getPlugins() {
        return new DList();
    }

    public ServerConnection getServerConnection() {
        return sc;
    }

    /** A new connection to reasonerHost:reasonerPort for the reasoner commands. */
    public void reconnect() {
        if (sc.hasReasoner()) sc.disconnectReasoner();
        sc = new ServerConnection(reasonerHost, reasonerPort);
        ((ServerCommand) getCommand("submit")).setServerConnection(sc);
        ((ServerCommand) getCommand("commit_changes")).setServerConnection(sc);
    }

    protected ProjectPanel newProjectPanel() {
        return new ParentProjectPanel(this, menuItems, new OilProject(newProjectName()));
    }

    /** Runs the open command; the panel of the project it read, or null. */
    protected ProjectPanel openProjectPanel() {
        return projectPanel(getCommand("open"));
    }

    private ProjectPanel projectPanel(Command c) {
        c.reset();
        if (!c.execute()) return null;
        return new ParentProjectPanel(this, menuItems, (OilProject) c.getResultParameter().getValue());
    }

    /** Adds the project as a new tab. */
    public ParentProjectPanel addProject(OilProject p) {
        ParentProjectPanel pp = new ParentProjectPanel(this, menuItems, p);
        addNewProjectPanel(pp);
        return pp;
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("openURL")) {
            ProjectPanel pp = projectPanel(getCommand("openURL"));
            if (pp != null) addNewProjectPanel(pp);
        } else if (cmd.equals("preferences")) {
            if (preferences == null) preferences = new OilEdPreferences(theFrame, this);
            preferences.setLocationRelativeTo(this);
            preferences.setVisible(true);
        } else if (cmd.equals("connect")) {
            ConnectionDialog cd = new ConnectionDialog(theFrame, "Reasoner", reasonerHost, reasonerPort);
            cd.show();
            if (!cd.aborted()) {
                reasonerHost = cd.getHost();
                reasonerPort = cd.getPort();
                reconnect();
                sc.connectToReasoner();
                msg(sc.hasReasoner() ? "Connected to " + reasonerHost + ":" + reasonerPort
                    : "Can't connect to " + reasonerHost + ":" + reasonerPort);
            }
        } else {
            if (cmd.equals("submit") && !sc.hasReasoner()) reconnect();
            super.actionPerformed(e);
        }
    }

    /**
     * Starts the editor; an argument names an XML configuration file whose <preferences>
     * element sets the preferences (reasoner host and port, proxy, ...).
     */
    public static void main(String[] args) {
        try {
            if (args.length > 0)
                OilEdPreferences.initialise(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                            .parse(new File(args[0])));
            JFrame frame = new JFrame();
            frame.setTitle(resources.getString("Title"));
            frame.setBackground(Color.lightGray);
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.setSize(900, 650);
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setLocation(Math.max(0, screen.width / 2 - 450), Math.max(0, screen.height / 2 - 325));
            OilEd oiled = new OilEd();
            oiled.setFrame(frame);
            frame.getContentPane().add(oiled, BorderLayout.CENTER);
            final OilEd ws = oiled;
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    ws.doQuit();
                }
            });
            frame.setVisible(true);
            System.out.println("OilEd ready.");
        } catch (Throwable t) {
            System.out.println("Uncaught exception: " + t);
            t.printStackTrace();
        }
    }
}
