/*
 * Axiom saying that its class expressions are pairwise disjoint. The expressions method returns a
 * copy of the wrapped list, so callers that scan it cannot change the axiom.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;

import java.util.Iterator;

/** The disjuncts are pairwise disjoint. */
public class Disjoint extends Axiom {
    private ListWrapper disjuncts = new SimpleListWrapper(new DList());

    public Disjoint(Ontology o) { super(o); }

    public Disjoint(Ontology o, Iterator disjuncts) {
        super(o);
        addAll(this.disjuncts, disjuncts);
    }

    public ListWrapper getDisjuncts() { return disjuncts; }

    public DList expressions() { return disjuncts.toDList(); }

    public void accept(AxiomVisitor v) { v.visitDisjoint(this); }
}
