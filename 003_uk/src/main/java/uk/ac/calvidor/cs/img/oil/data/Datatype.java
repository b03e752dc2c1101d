/*
 * A concrete datatype that is stored as an int index into names. checkValidity tests a literal by
 * trying to parse it as the datatype with that index, and toString maps the index back to its
 * name.
 */
package uk.ac.calvidor.cs.img.oil.data;

import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;

/** A concrete datatype; its index is a position in names. */
public class Datatype implements Expression {
    public static final int STRING = 0;
    public static final int INTEGER = 1;
    public static final int ANYURI = 2;
    public static final String[] names = { "string", "integer", "anyURI" };

    private int type;

    public Datatype(int type) { this.type = type; }

    public int getType() { return type; }

    /** Is value a valid literal of the datatype with the given index? */
    public static boolean checkValidity(int type, String value) {
        if (value == null) return false;
        try {
            // Parsing is the whole test. For example, " 42 " trims and passes as an integer, while
            // "4.2" throws NumberFormatException, which is caught below and gives false. An
            // unknown index also gives false.
            switch (type) {
            case STRING: return true;
            case INTEGER: new BigInteger(value.trim()); return true;
            case ANYURI: new URI(value.trim()); return true;
            default: return false;
            }
        } catch (NumberFormatException e) {
            return false;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * An index outside names prints as, for example, "datatype 7" instead of throwing.
     */
    public String toString() {
        return type >= 0 && type < names.length ? names[type] : "datatype " + type;
    }

    public void accept(ExpressionVisitor v) { v.visitDatatype(this); }
}
