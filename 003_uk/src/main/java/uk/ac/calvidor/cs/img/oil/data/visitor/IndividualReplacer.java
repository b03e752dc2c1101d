/*
 * Replaces one individual with another, in place, inside every set expression found in an
 * expression tree. The constructor fixes the pair. The walk goes down through conjunctions,
 * disjunctions, negations, frame superclasses and restrictions, and the fillers of has-class,
 * to-class and cardinality restrictions. Set expressions are the only nodes it changes, and
 * matching is by object identity, not equality.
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
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class IndividualReplacer implements ExpressionVisitor {

    /**
     * The individual to look for, compared with == against set members.
     */
    private Individual oldIndividual;
    /**
     * Put in place of each match; the same object is inserted wherever a match is found.
     */
    private Individual newIndividual;

    public IndividualReplacer(Individual oI, Individual nI) {
        oldIndividual = oI;
        newIndividual = nI;
    }

    public void visitNothing(Nothing o) { }

    public void visitCardinality(Cardinality o) {
        // Only the filler can contain individuals, so that is all that is searched. It may be null.
        if (o.getFiller() != null) o.getFiller().accept(this);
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

    public void visitFrameDescription(FrameDescription o) {
        // Replace in the super classes.
        ListWrapper sups = o.getSuperClasses();
        for (DListIterator it = sups.begin(); !it.atEnd(); it.advance()) {
            ClassExpression ce = (ClassExpression)it.get();
            ce.accept(this);
        }
        // Replace in the restrictions.
        ListWrapper properties = o.getRestrictions();
        for (DListIterator it = properties.begin(); !it.atEnd(); it.advance()) {
            ClassExpression ce = (ClassExpression)it.get();
            ce.accept(this);
        }
    }

    public void visitHasClass(HasClass o) {
        o.getFiller().accept(this);
    }

    /**
     * An Individual reached directly is left alone; only members of a set expression are swapped.
     */
    public void visitIndividual(Individual o) { }

    public void visitNegation(Negation o) {
        o.getOperand().accept(this);
    }

    public void visitSetExpression(SetExpression o) {
        // Copy the individuals.
        Individual[] inds = new Individual[o.getIndividuals().size()];
        int i = 0;
        for (DListIterator it = o.getIndividuals().begin(); !it.atEnd();
                     it.advance()) {
            Individual ind = (Individual)it.get();
            if (ind == oldIndividual) {
                inds[i] = newIndividual;
            } else {
                inds[i] = ind;
            }
            i++;
        }
        // Every member was written to the array, matched or not, so the new contents have the same
        // size and order as the old list.
        o.setIndividuals(inds);
    }

    public void visitThing(Thing o) { }
    public void visitToClass(ToClass o) {
        o.getFiller().accept(this);
    }
    public void visitDatatype(Datatype o) { }
}
