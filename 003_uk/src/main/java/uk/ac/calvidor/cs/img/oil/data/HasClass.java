package uk.ac.calvidor.cs.img.oil.data;

/** Existential restriction: some value of the property is in the filler. */
public class HasClass extends Restriction {
    public HasClass(Property p, Expression filler) { super(p, filler); }

    public void accept(ExpressionVisitor v) { v.visitHasClass(this); }
}
