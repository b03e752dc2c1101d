package de.tornerex.lat;

import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.lat.csv.general.CSVEntry;

import java.util.Optional;

/** Proofs that combine an ontology reasoner's steps with concrete-domain steps. */
public interface CombinedProofGenerator<A, O> {
    /** The ontology the reasoner worked on (it may hold derived axioms). */
    void setOntology(O ontology);

    /** The ontology as given, whose axioms are the asserted ones. */
    void setOriginalOntology(O ontology);

    IProof<A> getProof(A axiom, Optional<CSVEntry> csvEntry) throws ProofGenerationException;
}
