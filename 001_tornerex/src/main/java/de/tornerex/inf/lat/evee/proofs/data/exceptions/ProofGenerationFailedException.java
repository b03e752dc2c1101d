package de.tornerex.inf.lat.evee.proofs.data.exceptions;

/** No proof could be built, for example because the conclusion has no finite derivation. */
public class ProofGenerationFailedException extends ProofGenerationException {
    public ProofGenerationFailedException(String message) {
        super(message);
    }
}
