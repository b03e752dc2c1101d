package de.tornerex.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** App from the command line on the shipped examples. */
public class AppTest {
    private static final String RES = "001_tornerex/src/test/resources/simple/";
    private static final String COFFEE = "http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/";
    private static final String DRONES = "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-distance#";
    private static final String T = "http://example.org/t#";
    /** A ⊑ ∃r.(P ⊓ R): a filler that is no class name. */
    private static final String FILLER = "Prefix(:=<" + T + ">)\nOntology(<http://example.org/t>\n"
            + "SubClassOf(:A ObjectSomeValuesFrom(:r ObjectIntersectionOf(:P :R)))\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** example: the path of its .owl and .txt without the extension, under RES or absolute. */
    private File run(String example, String cd, String ns, String lhs, String rhs) throws Exception {
        File out = tmp.newFolder();
        String base = Paths.get(RES).resolve(example).toString();
        App.main(new String[]{"-o", base + ".owl", "-c", base + ".txt", "-cd", cd,
                "-a", "<" + ns + lhs + "> SubClassOf <" + ns + rhs + ">", "-od", out.getPath(), "-ee"});
        return out;
    }

    /** Writes an ontology in functional syntax and its constraints to a temporary example. */
    private String example(String ontology, String constraints) throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "x.owl").toPath(), ontology.getBytes("UTF-8"));
        Files.write(new File(dir, "x.txt").toPath(), constraints.getBytes("UTF-8"));
        return new File(dir, "x").getAbsolutePath();
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** The one stats row: entailed or not, explanation successful. */
    private static void assertRow(File out, String cd, String entailed) throws Exception {
        List<String> rows = Files.readAllLines(new File(out, "stats.csv").toPath());
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains(",Elk," + cd + "," + entailed + ","));
        assertTrue(rows.get(1), rows.get(1).contains(",True,-,-,"));
        assertTrue(new File(out, "times.csv").length() > 0);
    }

    @Test
    public void linearConstraints() throws Exception {
        File out = run("cd1/coffee/coffee", "LinearConstraints", COFFEE, "Order", "Ristretto");
        String proof = read(new File(out, "out.json"));
        assertTrue(proof, proof.contains("\"ruleName\": \"[Gaussian elimination]\", \"premises\": [\"Order ⊑ OneShot"));
        assertRow(out, "LinearConstraints", "True");
        assertTrue(read(new File(out, "stats.csv")).contains("Correct!"));

        out = run("cd1/coffee/coffee", "LinearConstraints", COFFEE, "Order", "Lungo");
        String model = read(new File(out, "out"));
        assertTrue(model.contains("<Class IRI=\"" + COFFEE + "Order\"/>"));
        // water = 15, shots = 1: a Ristretto, not a Lungo (water = 50 shots)
        assertTrue(model, model.contains("#integer\">15</Literal>"));
        assertRow(out, "LinearConstraints", "False");
        // Beta: the cup of the order and the cup of its coffee are two elements
        assertTrue(model.contains(COFFEE + "d3\""));

        // Mistake is unsatisfiable (shots = 1 and shots = 2): the Alpha model, with one cup
        out = run("cd1/coffee/coffee", "LinearConstraints", COFFEE, "Order", "Mistake");
        model = read(new File(out, "out"));
        assertTrue(model.contains(COFFEE + "d2\"") && !model.contains(COFFEE + "d3\""));
    }

    @Test
    public void qGreater() throws Exception {
        File out = run("cd2/drones/drones", "QGreater", DRONES, "World", "PartiallySafe");
        assertTrue(read(new File(out, "out.json")).contains("[QGreater]"));
        assertRow(out, "QGreater", "True");

        out = run("cd2/drones/drones", "QGreater", DRONES, "World", "Safe");
        String model = read(new File(out, "out"));
        assertTrue(model.contains("<DataProperty IRI=\"" + DRONES + "d3\"/>"));
        assertRow(out, "QGreater", "False");
    }

    /** The filler P ⊓ R gets a fresh name, so the concrete domain derives that it is Q (x = 2). */
    @Test
    public void complexFillerIsNamed() throws Exception {
        File out = run(example(FILLER + "SubClassOf(ObjectSomeValuesFrom(:r :Q) :E))", "P: x + y = 3\nR: x - y = 1\nQ: x = 2\n"),
                "LinearConstraints", T, "A", "E");
        assertTrue(read(new File(out, "out.json")).contains("[Gaussian elimination]"));
        assertRow(out, "LinearConstraints", "True");
        assertTrue(read(new File(out, "stats.csv")).contains("Correct!"));
    }

    /** With -ea (on in surefire) the counter-model is checked: d1 is P and R, with an s-successor in T. */
    @Test
    public void counterModelIsChecked() throws Exception {
        File out = run(example(FILLER + "SubClassOf(:P ObjectSomeValuesFrom(:s :T)))", ""), "LinearConstraints", T, "A", "T");
        assertRow(out, "LinearConstraints", "False");
        assertTrue(read(new File(out, "stats.csv")).contains("Correct!"));
        String model = read(new File(out, "out"));
        for (String c : new String[]{"P\"/>\n        <NamedIndividual IRI=\"" + T + "d1", "R\"/>\n        <NamedIndividual IRI=\"" + T + "d1",
                "T\"/>\n        <NamedIndividual IRI=\"" + T + "d2"})
            assertTrue(model, model.contains("<Class IRI=\"" + T + c));
    }

    @Test
    public void missingOptionOrUnknownClassExits1() throws Exception {
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), App.class.getName(),
                "-o", "x.owl").redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(1, p.waitFor());
        assertTrue(output, output.contains("Missing required options: c, a"));
        assertTrue(output, output.contains("usage: utility-name"));

        // a class the ontology lacks (a typo)
        p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), App.class.getName(),
                "-o", RES + "cd1/coffee/coffee.owl", "-c", RES + "cd1/coffee/coffee.txt", "-od", tmp.newFolder().getPath(),
                "-a", "<" + COFFEE + "Ordr> SubClassOf <" + COFFEE + "Lungo>").redirectErrorStream(true).start();
        output = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(1, p.waitFor());
        assertTrue(output, output.contains("NoSuchElementException"));
    }
}
