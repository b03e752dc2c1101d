/*
 * Finds the operand at a given position of an expression, for use as the visitor passed to that
 * expression's accept method. A caller calls reset with the position, lets the expression accept
 * this object, then reads getChild. The result is null whenever the visited kind of expression has
 * no child at that position here.
 */
package uk.ac.calvidor.cs.img.oil.data.visitor;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class ExpressionChildSelector implements ExpressionVisitor {

    private Expression child = null;
    private int index = 0;

    /**
     * Clearing child as well as setting the index keeps a result from an earlier visit from being
     * returned when the next visited expression yields no child.
     */
    public void reset(int i) {
        child = null;
        index = i;
    }

    public Expression getChild() { return child; }

    public void visitNothing(Nothing o) { }
    public void visitCardinality(Cardinality o) { }
    public void visitClassName(ClassName o) { }

    public void visitConjunction(Conjunction o) {
        child = (Expression)o.getOperands().at(index);
    }

    public void visitDisjunction(Disjunction o) {
        child = (Expression)o.getOperands().at(index);
    }

    public void visitFrameDescription(FrameDescription o) { }
    public void visitHasClass(HasClass o) { }
    public void visitIndividual(Individual o) { }

    public void visitNegation(Negation o) {
        // A negation has a single operand, so only position 0 selects it; for example, index 1
        // leaves child null.
        if (index == 0) {
            child = o.getOperand();
        }
    }

    public void visitSetExpression(SetExpression o) { }
    public void visitThing(Thing o) { }
    public void visitToClass(ToClass o) { }
    public void visitDatatype(Datatype o) { }

}
