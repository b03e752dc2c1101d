/*
 * A literal string paired with its datatype. indexString and toString both render it as the quoted
 * value followed by the datatype's name, for example "42" (integer).
 */
package uk.ac.calvidor.cs.img.oil.data;

/** A literal value of a datatype. */
public class DatatypeValue implements IndividualFiller {
    private Datatype type;
    private String value;

    public DatatypeValue(Datatype type, String value) {
        this.type = type;
        this.value = value;
    }

    public Datatype getType() { return type; }
    public String getValue() { return value; }

    public String indexString() { return "\"" + value + "\" (" + type + ")"; }

    public String toString() { return indexString(); }
}
