/*
 * Tree node for conjunctions and disjunctions that mirrors the expression's children as child
 * nodes, built through the factory so nested expressions become nested nodes. Tree and model stay
 * aligned by index: insert puts the operand at the same position as the node, and the base
 * remove(int) drops it through removeChildExpression.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DList;

import javax.swing.tree.MutableTreeNode;

import uk.ac.calvidor.cs.img.oil.data.BooleanExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.visitor.ExpressionChildCounter;
import uk.ac.calvidor.cs.img.oil.data.visitor.ExpressionChildSelector;

public class ClassExpressionTreeNodeBoolean
    extends ClassExpressionTreeNode
{
    public ClassExpressionTreeNodeBoolean(ClassExpression ce) { super(ce); }

    public void setExpression(ClassExpression ce) {
	expression = ce;
	// Old children leave the tree alone; remove would also drop their operands from the new
	// expression through removeChildExpression.
	while (getChildCount() > 0) {
	    ((MutableTreeNode)children.remove(0)).setParent(null);
        }
	// Child count and each child come from visitors rather than from the operand list, so the
	// Negation subclass reuses this rebuild unchanged.
	ExpressionChildCounter ecc = new ExpressionChildCounter();
	ecc.reset();
	expression.accept(ecc);
	int childCount = ecc.getCount();
	ExpressionChildSelector ecs = new ExpressionChildSelector();
	ClassExpressionTreeNode newChild;
	for (int index=0; index < childCount; index++) {
	    ecs.reset(index);
	    expression.accept(ecs);
	    newChild = ClassExpressionTreeNodeFactory.newNode((ClassExpression)ecs.getChild());
	    // Passing false skips the operand insert, because these operands are already in the
	    // expression and would otherwise be duplicated.
	    insert(newChild, index, false);
	}
    }
    
    public boolean allowRemove() { return true; }

    public boolean allowAdd() { return true; }
    
    public boolean allowEdit() { return false; }

    public void insert(MutableTreeNode newChild, int insertIndex) {
        // Insertions from outside this class also update the model, so the operand lands at the
        // same index as the node.
        insert(newChild, insertIndex, true);
    }

    public void insert(MutableTreeNode newChild, int insertIndex, boolean fixExpression) {
	if (fixExpression) {
	    ClassExpression inserter = ((ClassExpressionTreeNode)newChild).getExpression();

		((BooleanExpression)expression).getOperands().insert(insertIndex, inserter);
	}
	super.insert(newChild, insertIndex);
    }

    public void removeChildExpression(ClassExpressionTreeNode child) {
	ClassExpression op = child.getExpression();
	DList ops = ((BooleanExpression)expression).getOperands();
	// Removes the operand by value from the list, not by index.
	ops.remove(op);
    }
}
