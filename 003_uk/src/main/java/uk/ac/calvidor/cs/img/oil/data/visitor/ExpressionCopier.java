/*
 * Builds a copy of an expression tree by a post-order walk over a stack. Each visit method leaves
 * exactly one new expression on top of the stack. Compound expressions first have each operand
 * accept this copier, pop that operand's copy straight off and add it to the new node, then push
 * the new node. A caller calls reset, has the root accept this copier and then calls copy.
 * Classes, properties, individuals and datatypes are referred to by the copy rather than
 * duplicated.
 */
package uk.ac.calvidor.cs.img.oil.data.visitor;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.Stack;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class ExpressionCopier implements ExpressionVisitor {

    /**
     * After a root accepts this copier, its copy is the top item; copies of earlier roots stay
     * below it unless reset is called.
     */
    Stack stack = new Stack();

    public void reset() {
        stack = new Stack();
    }

    /**
     * Reads the top without popping, so calling it twice returns the same copy and the stack still
     * holds it.
     */
    public Expression copy() {
        return (Expression)stack.top();
    }

    private Expression popStack() {
        return (Expression)stack.pop();
    }

    public void visitNothing(Nothing o) {
        stack.push(new Nothing());
    }

    public void visitCardinality(Cardinality o) {
        // Copy the expression
        Expression filler = o.getFiller();
        // The filler has to be visited before the push below so that popStack returns the filler's
        // copy. A cardinality without a filler pushes null in its place.
        if (filler != null) filler.accept(this); else stack.push(null);
        // Create a cardinality of the same type with the copied expression as the filler.
        int type;
        // The kind is taken from the original: minimum if isMin, else maximum if isMax, otherwise
        // exact.
        if (o.isMin()) type = Cardinality.MIN;
        else if (o.isMax()) type = Cardinality.MAX;
        else type = Cardinality.EXACT;
        stack.push(new Cardinality(type, o.getProperty(),
                               o.getVal(), popStack()));
    }

    public void visitClassName(ClassName o) {
        stack.push(new ClassName(o.getOilClass()));
    }

    public void visitConjunction(Conjunction o) {
        Conjunction newC = new Conjunction();
        DList ops = o.getOperands();
        for (DListIterator opIt = ops.begin(); !opIt.atEnd(); opIt.advance()) {
            ClassExpression ce = (ClassExpression)opIt.get();
            ce.accept(this);
            // Popping right after each accept keeps the stack at the same depth across the loop,
            // so the final push leaves just one new item for this conjunction.
            newC.addOperand((ClassExpression)popStack());
        }
        stack.push(newC);
    }

    public void visitDisjunction(Disjunction o) {
        Disjunction newD = new Disjunction();
        DList ops = o.getOperands();
        for (DListIterator opIt = ops.begin(); !opIt.atEnd(); opIt.advance()) {
            ClassExpression ce = (ClassExpression)opIt.get();
            ce.accept(this);
            newD.addOperand((ClassExpression)popStack());
        }
        stack.push(newD);
    }

    public void visitFrameDescription(FrameDescription o) {
        // Copy the frame description.
        FrameDescription newFd = new FrameDescription();
        // Copy the super classes.
        ListWrapper sups = o.getSuperClasses();
        for (DListIterator it = sups.begin(); !it.atEnd(); it.advance()) {
            ClassExpression ce = (ClassExpression)it.get();
            ce.accept(this);
            newFd.addSuperClass((ClassExpression)popStack());
        }
        // Copy the restrictions.
        ListWrapper properties = o.getRestrictions();
        for (DListIterator it = properties.begin(); !it.atEnd(); it.advance()) {
            ClassExpression ce = (ClassExpression)it.get();
            ce.accept(this);
            // Restrictions are visited like other class expressions, and their copy is cast back
            // to Restriction when added.
            newFd.addRestriction((Restriction)popStack());
        }
        stack.push(newFd);
    }

    public void visitHasClass(HasClass o) {
        // Copy the expression
        Expression filler = o.getFiller();
        filler.accept(this);
        stack.push(new HasClass(o.getProperty(), popStack()));
    }

    public void visitIndividual(Individual o) {
        // Individuals are pushed as they are, so the copy shares the same Individual object;
        // datatypes below are handled the same way.
        stack.push(o);
    }

    public void visitNegation(Negation o) {
        // Copy the expression
        o.getOperand().accept(this);
        stack.push(new Negation((ClassExpression)popStack()));
    }

    public void visitSetExpression(SetExpression o) {
        DList inds = o.getIndividuals();
        // The new set expression is given the original's list of individuals.
        stack.push(new SetExpression(inds));
    }

    public void visitThing(Thing o) {
        stack.push(new Thing());
    }

    public void visitToClass(ToClass o) {
        // Copy the expression
        Expression filler = o.getFiller();
        filler.accept(this);
        stack.push(new ToClass(o.getProperty(), popStack()));
    }

    public void visitDatatype(Datatype o) {
        stack.push(o);
    }

}
