/*
 * Runs the command-line application end to end with the Lethe option and inspects the files it
 * writes. The proof JSON must state the goal as its final conclusion and contain a step by the
 * concrete-domain rule. The stats CSV must record a True result and a correct check. Two tests
 * first write their own functional-syntax ontology and constraint file into the temporary folder.
 */
package de.tornerex.lat.letheCD;

import static org.junit.Assert.assertTrue;

import de.tornerex.lat.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** App -r Lethe on an entailed axiom of each concrete domain: a proof is written and checked. */
public class LetheAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Resolved against the working directory, as in the other test classes.
     */
    private static final String RES = "001_tornerex/src/test/resources/simple/";

    /**
     * path is the shared stem of the .owl and .txt inputs; the axiom is passed with full IRIs in
     * angle brackets, built from ns and the two short names.
     */
    private void prove(String path, String cd, String ns, String lhs, String rhs, String cdRule) throws Exception {
        // Named after the domain, so one test can call prove once per domain; a second call with
        // the same cd in one test would make newFolder throw because the folder already exists.
        File out = tmp.newFolder(cd);
        App.main(new String[]{"-o", path + ".owl", "-c", path + ".txt",
                "-a", "<" + ns + lhs + "> SubClassOf <" + ns + rhs + ">", "-r", "Lethe", "-cd", cd,
                "-od", out.getPath(), "-on", "proof", "-ee"});
        String proof = new String(Files.readAllBytes(new File(out, "proof.json").toPath()), StandardCharsets.UTF_8);
        // No closing quote follows rhs, so the conclusion only has to start with lhs ⊑ rhs; the
        // spacing after the colon must match the JSON the application writes.
        assertTrue(proof, proof.contains("\"finalConclusion\": \"" + lhs + " ⊑ " + rhs));
        assertTrue(proof, proof.contains("\"ruleName\": \"" + cdRule + "\""));
        String stats = new String(Files.readAllBytes(new File(out, "stats.csv").toPath()), StandardCharsets.UTF_8);
        // Matches a CSV fragment with reasoner, domain and a True result in adjacent columns.
        assertTrue(stats, stats.contains(",Lethe," + cd + ",True,"));
        assertTrue(stats, stats.contains(",Correct!,"));
    }

    @Test
    public void provesEntailedAxiomOfEachDomain() throws Exception {
        // Order ⊑ OneShot (shots = 1), Order ⊑ LittleWater (water = 15) ⟹ Ristretto (water - 15 shots = 0)
        prove(RES + "cd1/coffee/coffee", "LinearConstraints", "http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/",
                "Order", "Ristretto", "[Gaussian elimination]");
        // d1 > 5, d1 + 3 = d2, d2 - 1 = d3 ⟹ d3 > 6
        prove(RES + "cd2/drones/drones", "QGreater", "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-distance#",
                "World", "PartiallySafe", "[QGreater]");
    }

    @Test
    public void provesConstraintStepInsideExistential() throws Exception {
        // A ⊑ ∃r.P, ∃r.Q ⊑ E, P: x = 5 ⟹ Q: 2x = 10, so A ⊑ E
        String ns = "http://example.org/t#";
        // The rule gives each test a fresh temporary folder, so the name "in" never clashes across
        // tests.
        File dir = tmp.newFolder("in");
        Files.write(new File(dir, "t.owl").toPath(), ("Prefix(:=<" + ns + ">) Ontology(<http://example.org/t>\n"
                + "SubClassOf(:A ObjectSomeValuesFrom(:r :P)) SubClassOf(ObjectSomeValuesFrom(:r :Q) :E))\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "t.txt").toPath(), "P: x = 5\nQ: 2 x = 10\n".getBytes(StandardCharsets.UTF_8));
        // x = 5 gives 2·5 = 10, so P ⊑ Q and then ∃r.P ⊑ ∃r.Q ⊑ E; the proof needs a
        // Gaussian-elimination step under the existential.
        prove(dir.getPath() + "/t", "LinearConstraints", ns, "A", "E", "[Gaussian elimination]");
    }

    @Test
    public void provesExistentialTakenAfterItsFillerWasRefuted() throws Exception {
        // B (x = 1) ⊑ B2 (x = 2) is found unsatisfiable from G ⊑ ∃r.B before A ⊑ ∃r.C, C ⊑ B is reached
        String ns = "http://example.org/u#";
        File dir = tmp.newFolder("in");
        Files.write(new File(dir, "u.owl").toPath(), ("Prefix(:=<" + ns + ">) Ontology(<http://example.org/u>\n"
                + "SubClassOf(:G ObjectSomeValuesFrom(:r :B)) SubClassOf(:B :B2) SubClassOf(:A :A1) SubClassOf(:A1 :A2)\n"
                + "SubClassOf(:A2 :A3) SubClassOf(:A3 :A4) SubClassOf(:A4 ObjectSomeValuesFrom(:r :C)) SubClassOf(:C :B))\n")
                .getBytes(StandardCharsets.UTF_8));
        // x = 1 and x = 2 cannot both hold, so B is unsatisfiable; through C ⊑ B this spreads to
        // C, ∃r.C, A4 and back up to A.
        Files.write(new File(dir, "u.txt").toPath(), "B: x = 1\nB2: x = 2\n".getBytes(StandardCharsets.UTF_8));
        // E occurs in no axiom, so A ⊑ E is entailed only because A is unsatisfiable.
        prove(dir.getPath() + "/u", "LinearConstraints", ns, "A", "E", "[Gaussian elimination]");
    }
}
