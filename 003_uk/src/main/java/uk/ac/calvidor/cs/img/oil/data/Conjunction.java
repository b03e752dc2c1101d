/*
 * A boolean expression visited as a conjunction; the iterator constructor passes its operands to
 * BooleanExpression.
 */
package uk.ac.calvidor.cs.img.oil.data;

import java.util.Iterator;

public class Conjunction extends BooleanExpression {
    public Conjunction() { }
    public Conjunction(Iterator ops) { super(ops); }

    public void accept(ExpressionVisitor v) { v.visitConjunction(this); }
}
