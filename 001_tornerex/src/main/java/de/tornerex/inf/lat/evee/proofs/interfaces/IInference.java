package de.tornerex.inf.lat.evee.proofs.interfaces;

import java.util.List;

public interface IInference<S> {
    S getConclusion();

    String getRuleName();

    List<S> getPremises();
}
