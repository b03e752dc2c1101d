package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;

/** A statement about class expressions that is not a class definition. */
public abstract class Axiom {
    private Ontology ontology;

    protected Axiom(Ontology o) { ontology = o; }

    public Ontology getOntology() { return ontology; }

    public abstract void accept(AxiomVisitor v);

    /** Every class expression the axiom states something about. */
    public abstract DList expressions();

    static void addAll(ListWrapper l, java.util.Iterator it) {
        while (it.hasNext()) l.add(it.next());
    }
}
