/*
 * Axiom saying that its class expressions denote one class. addEquivalent appends to the wrapped
 * list, and expressions hands out a copy for ontology-wide scans such as axiomsUsing.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;

import java.util.Iterator;

/** The equivalents all denote the same class. */
public class Equivalence extends Axiom {
    private ListWrapper equivalents = new SimpleListWrapper(new DList());

    public Equivalence(Ontology o) { super(o); }

    public Equivalence(Ontology o, Iterator equivalents) {
        super(o);
        addAll(this.equivalents, equivalents);
    }

    public ListWrapper getEquivalents() { return equivalents; }
    public void addEquivalent(ClassExpression ce) { equivalents.add(ce); }

    public DList expressions() { return equivalents.toDList(); }

    public void accept(AxiomVisitor v) { v.visitEquivalence(this); }
}
