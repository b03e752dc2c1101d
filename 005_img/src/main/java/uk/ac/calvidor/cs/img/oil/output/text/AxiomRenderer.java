/*
 * Writes axioms in OIL text form to a PrintWriter, one line per statement. Every class expression
 * goes to an ExpressionRenderer that prints to the same writer, so expression text lands in
 * sequence between the keywords printed here.
 */
package uk.ac.calvidor.cs.img.oil.output.text;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;

import uk.ac.calvidor.cs.img.oil.data.AxiomVisitor;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;

public class AxiomRenderer implements AxiomVisitor {
    PrintWriter out;
    ExpressionRenderer ets;

    public AxiomRenderer(PrintWriter o) {
	out = o;
	ets = new ExpressionRenderer(out);
    }

    public void visitCovering(Covering o) {
	// The covering's disjoint flag only picks the keyword; the coveree and coverers then follow,
	// as in "covered X by A B".
	if (o.isDisjoint()) {
	    out.print("disjoint-covered ");
	}
	else {
	    out.print("covered ");
	}
	o.getCoveree().accept(ets);
	out.print(" by ");
	ListWrapper covs = o.getCoverers();
	DListIterator it = covs.begin();
	while (! it.atEnd()) {
	    ClassExpression ce = (ClassExpression) it.get();
	    ce.accept(ets);
	    it.advance();
	    if (! it.atEnd()) {
		out.print(" ");
	    }
	}
	out.print("\n");
    }

    public void visitDisjoint(Disjoint o) {
	out.print("disjoint ");
	ListWrapper disjs = o.getDisjuncts();
	DListIterator it = disjs.begin();
	while (! it.atEnd()) {
	    ClassExpression ce = (ClassExpression) it.get();
	    ce.accept(ets);
	    it.advance();
	    if (! it.atEnd()) {
		out.print(" ");
	    }
	}
	out.print("\n");
    }

    public void visitEquivalence(Equivalence o) {
	ListWrapper eqs = o.getEquivalents();
	DListIterator it1 = eqs.begin();
	// Each element joins done before the inner pass, so only later elements pair with it and each
	// unordered pair prints once. [A, B, C] gives "equivalent A B", "equivalent A C" and
	// "equivalent B C", and a one-element list prints nothing.
	DList done = new DList();
	while (! it1.atEnd()) {
	    done.add(it1.get());
	    DListIterator it2 = eqs.begin();
	    while (! it2.atEnd()) {
		if (! done.contains(it2.get())) {
		    out.print ("equivalent ");
		    ClassExpression ce = (ClassExpression) it1.get();
		    ce.accept(ets);
		    out.print(" ");
		    ce = (ClassExpression) it2.get();
		    ce.accept(ets);
		    out.print("\n");
		}
		it2.advance();
	    }
	    it1.advance();
	}
    }
}
