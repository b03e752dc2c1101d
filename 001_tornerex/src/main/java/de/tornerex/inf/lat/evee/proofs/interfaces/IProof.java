package de.tornerex.inf.lat.evee.proofs.interfaces;

import java.util.Collection;
import java.util.List;

/**
 * A proof: a final conclusion and the inferences that derive it (possibly several per conclusion).
 */
public interface IProof<S> {
    S getFinalConclusion();

    List<IInference<S>> getInferences();

    /** The inferences whose conclusion is the given statement (empty if there are none). */
    Collection<IInference<S>> getInferences(S conclusion);

    void addInference(IInference<S> inference);
}
