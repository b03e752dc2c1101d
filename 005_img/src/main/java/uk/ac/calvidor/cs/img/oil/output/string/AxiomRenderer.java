/*
 * Builds a one-line display string for a covering, disjoint or equivalence axiom. Each method
 * writes a localized label and a bracketed list, and hands each class expression to one shared
 * ExpressionRenderer whose text is copied in. Output collects in one buffer across visits. A
 * caller therefore visits one axiom, reads getString(), and calls reset() before the next; without
 * the reset, the strings of successive axioms run together.
 */
package uk.ac.calvidor.cs.img.oil.output.string;

import com.objectspace.jgl.DListIterator;

import uk.ac.calvidor.cs.img.oil.data.AxiomVisitor;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.ui.OilEdLabels;

/**
 * Produces a printable version of an OIL <em>axiom</em>.
 */
public class AxiomRenderer implements AxiomVisitor {
    private StringBuffer buffer;
    private ExpressionRenderer etss;

    public AxiomRenderer() {
	buffer = new StringBuffer();
	etss = new ExpressionRenderer();
	// Depth 1 lets a top-level restriction show its filler, while any restriction, boolean or
	// frame nested inside that filler is cut to "...".
	etss.setLevels(1);
    }

    /**
     * Return the representation for the accepted <em>axiom</em>.
     *
     */
    public String getString() {
	return buffer.toString();
    }

    /**
     * Flush the current output buffer.
     *
     */
    public void reset() {
	buffer = new StringBuffer();
    }

    public void visitCovering(Covering o) {
	// A null coveree yields only the marker text, with no label, brackets or coverers.
	if (o.getCoveree() == null) {
	    buffer.append("Null subject!!");
	}
	else {
	    buffer.append(OilEdLabels.label("axiom.covering.label") + " ("); 
	    // The expression renderer's buffer builds up until reset, so it is cleared before each
	    // expression.
	    etss.reset();
	    o.getCoveree().accept(etss);
	    buffer.append(etss.getString());
	    buffer.append(" " + OilEdLabels.label("axiom.covering.infix") + " ");

	    ListWrapper covs = o.getCoverers();
	    DListIterator it = covs.begin();
	    while (! it.atEnd()) {
		ClassExpression ce = (ClassExpression) it.get();
		etss.reset();
		ce.accept(etss);
		buffer.append(etss.getString());
		it.advance();
		// The separator is tested after advancing, so it falls only between items: coverers A and
		// B give "A sep B", and an empty list leaves the infix and its trailing space right before
		// ")".
		if (! it.atEnd()) {
		    buffer.append(" " + 
				  OilEdLabels.label("axiom.covering.separator") +
				  " ");
		}
	    }
	    buffer.append(")");
	}
    }

    public void visitDisjoint(Disjoint o) {
	buffer.append(OilEdLabels.label("axiom.disjoint.label") + " (");
	ListWrapper disjs = o.getDisjuncts();
	DListIterator it = disjs.begin();
	while (! it.atEnd()) {
	    ClassExpression ce = (ClassExpression) it.get();
	    etss.reset();
	    ce.accept(etss);
	    buffer.append(etss.getString());
	    it.advance();
	    if (! it.atEnd()) {
		buffer.append(" " +
			      OilEdLabels.label("axiom.disjoint.separator") +
			      " ");
	    }
	}

	buffer.append(")");
    }

    public void visitEquivalence(Equivalence o) {
	buffer.append(OilEdLabels.label("axiom.equivalence.label") + " (");
	ListWrapper eqs = o.getEquivalents();
	DListIterator it = eqs.begin();
	while (! it.atEnd()) {
	    ClassExpression ce = (ClassExpression) it.get();
	    etss.reset();
	    ce.accept(etss);
	    buffer.append(etss.getString());
	    it.advance();
	    if (! it.atEnd()) {
		buffer.append(" " +
			      OilEdLabels.label("axiom.equivalence.separator") +
			      " ");
	    }
	}
	buffer.append(")");
    }
}
