package uk.ac.calvidor.cs.img.oil.data;

/** The class of everything. */
public class Thing extends ClassExpression {
    public void accept(ExpressionVisitor v) { v.visitThing(this); }
}
