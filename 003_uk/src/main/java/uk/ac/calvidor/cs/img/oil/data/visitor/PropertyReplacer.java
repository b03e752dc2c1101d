/*
 * Swaps one property for another, in place, on every cardinality, has-class and to-class
 * restriction in an expression tree whose property is identical (==) to the old one. The walk
 * reaches restrictions through conjunctions, disjunctions, negations, frame superclasses and
 * restrictions. It always goes on into a restriction's filler, so nested restrictions are
 * rewritten too. Class names, individuals, set expressions, datatypes, Thing and Nothing are left
 * as they are.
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
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class PropertyReplacer implements ExpressionVisitor {

    private Property oldProperty;
    private Property newProperty;

    /**
     * Fixes the pair for the whole walk; if both are the same object, every match is set to itself
     * and nothing visibly changes.
     */
    public PropertyReplacer(Property oP, Property nP) {
        oldProperty = oP;
        newProperty = nP;
    }

    public void visitNothing(Nothing o) { }

    public void visitCardinality(Cardinality o) {
        // Replace the property.
        if (o.getProperty() == oldProperty) {
            o.setProperty(newProperty);
        }
        // The filler is searched whether or not this restriction matched, and a cardinality may
        // have none, hence the null check.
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
        // Replace the property.
        if (o.getProperty() == oldProperty) {
            o.setProperty(newProperty);
        }
        // Visiting the filler after the swap catches nesting such as a to-class on the old
        // property whose filler is a has-class on the same property: both end up on the new
        // property.
        o.getFiller().accept(this);
    }

    public void visitIndividual(Individual o) { }

    public void visitNegation(Negation o) {
        o.getOperand().accept(this);
    }

    public void visitSetExpression(SetExpression o) { }
    public void visitThing(Thing o) { }
    public void visitToClass(ToClass o) {
        // Replace the property.
        if (o.getProperty() == oldProperty) {
            o.setProperty(newProperty);
        }
        o.getFiller().accept(this);
    }
    public void visitDatatype(Datatype o) { }
}
