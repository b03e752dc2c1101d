/*
 * Exposes GaussianEliminationReasoner as a proof generator. setOntology keeps a copy of the given
 * constraints, and supportsProof asks the reasoner's implies about them. getProof has the
 * reasoner's proofOf build either an asserted step or one "[Gaussian elimination]" step from a
 * minimal premise set.
 */
package de.tornerex.lat.cd_reasoning.linearConstraints;

import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.lat.cd_reasoning.CDProofGenerator;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.math3.fraction.BigFraction;

import scala.collection.Iterable;
import scala.collection.JavaConverters;

/** Proofs of implied linear equations, with the rule "[Gaussian elimination]". */
public class GaussianEliminationProver implements CDProofGenerator<LinearConstraint<BigFraction>> {
    public static final String RULE = "[Gaussian elimination]";
    private final GaussianEliminationReasoner reasoner;
    private Collection<LinearConstraint<BigFraction>> ontology = new ArrayList<>();
    private boolean successful;

    public GaussianEliminationProver(GaussianEliminationReasoner reasoner) {
        this.reasoner = reasoner;
    }

    @Override
    public void setOntology(Iterable<LinearConstraint<BigFraction>> ontology) {
        this.ontology = new ArrayList<>(JavaConverters.asJavaCollection(ontology));
    }

    @Override
    public boolean supportsProof(LinearConstraint<BigFraction> conclusion) {
        // Each call counts as a reasoning problem in the reasoner's statistics and is Z3-checked
        // when that check is enabled.
        return reasoner.implies(ontology, conclusion);
    }

    @Override
    public IProof<LinearConstraint<BigFraction>> getProof(LinearConstraint<BigFraction> conclusion) throws ProofGenerationException {
        // Reset first, so a ProofGenerationException from proofOf leaves successful false.
        successful = false;
        IProof<LinearConstraint<BigFraction>> proof = reasoner.proofOf(ontology, conclusion, RULE);
        successful = true;
        return proof;
    }

    @Override
    public boolean successful() {
        return successful;
    }
}
