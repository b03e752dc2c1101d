/*
 * Hand-builds one-step proofs over the coffee example and checks the score ProofEvaluator gives
 * each. The expected score is zero for a valid step, 4 for a step whose goal does not follow and 2
 * for a case with a premise the ontology lacks. Each axiom is paired with the constraints decoded
 * for its classes. The evaluator gets goal, ontology and domain before it scores the proof.
 */
package de.tornerex.lat.tools;

import static org.junit.Assert.assertEquals;

import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.extendedDataStructure.parser.ExtendedOntologyParser;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.math3.fraction.BigFraction;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;

public class ProofEvaluatorTest {
    private static final String NS = "http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/";
    private final OWLDataFactory df = OWLManager.getOWLDataFactory();

    /**
     * Builds the SubClassOf axiom between two classes of the namespace and attaches what
     * OWLClass2CDPDecoder.filterMap selects from the ontology's constraint map for that axiom.
     */
    private ExtendedAxiom<LinearConstraint<BigFraction>> ax(ExtendedOntology<LinearConstraint<BigFraction>> o, String sub, String sup) {
        OWLClass a = df.getOWLClass(IRI.create(NS + sub)), b = df.getOWLClass(IRI.create(NS + sup));
        return new ExtendedAxiom<>(df.getOWLSubClassOfAxiom(a, b),
                new OWLClass2CDPDecoder<LinearConstraint<BigFraction>>().filterMap(o.constraintMap(), df.getOWLSubClassOfAxiom(a, b)));
    }

    /** goal <= rule(premises), premises asserted. */
    private double evaluate(ExtendedOntology<LinearConstraint<BigFraction>> o, String rule, ExtendedAxiom<LinearConstraint<BigFraction>> goal,
                            ExtendedAxiom<LinearConstraint<BigFraction>>... premises) throws Exception {
        // The proof is rooted at goal; every premise also gets its own leaf inference with an
        // empty premise list.
        IProof<ExtendedAxiom<LinearConstraint<BigFraction>>> proof = new Proof<>(goal);
        proof.addInference(new Inference<>(goal, rule, Arrays.asList(premises)));
        for (ExtendedAxiom<LinearConstraint<BigFraction>> p : premises)
            proof.addInference(new Inference<>(p, "asserted", Collections.emptyList()));
        // Conclusion, ontology and domain name are all set before evaluate is called.
        ProofEvaluator<LinearConstraint<BigFraction>> e = new ProofEvaluator<>();
        e.setConclusion(goal);
        e.setExtendedOntology(o);
        e.setConcreteDomainName(ConcreteDomainName.LinearConstraints);
        return e.evaluate(proof);
    }

    @Test
    public void acceptsCorrectAndRejectsBrokenProofs() throws Exception {
        String f = "001_tornerex/src/test/resources/simple/cd1/coffee/coffee";
        ExtendedOntology<LinearConstraint<BigFraction>> o = ExtendedOntologyParser.bigParse(new File(f + ".owl"), new File(f + ".txt"));
        ExtendedAxiom<LinearConstraint<BigFraction>> shot = ax(o, "Order", "OneShot"), water = ax(o, "Order", "LittleWater");
        // shots = 1, water = 15 imply water - 15 shots = 0, not water - 50 shots = 0
        assertEquals(0, evaluate(o, "[Gaussian elimination]", ax(o, "Order", "Ristretto"), shot, water), 0);
        // Here 15 - 50·1 = -35, not 0, so the goal does not follow and the expected score is 4.
        assertEquals(4, evaluate(o, "[Gaussian elimination]", ax(o, "Order", "Lungo"), shot, water), 0);
        // an OWL step checked by HermiT, and an asserted premise that is not in the ontology
        assertEquals(4, evaluate(o, "Class Hierarchy", ax(o, "Order", "Hot"), shot), 0);
        // With Order ⊑ Coffee in place of the water premise, the expected score is 2.
        assertEquals(2, evaluate(o, "[Gaussian elimination]", ax(o, "Order", "Ristretto"), shot, ax(o, "Order", "Coffee")), 0);
    }
}
