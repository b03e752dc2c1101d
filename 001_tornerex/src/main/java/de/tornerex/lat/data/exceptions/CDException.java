package de.tornerex.lat.data.exceptions;

/** A concrete-domain reasoning failure, e.g. a disagreement with the Z3 cross-check. */
public class CDException extends Exception {
    public CDException(String message) {
        super(message);
    }
}
