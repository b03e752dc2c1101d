package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * A request the model checker cannot carry out.
 */
public class WVMCException extends Exception {
    public WVMCException(String msg) {
        super(msg);
    }
}
