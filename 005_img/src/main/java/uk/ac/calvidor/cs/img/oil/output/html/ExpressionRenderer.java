/*
 * Prints an expression tree as HTML text. Thing, Nothing and datatypes are printed as keywords,
 * and classes, individuals and properties as links by index string. Conjunctions, disjunctions and
 * frames go through operands(), and restrictions through restriction(). Nested parts recurse
 * through accept(this), so output order follows the tree. The topLevel flag set by topLevel() is
 * used up by the next restriction printed, wherever that restriction sits.
 */
package uk.ac.calvidor.cs.img.oil.output.html;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;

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
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

/**
 * Writes an expression as HTML in the OIL text syntax: keywords through the renderer's key(), and
 * every named class, property and individual as the renderer's link to its entry.
 */
public class ExpressionRenderer implements ExpressionVisitor {
    private GenericRenderer renderer;
    private PrintWriter out;
    /** One-shot, as in the text renderer: the next restriction is written without parentheses. */
    private boolean topLevel;

    public ExpressionRenderer(GenericRenderer r, PrintWriter o) {
	renderer = r;
	out = o;
	// Restrictions are parenthesised unless a caller asks otherwise.
	topLevel = false;
    }

    /**
     * Call this just before visiting; the first restriction printed afterwards, even one nested
     * inside a conjunction, drops its parentheses and clears the flag.
     */
    public void topLevel() {
	topLevel = true;
    }

    public void visitNothing(Nothing o) {
	out.print(renderer.key("bottom"));
    }

    public void visitThing(Thing o) {
	out.print(renderer.key("thing"));
    }

    public void visitClassName(ClassName o) {
	// Links through the class's index string, the same string the page renderer uses for the
	// entry's anchor.
	out.print(renderer.link(o.getOilClass().indexString()));
    }

    public void visitIndividual(Individual o) {
	out.print(renderer.link(o.indexString()));
    }

    public void visitDatatype(Datatype o) {
	out.print(renderer.key(o.toString()));
    }

    public void visitConjunction(Conjunction o) {
	operands(o.getOperands(), "and");
    }

    public void visitDisjunction(Disjunction o) {
	operands(o.getOperands(), "or");
    }

    /**
     * Super classes come first, then restrictions, in one list, so a frame prints as a single
     * conjunction, e.g. (A and (slot-constraint p value-type B)). A frame with exactly one item
     * prints it bare, and an empty frame prints "()".
     */
    public void visitFrameDescription(FrameDescription o) {
	DList all = new DList();
	DListIterator it = o.getSuperClasses().begin();
	while (!it.atEnd()) {
	    all.add(it.get());
	    it.advance();
	}
	it = o.getRestrictions().begin();
	while (!it.atEnd()) {
	    all.add(it.get());
	    it.advance();
	}
	operands(all, "and");
    }

    public void visitNegation(Negation o) {
	// Always parenthesised, whatever the operand is.
	out.print("(" + renderer.key("not") + " ");
	o.getOperand().accept(this);
	out.print(")");
    }

    public void visitSetExpression(SetExpression o) {
	// Prints e.g. (one-of a b); a set with no individuals prints "(one-of)".
	out.print("(" + renderer.key("one-of"));
	DListIterator it = o.getIndividuals().begin();
	while (!it.atEnd()) {
	    out.print(" " + renderer.link(((Individual) it.get()).indexString()));
	    it.advance();
	}
	out.print(")");
    }

    public void visitCardinality(Cardinality o) {
	// isMin is tested before isMax, and an expression that is neither is treated as exact; the
	// number follows, e.g. "min-cardinality 2".
	String kind = o.isMin() ? "min-cardinality" : o.isMax() ? "max-cardinality" : "cardinality";
	restriction(o, renderer.key(kind) + " " + o.getVal());
    }

    public void visitHasClass(HasClass o) {
	restriction(o, renderer.key("has-value"));
    }

    public void visitToClass(ToClass o) {
	restriction(o, renderer.key("value-type"));
    }

    /** "(A and B)"; one operand is written alone. */
    private void operands(DList ops, String op) {
	// One operand is printed bare, three operands print as (A and B and C), and zero operands
	// print "()".
	if (ops.size() == 1) {
	    ((Expression) ops.at(0)).accept(this);
	    return;
	}
	out.print("(");
	DListIterator it = ops.begin();
	while (!it.atEnd()) {
	    ((Expression) it.get()).accept(this);
	    it.advance();
	    // Tested after advancing, so the keyword appears only between operands.
	    if (!it.atEnd()) {
		out.print(" " + renderer.key(op) + " ");
	    }
	}
	out.print(")");
    }

    private void restriction(Restriction o, String constraint) {
	// The flag is read and cleared before the filler is visited, so a restriction nested inside
	// the filler keeps its parentheses.
	boolean brackets = !topLevel;
	topLevel = false;
	if (brackets) {
	    out.print("(");
	}
	out.print(renderer.key("slot-constraint") + " " + renderer.link(o.getProperty().indexString())
		  + " " + constraint);
	// With a null filler nothing follows the constraint, e.g. (slot-constraint p has-value).
	if (o.getFiller() != null) {
	    out.print(" ");
	    o.getFiller().accept(this);
	}
	if (brackets) {
	    out.print(")");
	}
    }
}
