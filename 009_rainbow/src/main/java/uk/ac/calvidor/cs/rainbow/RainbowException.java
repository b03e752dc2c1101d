package uk.ac.calvidor.cs.rainbow;

/**
 * Checked exception of the Rainbow libraries; it is Serializable, so it crosses RMI calls.
 */
public class RainbowException extends Exception {

    public RainbowException(String msg) {
        super(msg);
    }

}
