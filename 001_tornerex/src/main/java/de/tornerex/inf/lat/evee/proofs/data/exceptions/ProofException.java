package de.tornerex.inf.lat.evee.proofs.data.exceptions;

/** A proof that is not well formed. */
public class ProofException extends Exception {
    public ProofException(String message) {
        super(message);
    }
}
