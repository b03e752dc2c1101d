/*
 * A boolean expression visited as a disjunction; the iterator constructor passes its operands to
 * BooleanExpression.
 */
package uk.ac.calvidor.cs.img.oil.data;

import java.util.Iterator;

public class Disjunction extends BooleanExpression {
    public Disjunction() { }
    public Disjunction(Iterator ops) { super(ops); }

    public void accept(ExpressionVisitor v) { v.visitDisjunction(this); }
}
