/*
 * A class expression with no state; visitors dispatch on it through visitNothing.
 */
package uk.ac.calvidor.cs.img.oil.data;

/** The empty class. */
public class Nothing extends ClassExpression {
    public void accept(ExpressionVisitor v) { v.visitNothing(this); }
}
