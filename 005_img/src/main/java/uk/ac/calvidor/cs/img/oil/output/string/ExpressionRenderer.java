/*
 * Renders a class expression tree as display text by double dispatch. Each visit method appends
 * localized labels, names and brackets to one buffer, and calls accept on child expressions so
 * they append in place. The levels counter caps nesting: restrictions, conjunctions, disjunctions
 * and frames print "..." once it drops below 1. Names, individuals, negations, one-of sets, thing,
 * nothing and datatypes print whatever the depth. Callers set the depth, visit, read getString()
 * and call reset() between expressions.
 */
package uk.ac.calvidor.cs.img.oil.output.string;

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
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;
import uk.ac.calvidor.cs.img.oil.ui.OilEdLabels;

/**
 * Produces a printable version of an OIL <em>expression</em>.
 */
public class ExpressionRenderer implements ExpressionVisitor {
    /**
     * Bracket and separator strings are shared by every instance: restrictions go in square
     * brackets, and frames go in braces with " , " between parts.
     */
    private static String leftConstraint = "[";
    private static String rightConstraint = "]";
    private static String leftFrame = "{";
    private static String rightFrame = "}";
    private static String separateFrame = " , ";

    private StringBuffer buffer;
    private int levels;

    public ExpressionRenderer() {
	buffer = new StringBuffer();
	levels = 1;
    }

    /**
     * Flush the current output buffer.
     *
     */
    public void reset() {
	// Clears only the text. Each visit gives back the levels it used, so the depth is the same
	// for the next expression.
	buffer = new StringBuffer();
    }

    /**
     * Set the depth of this visitor.
     *
     * @param lev the number of nesting levels to render.
     */
    public void setLevels(int lev) {
	// Every nested restriction, boolean or frame uses up one level for its parts, and gives it
	// back when done.
	levels = lev;
    }

    /**
     * Return the representation for the accepted <em>expression</em>.
     *
     */
    public String getString() {
	return buffer.toString();
    }

    public void visitNothing(Nothing o) {
	buffer.append(OilEdLabels.label("expression.nothing"));
    }

    public void visitCardinality(Cardinality o) {
	if (levels < 1) {
	    buffer.append("...");
	}
	else {
	    // With property p, the min label, value 2 and filler C, this yields "[p <min label> 2 C]".
	    // Only the first true test adds a keyword; if none holds, the value follows the property
	    // with no keyword, and with no filler it is followed directly by "]".
	    buffer.append(leftConstraint + o.getProperty().indexString() + " ");
	    if (o.isMin()) {
		buffer.append(OilEdLabels.label("expression.restriction.min") +
			      " ");
	    }
	    else if (o.isMax()) {
		buffer.append(OilEdLabels.label("expression.restriction.max") +
			      " ");
	    }
	    else if (o.isExact()) {
		buffer.append(OilEdLabels.label("expression.restriction.exact")
			      + " ");
	    }
	    buffer.append(o.getVal());
	    Expression filler = o.getFiller();
	    if (filler != null) {
		buffer.append(" ");
		// One level less for the filler. At depth 1, a conjunction filler prints as "...".
		levels--;
		filler.accept(this);
		levels++;
	    }

	    buffer.append(rightConstraint);
	}
    }

    public void visitClassName(ClassName o) {
	buffer.append(o.getOilClass().indexString());
    }

    public void visitConjunction(Conjunction o) {
	if (levels < 1) {
	    buffer.append("...");
	}
	else {
	    DList ops = o.getOperands();
	    // An empty operand list prints "()", and a single operand prints bare, with no brackets
	    // and at the current depth.
	    if (ops.size() == 0) {
		buffer.append("()");
	    }
	    else if (ops.size() == 1) { // should not be a conjunction
		ClassExpression ce = (ClassExpression) ops.at(0);
		ce.accept(this);
	    }
	    else {
		DListIterator opIt = ops.begin();
		ClassExpression ce = (ClassExpression) opIt.get();
		buffer.append("(");
		ce.accept(this);
		buffer.append(" " + OilEdLabels.label("expression.boolean.and") +
			      " ");
		opIt.advance();
		// The first operand was visited before this drop, so it renders at the current depth and
		// only the later ones get one level less. At depth 1, two has-class operands print as "([p
		// <exists label> X] and ...)". The matching increment restores the depth for the caller.
		levels--;
		while (! opIt.atEnd()) {
		    ce = (ClassExpression) opIt.get();
		    ce.accept(this);
		    opIt.advance();
		    if (! opIt.atEnd()) {
			buffer.append(" " +
				      OilEdLabels.label("expression.boolean.and") + " ");
		    }
		}
		levels++;
		buffer.append(")");
	    }
	}
    }

    public void visitDisjunction(Disjunction o) {
	if (levels < 1) {
	    buffer.append("...");
	}
	else {
	    DList ops = o.getOperands();
	    if (ops.size() == 0) {
		buffer.append("()");
	    }
	    else if (ops.size() == 1) {// should not be a disjunction
		ClassExpression ce = (ClassExpression) ops.at(0);
		ce.accept(this);
	    }
	    else {
		DListIterator opIt = ops.begin();
		ClassExpression ce = (ClassExpression) opIt.get();
		buffer.append("(");
		ce.accept(this);
		buffer.append(" " + OilEdLabels.label("expression.boolean.or") + " ");
		opIt.advance();
		// Same depth rule as the conjunction: the first operand keeps the current depth, and the
		// rest get one level less.
		levels--;
		while (! opIt.atEnd()) {
		    ce = (ClassExpression) opIt.get();
		    ce.accept(this);
		    opIt.advance();
		    if (! opIt.atEnd()) {
			    buffer.append(" " + 
					  OilEdLabels.label("expression.boolean.or") + " ");
		    }
		}
		levels++;
		buffer.append(")");
	    }
	}
    }

    public void visitFrameDescription(FrameDescription o) {
	if (levels < 1) {
	    buffer.append("..." );
	}
	else {
	    buffer.append(leftFrame);
	    ListWrapper sups = o.getSuperClasses();
	    ListWrapper properties = o.getRestrictions();
	    // An empty frame prints "{}". A single superclass or restriction is rendered inside the
	    // braces at the current depth, without lowering it.
	    if (sups.size() + properties.size() == 0) {
	    }
	    else if (sups.size() + properties.size() == 1) {
		if (sups.size() == 1) {
		    ClassExpression ce = (ClassExpression) sups.at(0);
		    ce.accept(this);
		}
		else {
		    ClassExpression ce = (ClassExpression) properties.at(0);
		    ce.accept(this);
		}
	    }
	    else {
		// Superclasses are copied first and restrictions after, so the parts print in that order
		// with " , " between them.
		DList supsAndProperties = new DList();
		DListIterator supIt = sups.begin();
		while (! supIt.atEnd()) {
		    supsAndProperties.add(supIt.get());
		    supIt.advance();
		}
		DListIterator propertyIt = properties.begin();
		while (! propertyIt.atEnd()) {
		    supsAndProperties.add(propertyIt.get());
		    propertyIt.advance();
		}

		DListIterator ceIt = supsAndProperties.begin();
		ClassExpression ce = (ClassExpression) ceIt.get();
		// Unlike the boolean cases, the level drops before the first part, so every part renders
		// one level down. At depth 1, superclass A plus restriction [p exists B] give "{A , ...}".
		levels--;
		ce.accept(this);
		buffer.append(separateFrame);

		ceIt.advance();
		while (! ceIt.atEnd()) {
		    ce = (ClassExpression) ceIt.get();
		    ce.accept(this);
		    ceIt.advance();
		    if (! ceIt.atEnd()) {
			buffer.append(separateFrame);
		    }
		}
		levels++;
	    }

	    buffer.append(rightFrame);
	}
    }

    public void visitHasClass(HasClass o) {
	if (levels < 1) {
	    buffer.append("...");
	}
	else {
	    buffer.append(leftConstraint + o.getProperty().indexString() +
			  " ");
	    buffer.append(OilEdLabels.label("expression.restriction.exists") +
		    " ");
	    // The filler renders one level down: at depth 1, a restriction filler shows as "...",
	    // while a class name filler still prints in full.
	    levels--;
	    o.getFiller().accept(this);
	    levels++;
	    buffer.append(rightConstraint);
	}
    }

    public void visitIndividual(Individual o) {
	buffer.append(o.indexString());
    }

    public void visitNegation(Negation o) {
	// Negation neither checks nor lowers the depth, so its operand renders at the same depth the
	// negation itself had.
	buffer.append("(" + OilEdLabels.label("expression.boolean.not") + " ");
	o.getOperand().accept(this);
	buffer.append(")");
    }

    public void visitSetExpression(SetExpression o) {
	buffer.append("(" + OilEdLabels.label("expression.oneof") + " ");
	// Individuals are written by their index string and separated by single spaces; an empty set
	// gives the label, a space and ")".
	DListIterator indIt = o.getIndividuals().begin();
	while (! indIt.atEnd()) {
	    Individual i = (Individual) indIt.get();
	    buffer.append(i.indexString());
	    indIt.advance();
	    if (! indIt.atEnd()) {
		buffer.append(" ");
	    }
	}
	buffer.append(")");
    }

    public void visitThing(Thing o) {
	buffer.append(OilEdLabels.label("expression.thing"));
    }

    public void visitToClass(ToClass o) {
	if (levels < 1) {
	    buffer.append("...");
	}
	else {
	    buffer.append(leftConstraint + o.getProperty().indexString() + " ");
	    buffer.append(OilEdLabels.label("expression.restriction.forall") +
		    " ");
	    // The universal restriction lowers the depth for its filler as visitHasClass does. It
	    // restores the depth afterwards so the next sibling is unaffected.
	    levels--;
	    o.getFiller().accept(this);
	    levels++;
	    buffer.append(rightConstraint);
	}
    }

    public void visitDatatype(Datatype o) {
	// Datatypes are shown by their own toString rather than through a label.
	buffer.append(o.toString());
    }
}
