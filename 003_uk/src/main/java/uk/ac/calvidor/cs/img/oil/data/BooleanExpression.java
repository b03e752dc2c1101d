package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;

import java.util.Iterator;

/**
 * A conjunction or disjunction. getOperands is the live list: inserting or removing on it changes
 * the expression.
 */
public abstract class BooleanExpression extends ClassExpression {
    private DList operands = new DList();

    protected BooleanExpression() { }

    protected BooleanExpression(Iterator ops) {
        while (ops.hasNext()) operands.add(ops.next());
    }

    public DList getOperands() { return operands; }

    public void addOperand(ClassExpression ce) { operands.add(ce); }
}
