package de.tornerex.inf.lat.evee.proofs.interfaces;

import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;

/**
 * Generates proofs of statements S from an ontology O.
 */
public interface IProofGenerator<S, O> {
    void setOntology(O ontology);

    /** Whether the ontology entails the statement, so that a proof can be given. */
    boolean supportsProof(S statement);

    IProof<S> getProof(S statement) throws ProofGenerationException;

    /** Whether the last call of getProof succeeded. */
    boolean successful();
}
