package uk.ac.calvidor.cs.img.oil.data;

/** Universal restriction: every value of the property is in the filler. */
public class ToClass extends Restriction {
    public ToClass(Property p, Expression filler) { super(p, filler); }

    public void accept(ExpressionVisitor v) { v.visitToClass(this); }
}
