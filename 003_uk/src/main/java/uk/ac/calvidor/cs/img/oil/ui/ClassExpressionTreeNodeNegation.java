/*
 * Negation node that shows its operand as a child but allows no adding, removing or editing, and
 * ignores child-expression removal so its operand is kept.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;

public class ClassExpressionTreeNodeNegation
    extends ClassExpressionTreeNodeBoolean
{
    public ClassExpressionTreeNodeNegation(ClassExpression ce) { super(ce); }

    public boolean negation() { return true; }

    public boolean allowRemove() { return false; }

    public boolean allowAdd() { return false; }
    
    public boolean allowEdit() { return false; }

    public void removeChildExpression(ClassExpressionTreeNode child) {}
}
