/*
 * Works out which level of expressiveness an expression needs by walking it. The level starts at
 * FACT and is raised to SHIQ as soon as a cardinality restriction is met anywhere inside. Nothing
 * but reset lowers the level. So if several expressions accept the same checker without reset in
 * between, required reports the highest level any of them needed.
 */
package uk.ac.calvidor.cs.img.oil.data.visitor;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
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

public class ExpressivenessChecker implements ExpressionVisitor {

    /**
     * The two levels, where SHIQ is the higher value and FACT is the default.
     */
    public final static int FACT = 0;
    public final static int SHIQ = 1;

    private int required = FACT;

    public ExpressivenessChecker() {
        reset();
    }

    public void reset() { required = FACT; }
    public int required() { return required; }

    public void visitNothing(Nothing o) { }

    public void visitCardinality(Cardinality o) {
        // The filler is not visited, since SHIQ is already the highest level and nothing under it
        // could change the result.
        required = SHIQ;
    }

    public void visitClassName(ClassName o) { }

    public void visitConjunction(Conjunction o) {
        DList ops = o.getOperands();
        for (DListIterator opIt = ops.begin(); !opIt.atEnd(); opIt.advance()) {
            ClassExpression ce = (ClassExpression)opIt.get();
            ce.accept(this);
        }
    }

    public void visitDisjunction(Disjunction o) {
        DList ops = o.getOperands();
        for (DListIterator opIt = ops.begin(); !opIt.atEnd(); opIt.advance()) {
            ClassExpression ce = (ClassExpression)opIt.get();
            ce.accept(this);
        }
    }

    /**
     * Superclasses and restrictions are both searched, because a cardinality may appear in either
     * list.
     */
    public void visitFrameDescription(FrameDescription o) {
        for (DListIterator it = o.getSuperClasses().begin(); !it.atEnd();
                     it.advance()) {
            ClassExpression ce = (ClassExpression)it.get();
            ce.accept(this);
        }
        for (DListIterator it = o.getRestrictions().begin(); !it.atEnd();
                     it.advance()) {
            ClassExpression ce = (ClassExpression)it.get();
            ce.accept(this);
        }
    }

    public void visitHasClass(HasClass o) {
        // Only the filler can hold a cardinality, so the property needs no check; for example, a
        // has-class whose filler is a conjunction containing a cardinality still ends at SHIQ.
        o.getFiller().accept(this);
    }

    public void visitIndividual(Individual o) { }

    public void visitNegation(Negation o) {
        o.getOperand().accept(this);
    }

    public void visitSetExpression(SetExpression o) { }
    public void visitThing(Thing o) { }
    public void visitToClass(ToClass o) {
        o.getFiller().accept(this);
    }
    public void visitDatatype(Datatype o) { }

}
