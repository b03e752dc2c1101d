package de.tornerex.inf.lat.evee.proofs.tools;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;

public class ProofTools {
    /** The rule name of an inference that states an axiom of the ontology. */
    public static final String ASSERTED = "asserted";

    public static boolean isAsserted(IInference<?> inference) {
        return ASSERTED.equals(inference.getRuleName()) && inference.getPremises().isEmpty();
    }
}
