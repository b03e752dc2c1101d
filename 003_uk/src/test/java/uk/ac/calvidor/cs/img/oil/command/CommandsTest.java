package uk.ac.calvidor.cs.img.oil.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import img.fact.server.ReasonerServer;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.ui.DialogAnswerer;
import uk.ac.calvidor.cs.img.oil.ui.OilEd;
import uk.ac.calvidor.cs.img.oil.ui.OilEdPreferences;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.oil.ui.ParentProjectPanel;
import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.ServerConnection;

/**
 * The editor's commands, run as the menus run them (ParentProjectPanel.runCommand), with the
 * file dialog answered by the test. Needs a display (Xvfb) for the editor and its message boxes.
 */
public class CommandsTest {
    static ORB server;
    static String port;
    static StringWriter logText = new StringWriter();
    static OilEd ed;

    @BeforeClass public static void start() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) { port = Integer.toString(s.getLocalPort()); }
        server = ReasonerServer.start(port, "FaCTServer");
        ed = new OilEd(new PrintWriter(logText, true));
    }

    @AfterClass public static void stop() {
        server.shutdown(false);
    }

    /** animal; carnivore == animal and eats some animal; lion < animal, eats some animal. */
    static OilProject zoo(boolean inverse) throws Exception {
        OilProject p = new OilProject("zoo");
        Ontology o = p.getOntology();
        o.setURI("http://example.org/zoo");
        uk.ac.calvidor.cs.img.oil.data.Class animal = o.getClassNamed("animal", true);
        animal.setDefinition(new ClassDefinition());
        Property eats = o.getPropertyNamed("eats", true);
        if (inverse) eats.addInverse(o.getPropertyNamed("eaten-by", true));
        ClassDefinition cd = new ClassDefinition();
        cd.setPrimitive(false);
        cd.addSuperClass(new ClassName(animal));
        cd.addRestriction(new HasClass(eats, new ClassName(animal)));
        o.getClassNamed("carnivore", true).setDefinition(cd);
        cd = new ClassDefinition();
        cd.addSuperClass(new ClassName(animal));
        cd.addRestriction(new HasClass(eats, new ClassName(animal)));
        o.getClassNamed("lion", true).setDefinition(cd);
        return p;
    }

    /** Registers c under its name with a file dialog that answers file (and the file type). */
    static ParentProjectPanel panel(OilProject p, Command c) {
        ed.putCommand(c.getCommandName(), c);
        return new ParentProjectPanel(ed, ed.getMenuItems(), p);
    }

    static String text(OilProject p) throws Exception {
        StringWriter w = new StringWriter();
        new uk.ac.calvidor.cs.img.oil.output.text.Renderer().renderOntology(p.getOntology(), w);
        return w.toString();
    }

    static File temp(String suffix) throws Exception {
        File f = File.createTempFile("oiled", suffix);
        f.deleteOnExit();
        return f;
    }

    static File resource(String name) throws Exception {
        return new File(CommandsTest.class.getClassLoader().getResource(name).toURI());
    }

    @Test public void saveThenOpenGivesTheSameOntology() throws Exception {
        OilProject p = zoo(true);
        final File f = temp(".oil");
        panel(p, new SaveProjectCommand(ed, new PrintWriter(logText, true), true) {
            protected String getFileName(String o, String t, int m, Object[] fs) { return f.getPath(); }
        }).runCommand("saveas");
        assertEquals(f.getName().substring(0, f.getName().indexOf('.')), p.getName());
        Command open = new OpenProjectCommand(ed, new PrintWriter(logText, true)) {
            protected String getFileName(String o, String t, int m, Object[] fs) {
                chosenType = "OIL Text";
                return f.getPath();
            }
        };
        open.reset();
        assertTrue(open.execute());
        OilProject q = (OilProject) open.getResultParameter().getValue();
        assertEquals(text(p), text(q));
        assertTrue(q.getOntology().getClassNamed("lion", false).getDefinition().getRestrictions().size() == 1);
    }

    @Test public void includesAnOilTextFileAndADamlOilFile() throws Exception {
        OilProject p = zoo(false);
        final String[] file = {resource("uk/ac/calvidor/cs/img/oil/parser/text/animals.oil").getPath(), "OIL Text"};
        ParentProjectPanel pp = panel(p, new IncludeProjectCommand(ed, new PrintWriter(logText, true)) {
            protected String getFileName(String o, String t, int m, Object[] fs) {
                chosenType = file[1];
                return file[0];
            }
        });
        pp.runCommand("include");
        assertTrue(named(p, "zebra-class").isImported());
        file[0] = resource("uk/ac/calvidor/cs/img/oil/examples/animals.daml").getPath();
        file[1] = "DAML+OIL";
        pp.runCommand("include");
        assertTrue(named(p, "Herbivore").isImported());
        assertTrue(p.getOntology().getClassNamed("lion", false) != null);
    }

    static uk.ac.calvidor.cs.img.oil.data.Class named(OilProject p, String name) {
        for (com.objectspace.jgl.DListIterator it = p.getOntology().getClasses().begin(); !it.atEnd(); it.advance())
            if (((uk.ac.calvidor.cs.img.oil.data.Class) it.get()).getName().equals(name))
                return (uk.ac.calvidor.cs.img.oil.data.Class) it.get();
        return null;
    }

    @Test public void exportsOilTextHtmlAndReasonerXml() throws Exception {
        String[][] kinds = {{"export_text", ".oil"}, {"export_html", ".html"}, {"export_shiq", ".xml"}};
        String[] out = new String[3];
        for (int i = 0; i < kinds.length; i++) {
            final File f = temp(kinds[i][1]);
            OilProject p = zoo(false);
            Command c = ed.getCommand(kinds[i][0]);
            GenericExportCommand g = new GenericExportCommand(ed, new PrintWriter(logText, true), kinds[i][0],
                (uk.ac.calvidor.cs.img.oil.output.Renderer) field(c, "renderer"), kinds[i][1], kinds[i][0]) {
                protected String getFileName(String o, String t, int m, Object[] fs) { return f.getPath(); }
            };
            panel(p, g).runCommand(kinds[i][0]);
            out[i] = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            ed.putCommand(kinds[i][0], c);
        }
        assertTrue(out[0], out[0].contains("class-def defined carnivore\n    subclass-of animal\n    slot-constraint eats has-value animal"));
        assertTrue(out[1], out[1].contains("carnivore") && out[1].contains("<html"));
        assertTrue(out[2], out[2].contains("<EQUALC><CONCEPT><PRIMITIVE NAME=\"carnivore\"/></CONCEPT><CONCEPT><AND>"
                                           + "<PRIMITIVE NAME=\"animal\"/><SOME><PRIMROLE NAME=\"eats\"/><PRIMITIVE NAME=\"animal\"/></SOME></AND></CONCEPT></EQUALC>"));
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test public void checkExpressivenessNeedsShiqOnlyWithInverses() throws Exception {
        DialogAnswerer ok = new DialogAnswerer(JOptionPane.OK_OPTION);
        panel(zoo(false), ed.getCommand("check_expressiveness")).runCommand("check_expressiveness");
        panel(zoo(true), ed.getCommand("check_expressiveness")).runCommand("check_expressiveness");
        ok.finish();
        assertEquals("[FaCT is enough to classify this ontology., SHIQ is required to classify this ontology.]",
                     ok.allMessages());
    }

    @Test public void submitThenCommitOrForgetTheReasonersSupers() throws Exception {
        ServerConnection sc = new ServerConnection("localhost", port);
        ed.putCommand("submit", new SubmitToFaCTCommand(ed, sc, new PrintWriter(logText, true)));
        ed.putCommand("commit_changes", new CommitFaCTChangesCommand(ed, sc, new PrintWriter(logText, true)));
        // forget; commit; commit with the "Sparse" preference (supers subsuming another are dropped)
        for (int run = 0; run < 3; run++) {
            OilEdPreferences.normalizeSupers = run == 2;
            OilProject p = zoo(false);
            ParentProjectPanel pp = new ParentProjectPanel(ed, ed.getMenuItems(), p);
            Ontology o = p.getOntology();
            uk.ac.calvidor.cs.img.oil.data.Class lion = o.getClassNamed("lion", false), carnivore = o.getClassNamed("carnivore", false);
            pp.runCommand("submit");
            assertTrue(p.getChangesPending());
            assertTrue(lion.getImplications().contains(carnivore));
            pp.runCommand(run > 0 ? "commit_changes" : "forget_changes");
            assertFalse(p.getChangesPending());
            assertEquals(run > 0, lion.getSupers().contains(carnivore));
            assertEquals(run == 1 ? 2 : 1, lion.getDefinition().getSuperClasses().size());
        }
        OilEdPreferences.normalizeSupers = false;
        sc.disconnectReasoner();
    }

    @Test public void anUnreachableReasonerIsReported() throws Exception {
        String free;
        try (ServerSocket s = new ServerSocket(0)) { free = Integer.toString(s.getLocalPort()); }
        StringWriter log = new StringWriter();
        // the ORB gives up connecting after 1 s instead of 60
        System.setProperty("com.sun.corba.ee.transport.ORBTCPConnectTimeouts", "100:1000:100:500");
        SubmitToFaCTCommand submit = new SubmitToFaCTCommand(ed, new ServerConnection("localhost", free), new PrintWriter(log, true));
        OilProject p = zoo(false);
        DialogAnswerer ok = new DialogAnswerer(JOptionPane.OK_OPTION);
        submit.reset();
        submit.setParameterValue(p);
        assertFalse(submit.execute());
        ok.finish();
        assertTrue(log.toString(), log.toString().startsWith("Can't connect to the reasoner"));
        assertFalse(p.getChangesPending());
    }
}
