package uk.ac.calvidor.cs.rainbow.wvmc.parser;

/**
 * A formula script the model checker cannot read.
 */
public class ParseException extends Exception {
    public ParseException(String msg) {
        super(msg);
    }
}
