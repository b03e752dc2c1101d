package uk.ac.calvidor.cs.rainbow;

/**
 * Unchecked error of the Rainbow libraries: a state the code does not expect.
 */
public class RainbowError extends RuntimeException {

    public RainbowError(String msg) {
        super(msg);
    }

}
