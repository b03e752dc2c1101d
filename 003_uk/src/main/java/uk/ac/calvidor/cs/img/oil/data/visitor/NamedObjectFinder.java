/*
 * Tests whether an expression refers to one given named object, by identity. It looks for a class
 * through a ClassName, a property through a cardinality, has-class or to-class restriction, or an
 * individual as a member of a set expression. The walk goes through conjunctions, disjunctions,
 * negations, frame superclasses and restrictions, and fillers. found is set when a match is met
 * and is only cleared by reset, so the same finder can be run over several expressions to ask
 * whether any of them refers to the object.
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
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.NamedOilObject;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class NamedObjectFinder implements ExpressionVisitor {

    /**
     * Protected so subclasses can set or read it directly; once true it stays true until reset.
     */
    protected boolean found;

    private NamedOilObject seeking;

    public NamedObjectFinder(NamedOilObject o) {
        seeking = o;
        found = false;
    }
    public NamedOilObject seeking() { return seeking; }
    public boolean found() { return found; }
    public void reset() { found = false; }

    public void visitNothing(Nothing o) { }

    public void visitCardinality(Cardinality o) {
        // When the property matches, the filler is skipped, since the answer is already known;
        // otherwise the filler, which may be null, is searched.
        if (o.getProperty() == seeking) {
            found = true;
        } else {
            // Search the filler.
            Expression filler = o.getFiller();
            if (filler != null) filler.accept(this);
        }
    }

    public void visitClassName(ClassName o) {
        // Compared with ==, so an equal but distinct class object does not count.
        if (o.getOilClass() == seeking) {
            found = true;
        }
    }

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
        ListWrapper sups = o.getSuperClasses();
        ListWrapper restrictions = o.getRestrictions();

        // The walk does not stop at the first match: all superclasses and restrictions are still
        // visited, which leaves found true but costs the extra work.
        for (DListIterator supIt = sups.begin(); !supIt.atEnd();
             supIt.advance()) {
            ClassExpression ce = (ClassExpression)supIt.get();
            ce.accept(this);
        }

        for (DListIterator restrictionIt = restrictions.begin(); !restrictionIt.atEnd();
             restrictionIt.advance()) {
            ClassExpression ce = (ClassExpression)restrictionIt.get();
            ce.accept(this);
        }
    }

    public void visitHasClass(HasClass o) {
        if (o.getProperty() == seeking) {
            found = true;
        } else {
            // Same rule as a cardinality: a matching property ends the search of this restriction
            // before its filler is visited.
            o.getFiller().accept(this);
        }
    }

    public void visitNegation(Negation o) {
        o.getOperand().accept(this);
    }

    public void visitSetExpression(SetExpression o) {
        for (DListIterator indIt = o.getIndividuals().begin(); !indIt.atEnd();
                     indIt.advance()) {
            Individual i = (Individual)indIt.get();
            // No break: the remaining members are still read, which cannot undo a match because
            // found is never set back to false here.
            if (i == seeking) found = true;
        }
    }

    public void visitThing(Thing o) { }

    public void visitToClass(ToClass o) {
        if (o.getProperty() == seeking) {
            found = true;
        } else {
            o.getFiller().accept(this);
        }
    }

    public void visitDatatype(Datatype o) { }

}
