/*
 * Class expression for the complement of a single operand, which setOperand may replace; it is
 * visited through visitNegation.
 */
package uk.ac.calvidor.cs.img.oil.data;

public class Negation extends ClassExpression {
    private ClassExpression operand;

    public Negation(ClassExpression ce) { operand = ce; }

    public ClassExpression getOperand() { return operand; }
    public void setOperand(ClassExpression ce) { operand = ce; }

    public void accept(ExpressionVisitor v) { v.visitNegation(this); }
}
