/*
 * Prints class expressions in OIL text syntax straight to a PrintWriter, recursing through accept
 * so that nested parts print in place. Booleans and multi-part frames are wrapped in parentheses
 * and joined with "and" or "or". Restrictions print as slot-constraint forms, and names print by
 * getName. Setting the topLevel flag through topLevel() before a visit lets one restriction drop
 * its surrounding parentheses.
 */
package uk.ac.calvidor.cs.img.oil.output.text;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;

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

public class ExpressionRenderer implements ExpressionVisitor {
    private PrintWriter out;
    /**
     * Read and cleared only by the three restriction visitors. Other visitors leave it set, so it
     * goes to the first restriction reached, at whatever nesting.
     */
    private boolean topLevel;

    public ExpressionRenderer(PrintWriter o) {
	out = o;
	topLevel = false;
    }

    public void topLevel() {
	topLevel = true;
    }

    public void visitNothing(Nothing o) {
	out.print("bottom");
    }

    public void visitCardinality(Cardinality o) {
	boolean brackets = true;
	// The flag is cleared before the filler is visited, so only this restriction loses its
	// brackets. After topLevel(), a min cardinality of 1 on p prints "slot-constraint p
	// min-cardinality 1", while a restriction nested in the filler still gets parentheses.
	if (topLevel) {
	    brackets = false;
	    topLevel = false;
	}

	if (brackets) {
	    out.print("(");
	}

	out.print("slot-constraint " + o.getProperty().getName() + " ");
	// If none of the three tests holds, no keyword is written and the number follows the property
	// name directly.
	if (o.isMin()) {
	    out.print("min-cardinality ");
	}
	else if (o.isMax()) {
	    out.print("max-cardinality ");
	}
	else if (o.isExact()) {
	    out.print("cardinality ");
	}
	out.print(o.getVal());
	Expression filler = o.getFiller();
	if (filler != null) {
	    out.print(" ");
	    filler.accept(this);
	}

	if (brackets) {
	    out.print(")");
	}
    }

    public void visitClassName(ClassName o) {
	// Class names and properties print by getName, where the display renderer uses indexString.
	out.print(o.getOilClass().getName());
    }

    public void visitConjunction(Conjunction o) {
	DList ops = o.getOperands();
	// A single operand prints bare without parentheses; two or more are joined by " and " inside
	// one pair, e.g. "(A and B and C)".
	if (ops.size() == 1) { // should not be a conjunction
	    ClassExpression ce = (ClassExpression) ops.at(0);
	    ce.accept(this);
	}
	else {
	    DListIterator opIt = ops.begin();
	    ClassExpression ce = (ClassExpression) opIt.get();
	    out.print("(");
	    ce.accept(this);
	    out.print(" and ");
	    opIt.advance();
	    while (! opIt.atEnd()) {
		ce = (ClassExpression) opIt.get();
		ce.accept(this);
		opIt.advance();
		if (! opIt.atEnd()) {
		    out.print(" and ");
		}
	    }
	    out.print(")");
	}
    }

    public void visitDisjunction(Disjunction o) {
	DList ops = o.getOperands();
	// Same layout as visitConjunction, but joined with " or ".
	if (ops.size() == 1) {// should not be a disjunction
	    ClassExpression ce = (ClassExpression) ops.at(0);
	    ce.accept(this);
	}
	else {
	    DListIterator opIt = ops.begin();
	    ClassExpression ce = (ClassExpression) opIt.get();
	    out.print("(");
	    ce.accept(this);
	    out.print(" or ");
	    opIt.advance();
	    while (! opIt.atEnd()) {
		ce = (ClassExpression) opIt.get();
		ce.accept(this);
		opIt.advance();
		if (! opIt.atEnd()) {
		    out.print(" or ");
		}
	    }
	    out.print(")");
	}
    }

    public void visitFrameDescription(FrameDescription o) {
	ListWrapper sups = o.getSuperClasses();
	ListWrapper slots = o.getRestrictions();
	// A frame with one part prints that part alone. Otherwise superclasses, then restrictions, are
	// joined as one conjunction, so superclass A with a value-type restriction on p gives "(A and
	// (slot-constraint p value-type B))".
	if (sups.size() + slots.size() == 1) {
	    if (sups.size() == 1) {
		ClassExpression ce = (ClassExpression) sups.at(0);
		ce.accept(this);
	    }
	    else {
		ClassExpression ce = (ClassExpression) slots.at(0);
		ce.accept(this);
	    }
	}
	else {
	    DList supsAndProperties = new DList();
	    DListIterator supIt = sups.begin();
	    while (! supIt.atEnd()) {
		supsAndProperties.add(supIt.get());
		supIt.advance();
	    }
	    DListIterator slotIt = slots.begin();
	    while (! slotIt.atEnd()) {
		supsAndProperties.add(slotIt.get());
		slotIt.advance();
	    }

	    DListIterator ceIt = supsAndProperties.begin();
	    ClassExpression ce = (ClassExpression) ceIt.get();
	    out.print("(");
	    ce.accept(this);
	    out.print(" and ");
	    ceIt.advance();
	    while (! ceIt.atEnd()) {
		ce = (ClassExpression) ceIt.get();
		ce.accept(this);
		ceIt.advance();
		if (! ceIt.atEnd()) {
		    out.print(" and ");
		}
	    }
	    out.print(")");
	}
    }

    public void visitHasClass(HasClass o) {
	boolean brackets = true;
	// Same one-shot bracket rule as visitCardinality, with has-value followed by the filler.
	if (topLevel) {
	    brackets = false;
	    topLevel = false;
	}

	if (brackets) {
	    out.print("(");
	}

	out.print("slot-constraint " + o.getProperty().getName() + " ");
	out.print("has-value ");
	o.getFiller().accept(this);

	if (brackets) {
	    out.print(")");
	}
    }

    public void visitIndividual(Individual o) {
	out.print(o.getName());
    }

    public void visitNegation(Negation o) {
	// Negation always brackets its operand and ignores the flag, leaving it for a restriction
	// inside.
	out.print("(not ");
	o.getOperand().accept(this);
	out.print(")");
    }

    public void visitSetExpression(SetExpression o) {
	out.print("(one-of ");
	DListIterator indIt = o.getIndividuals().begin();
	while (! indIt.atEnd()) {
	    Individual i = (Individual) indIt.get();
	    // Individuals in a one-of set are listed by name with single spaces, as in "(one-of a b)".
	    out.print(i.getName());
	    indIt.advance();
	    if (! indIt.atEnd()) {
		out.print(" ");
	    }
	}
	out.print(")");
    }

    public void visitThing(Thing o) {
	out.print("thing");
    }

    public void visitToClass(ToClass o) {
	boolean brackets = true;
	if (topLevel) {
	    brackets = false;
	    topLevel = false;
	}

	if (brackets) {
	    out.print("(");
	}

	out.print("slot-constraint " + o.getProperty().getName() + " ");
	out.print("value-type ");
	o.getFiller().accept(this);

	if (brackets) {
	    out.print(")");
	}
    }

    public void visitDatatype(Datatype o) {
	// The OIL text syntax has the integer and the string type; any other datatype is written as
	// "string".
	out.print(o.getType() == Datatype.INTEGER ? "integer" : "string");
    }
}
