package de.tornerex.inf.lat.evee.proofGenerators;

import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProofGenerator;
import de.tornerex.inf.lat.evee.proofs.tools.ProofTools;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.liveontologies.puli.DynamicProof;
import org.semanticweb.elk.owlapi.ElkProver;
import org.semanticweb.elk.owlapi.ElkProverFactory;
import org.semanticweb.elk.owlapi.proofs.ElkOwlInference;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.parameters.AxiomAnnotations;
import org.semanticweb.owlapi.model.parameters.Imports;
import org.semanticweb.owlapi.reasoner.InferenceType;

/**
 * Proofs from ELK's inferences: all ELK inferences reachable from the goal. A premise-free
 * inference whose conclusion is an axiom of the ontology is named "asserted".
 */
public class ELKProofGenerator implements IProofGenerator<OWLAxiom, OWLOntology> {
    private OWLOntology ontology;
    private ElkProver prover;
    private boolean successful;

    @Override
    public void setOntology(OWLOntology ontology) {
        if (prover != null)
            prover.dispose();
        this.ontology = ontology;
        this.prover = new ElkProverFactory().createReasoner(ontology);
        this.prover.precomputeInferences(InferenceType.CLASS_HIERARCHY);
    }

    @Override
    public boolean supportsProof(OWLAxiom axiom) {
        return prover.isEntailed(axiom);
    }

    @Override
    public IProof<OWLAxiom> getProof(OWLAxiom axiom) throws ProofGenerationException {
        successful = false;
        if (!supportsProof(axiom))
            throw new ProofGenerationException("Not entailed: " + axiom);
        DynamicProof<ElkOwlInference> elkProof = prover.getProof(axiom);
        IProof<OWLAxiom> res = new Proof<>(axiom);
        Set<OWLAxiom> done = new HashSet<>();
        Deque<OWLAxiom> todo = new ArrayDeque<>();
        todo.push(axiom);
        while (!todo.isEmpty()) {
            OWLAxiom c = todo.pop();
            if (!done.add(c))
                continue;
            for (ElkOwlInference inf : elkProof.getInferences(c)) {
                String rule = inf.getPremises().isEmpty() && isAsserted(c) ? ProofTools.ASSERTED : inf.getName();
                res.addInference(new Inference<>(inf.getConclusion(), rule, new ArrayList<>(inf.getPremises())));
                inf.getPremises().forEach(todo::push);
            }
        }
        elkProof.dispose();
        successful = true;
        return res;
    }

    private boolean isAsserted(OWLAxiom ax) {
        return ontology.containsAxiom(ax, Imports.INCLUDED, AxiomAnnotations.IGNORE_AXIOM_ANNOTATIONS);
    }

    @Override
    public boolean successful() {
        return successful;
    }
}
