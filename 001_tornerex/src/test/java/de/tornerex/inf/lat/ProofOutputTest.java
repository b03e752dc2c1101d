/*
 * Builds a small proof of A ⊑ D over named classes, reduces it to its minimal tree-size proof, and
 * checks the JSON and GraphML files written from it. The proof has a short and a long derivation
 * of A ⊑ D, plus a cyclic inference, so the reduction must choose between routes and also avoid
 * the loop. The GraphML test also draws a two-element counter-model and checks its nodes and edge.
 * All output goes to a temporary folder.
 */
package de.tornerex.inf.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.json.JsonProofWriter;
import de.tornerex.inf.lat.evee.proofs.proofGenerators.TreeProofGenerator;
import de.tornerex.inf.lat.generators.GraphMLGenerator;
import de.tornerex.inf.lat.model.data.Element;
import de.tornerex.inf.lat.model.data.Relation;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;

public class ProofOutputTest {
    private final OWLDataFactory df = OWLManager.getOWLDataFactory();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the subclass axiom a ⊑ b between classes named under the urn:o# prefix.
     */
    private OWLAxiom sub(String a, String b) {
        return df.getOWLSubClassOfAxiom(df.getOWLClass(IRI.create("urn:o#" + a)), df.getOWLClass(IRI.create("urn:o#" + b)));
    }

    /** A ⊑ D from A ⊑ B, B ⊑ D, or (longer) from A ⊑ C, C ⊑ D with A ⊑ C itself derived; plus a cycle. */
    private IProof<OWLAxiom> proof() {
        IProof<OWLAxiom> p = new Proof<>(sub("A", "D"));
        List<String[]> asserted = Arrays.asList(new String[]{"A", "B"}, new String[]{"B", "D"}, new String[]{"A", "E"},
                new String[]{"E", "C"}, new String[]{"C", "D"});
        // Each asserted axiom is an inference with no premises, so it is a leaf of any proof.
        asserted.forEach(s -> p.addInference(new Inference<>(sub(s[0], s[1]), "asserted", Collections.emptyList())));
        p.addInference(new Inference<>(sub("A", "C"), "Class Hierarchy", Arrays.asList(sub("A", "E"), sub("E", "C"))));
        p.addInference(new Inference<>(sub("A", "D"), "Class Hierarchy", Arrays.asList(sub("A", "C"), sub("C", "D"))));
        p.addInference(new Inference<>(sub("A", "D"), "Class Hierarchy", Arrays.asList(sub("A", "B"), sub("B", "D"))));
        // This makes A ⊑ B depend on the final conclusion, so a tree built from this inference
        // would never end.
        p.addInference(new Inference<>(sub("A", "B"), "Cycle", Collections.singletonList(sub("A", "D"))));
        return p;
    }

    @Test
    public void minimalTreeSizeProofAndJson() throws Exception {
        // The route through B counts 3 inferences (A ⊑ B, B ⊑ D, A ⊑ D), while the route through C
        // counts 5 (A ⊑ E, E ⊑ C, A ⊑ C, C ⊑ D, A ⊑ D). The expected size of 3 therefore means the
        // short route was chosen.
        IProof<OWLAxiom> min = TreeProofGenerator.getMinimalTreeSizeProof(proof());
        assertEquals(3, min.getInferences().size());
        IInference<OWLAxiom> last = min.getInferences(sub("A", "D")).iterator().next();
        // The premises must keep the order in which the inference listed them.
        assertEquals(Arrays.asList(sub("A", "B"), sub("B", "D")), last.getPremises());

        File f = new File(tmp.getRoot(), "p");
        new JsonProofWriter<OWLAxiom>().writeToFile(min, f.getPath());
        // writeToFile appends ".json" to the path it is given.
        String json = new String(Files.readAllBytes(new File(f.getPath() + ".json").toPath()), "UTF-8");
        // The expected prefix puts finalConclusion first, followed by the A ⊑ D inference as the
        // first entry of inferences.
        assertTrue(json, json.startsWith("{\n  \"finalConclusion\": \"SubClassOf(<urn:o#A> <urn:o#D>)\",\n  \"inferences\": [\n"
                + "    {\"conclusion\": \"SubClassOf(<urn:o#A> <urn:o#D>)\", \"ruleName\": \"Class Hierarchy\", \"premises\": ["));
    }

    @Test
    public void graphML() throws Exception {
        String base = new File(tmp.getRoot(), "g").getPath();
        // For the first proof in the list, drawProofs writes base + "_graphML1.hg.xml".
        GraphMLGenerator.drawProofs(Collections.singletonList(TreeProofGenerator.getMinimalTreeSizeProof(proof())), base, true);
        String hyper = new String(Files.readAllBytes(new File(base + "_graphML1.hg.xml").toPath()), "UTF-8");
        // The A ⊑ D inference appears as a hyperedge with two out endpoints, one per premise, and
        // one in endpoint for the conclusion.
        assertTrue(hyper, hyper.matches(".*<hyperedge id=\"\\d+\"><endpoint node=\"\\d+\" type=\"out\"/><endpoint node=\"\\d+\" "
                + "type=\"out\"/><endpoint node=\"\\d+\" type=\"in\"/><data key=\"label\">Class Hierarchy</data></hyperedge>.*"));
        // Nodes carry the axiom as an English sentence.
        assertTrue(hyper, hyper.contains("Every A is a D."));

        Element d0 = new Element("d0"), d1 = new Element("d1");
        OWLClass a = df.getOWLClass(IRI.create("urn:o#A"));
        d0.getTypes().add(a);
        d0.getRelations().add(new Relation(df.getOWLObjectProperty(IRI.create("urn:o#r")), d1, true, false));
        d1.getRelations().add(new Relation(df.getOWLObjectProperty(IRI.create("urn:o#r")), d0, false, true));
        File model = new File(tmp.getRoot(), "m.xml");
        GraphMLGenerator.drawCounterModel(Arrays.asList(d0, d1), model);
        String m = new String(Files.readAllBytes(model.toPath()), "UTF-8");
        // d0 is labelled with its types in brackets, and the test expects d0 and d1 under
        // consecutive ids in list order.
        assertTrue(m, m.contains("<node id=\"10048\"><data key=\"element\">d0</data><data key=\"label\">[A]</data></node>"));
        assertTrue(m, m.contains("<edge source=\"10048\" target=\"10049\"><data key=\"label\">r</data></edge>"));
    }
}
