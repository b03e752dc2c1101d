/*
 * Visits axioms and prints each as a keyword from renderer.key, followed by its class expressions.
 * The expressions are written by one ExpressionRenderer that shares the same renderer and
 * PrintWriter, so keywords and expressions come out interleaved in call order. topLevel() is never
 * called on that ExpressionRenderer, so every restriction inside an axiom is printed in
 * parentheses.
 */
package uk.ac.calvidor.cs.img.oil.output.html;

import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;

import uk.ac.calvidor.cs.img.oil.data.AxiomVisitor;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;

/**
 * Writes an axiom as one line of HTML in the OIL text syntax, its expressions through the html
 * ExpressionRenderer. No markup surrounds it: GenericRenderer places it.
 */
public class AxiomRenderer implements AxiomVisitor {
    private GenericRenderer renderer;
    private PrintWriter out;
    private ExpressionRenderer ets;

    public AxiomRenderer(GenericRenderer r, PrintWriter o) {
	renderer = r;
	out = o;
	ets = new ExpressionRenderer(r, o);
    }

    public void visitCovering(Covering o) {
	// Prints "disjoint-covered" when the covering is disjoint and "covered" otherwise, then the
	// coveree, "by" and the coverers, e.g. covered A by B C.
	out.print(renderer.key(o.isDisjoint() ? "disjoint-covered" : "covered") + " ");
	o.getCoveree().accept(ets);
	out.print(" " + renderer.key("by"));
	list(o.getCoverers());
    }

    public void visitDisjoint(Disjoint o) {
	out.print(renderer.key("disjoint"));
	list(o.getDisjuncts());
    }

    public void visitEquivalence(Equivalence o) {
	out.print(renderer.key("equivalent"));
	list(o.getEquivalents());
    }

    /**
     * Each element is preceded by a space, so nothing trails, and an empty list prints nothing
     * after the keyword. Each element is cast to ClassExpression before it is visited.
     */
    private void list(ListWrapper l) {
	DListIterator it = l.begin();
	while (!it.atEnd()) {
	    out.print(" ");
	    ((ClassExpression) it.get()).accept(ets);
	    it.advance();
	}
    }
}
