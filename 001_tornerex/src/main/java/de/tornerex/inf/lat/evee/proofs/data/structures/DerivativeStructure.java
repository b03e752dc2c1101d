package de.tornerex.inf.lat.evee.proofs.data.structures;

import de.tornerex.inf.lat.evee.proofs.data.Proof;

/** A derivation structure: a proof whose statements may be of any kind (e.g. constraints). */
public class DerivativeStructure extends Proof<Object> {
    public DerivativeStructure(Object finalConclusion) {
        super(finalConclusion);
    }
}
