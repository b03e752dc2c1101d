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

    private static final String RES = "001_tornerex/src/test/resources/simple/";

    private void prove(String path, String cd, String ns, String lhs, String rhs, String cdRule) throws Exception {
        File out = tmp.newFolder(cd);
        App.main(new String[]{"-o", path + ".owl", "-c", path + ".txt",
                "-a", "<" + ns + lhs + "> SubClassOf <" + ns + rhs + ">", "-r", "Lethe", "-cd", cd,
                "-od", out.getPath(), "-on", "proof", "-ee"});
        String proof = new String(Files.readAllBytes(new File(out, "proof.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(proof, proof.contains("\"finalConclusion\": \"" + lhs + " ⊑ " + rhs));
        assertTrue(proof, proof.contains("\"ruleName\": \"" + cdRule + "\""));
        String stats = new String(Files.readAllBytes(new File(out, "stats.csv").toPath()), StandardCharsets.UTF_8);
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
        File dir = tmp.newFolder("in");
        Files.write(new File(dir, "t.owl").toPath(), ("Prefix(:=<" + ns + ">) Ontology(<http://example.org/t>\n"
                + "SubClassOf(:A ObjectSomeValuesFrom(:r :P)) SubClassOf(ObjectSomeValuesFrom(:r :Q) :E))\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "t.txt").toPath(), "P: x = 5\nQ: 2 x = 10\n".getBytes(StandardCharsets.UTF_8));
        prove(dir.getPath() + "/t", "LinearConstraints", ns, "A", "E", "[Gaussian elimination]");
    }
}
