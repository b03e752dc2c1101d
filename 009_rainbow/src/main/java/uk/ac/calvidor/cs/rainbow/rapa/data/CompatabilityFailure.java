package uk.ac.calvidor.cs.rainbow.rapa.data;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/**
 * Thrown when an argument cannot stand where another is expected, for example a value given in a
 * substitution for a type.
 */
public class CompatabilityFailure extends RainbowError {

    public CompatabilityFailure(Argument expected, Argument given) {
        super("" + given + " is not compatible with " + expected);
    }

}
