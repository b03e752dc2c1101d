/*
 * Chooses the node class for an expression: conjunctions and disjunctions get a boolean node with
 * operand children, negations a negation node, and everything else a plain node; boolean nodes
 * call it for each child they build.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Negation;

public class ClassExpressionTreeNodeFactory
{
    public static ClassExpressionTreeNode newNode(ClassExpression ce) {
	if ((ce instanceof Conjunction) ||
	    (ce instanceof Disjunction)) return new ClassExpressionTreeNodeBoolean(ce);
	else if (ce instanceof Negation) return new ClassExpressionTreeNodeNegation(ce);
	else return new ClassExpressionTreeNode(ce);
    }
}
