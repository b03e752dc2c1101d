package uk.ac.calvidor.cs.img.oil.data;

/**
 * A restriction on a property (slot constraint). The filler is a class expression, a set, a
 * datatype or, for a cardinality, possibly null.
 */
public abstract class Restriction extends ClassExpression {
    private Property property;
    private Expression filler;

    protected Restriction(Property p, Expression f) {
        property = p;
        filler = f;
    }

    public Property getProperty() { return property; }
    public void setProperty(Property p) { property = p; }
    public Expression getFiller() { return filler; }
    public void setFiller(Expression f) { filler = f; }
}
