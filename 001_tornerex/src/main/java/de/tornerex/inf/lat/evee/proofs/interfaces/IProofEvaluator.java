package de.tornerex.inf.lat.evee.proofs.interfaces;

import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofException;

public interface IProofEvaluator<S> {
    /** A score of the proof; for checkers 0 means it passed. */
    double evaluate(IProof<S> proof) throws ProofException;
}
