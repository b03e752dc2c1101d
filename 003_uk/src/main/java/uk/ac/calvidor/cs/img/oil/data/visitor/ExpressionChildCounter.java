/*
 * Visitor that sets count from the expression it visits. A conjunction or disjunction gives its
 * operand count, and a negation gives 1. Every other kind leaves count untouched, so call reset()
 * before each accept(); otherwise a name visited after AND(A, B, C) still reports 3.
 */
package uk.ac.calvidor.cs.img.oil.data.visitor;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

/**
 * Counts the operands of the visited expression, the children that ExpressionChildSelector picks
 * by index: a conjunction's or disjunction's operands, a negation's one operand, else none.
 */
public class ExpressionChildCounter implements ExpressionVisitor {

    private int count = 0;

    /**
     * Must run before each visit, because the leaf visits never write count.
     */
    public void reset() { count = 0; }

    public int getCount() { return count; }

    public void visitNothing(Nothing o) { }
    public void visitCardinality(Cardinality o) { }
    public void visitClassName(ClassName o) { }
    /**
     * Assigns instead of adding, so only the operands of the outermost visited expression are
     * counted, not nested ones.
     */
    public void visitConjunction(Conjunction o) { count = o.getOperands().size(); }
    public void visitDisjunction(Disjunction o) { count = o.getOperands().size(); }
    public void visitFrameDescription(FrameDescription o) { }
    public void visitHasClass(HasClass o) { }
    public void visitIndividual(Individual o) { }
    public void visitNegation(Negation o) { count = 1; }
    public void visitSetExpression(SetExpression o) { }
    public void visitThing(Thing o) { }
    public void visitToClass(ToClass o) { }
    public void visitDatatype(Datatype o) { }
}
