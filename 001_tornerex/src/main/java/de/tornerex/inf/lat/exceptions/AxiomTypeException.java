package de.tornerex.inf.lat.exceptions;

/** An axiom of a kind that is not supported. */
public class AxiomTypeException extends Exception {
    public AxiomTypeException(String message) {
        super(message);
    }
}
