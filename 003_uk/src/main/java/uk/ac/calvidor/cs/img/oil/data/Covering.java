/*
 * Axiom saying that a coveree class expression lies within the union of a list of coverers,
 * optionally disjointly. The expressions method merges the coveree and the coverers into one list
 * so that ontology-wide scans can visit them.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.util.Iterator;

/** The coveree is a subclass of the union of the coverers (disjointly, if disjoint is set). */
public class Covering extends Axiom {
    private ClassExpression coveree;
    private ListWrapper coverers = new SimpleListWrapper(new DList());
    private boolean disjoint;

    public Covering(Ontology o) { super(o); }

    public Covering(Ontology o, ClassExpression coveree, Iterator coverers) {
        super(o);
        this.coveree = coveree;
        addAll(this.coverers, coverers);
    }

    public ClassExpression getCoveree() { return coveree; }
    public void setCoveree(ClassExpression ce) { coveree = ce; }
    public ListWrapper getCoverers() { return coverers; }
    public void addCoverer(ClassExpression ce) { coverers.add(ce); }
    public boolean isDisjoint() { return disjoint; }
    public void setDisjoint(boolean b) { disjoint = b; }

    /**
     * Builds a fresh list with the coveree first and then the coverers in their order. A null
     * coveree is left out, so visitors never meet null there.
     */
    public DList expressions() {
        DList l = new DList();
        if (coveree != null) l.add(coveree);
        for (DListIterator it = coverers.begin(); !it.atEnd(); it.advance()) l.add(it.get());
        return l;
    }

    public void accept(AxiomVisitor v) { v.visitCovering(this); }
}
