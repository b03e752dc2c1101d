/*
 * Keeps a property's links to other properties and classes, plus its transitive, symmetric,
 * functional, defined and datatype flags. Super properties sit in a wrapper whose added and
 * removed hooks update the other property's subs list, so that reverse link follows every change
 * made through getSuperProperties(). Domains, ranges and inverses use plain wrappers with no
 * hooks, so changes to them touch only this property. Each mutator here, or the super-property
 * hook, calls the inherited changed() after the list or flag has been updated.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

/**
 * A named property (slot). Super properties and subs are kept both ways. Inverses are kept as
 * given (one way). A property is defined once a definition of it has been read; the others are
 * only referred to.
 */
public class Property extends NamedOilObject {
    /**
     * Reverse of superProperties: this property never fills it itself; it changes only through
     * other properties' superProperties hooks, and getSubs hands out a copy.
     */
    private DList subs = new DList();
    /**
     * Property.this is the owner. When p is added as a super property, the owner is added to
     * p.subs, and removal undoes that.
     */
    private ListWrapper superProperties = new SimpleListWrapper(new DList()) {
        protected void added(Object o) {
            ((Property) o).subs.add(Property.this);
            changed();
        }
        protected void removed(Object o) {
            ((Property) o).subs.remove(Property.this);
            changed();
        }
    };
    private ListWrapper domains = new SimpleListWrapper(new DList());
    private ListWrapper ranges = new SimpleListWrapper(new DList());
    private ListWrapper inverses = new SimpleListWrapper(new DList());
    private boolean transitive, symmetric, functional, defined, datatypeProperty;

    Property(String uri, Ontology source) { super(uri, source); }

    public ListWrapper getSuperProperties() { return superProperties; }
    public DList getSubs() { return new DList(subs); }
    public ListWrapper getDomains() { return domains; }
    public ListWrapper getRanges() { return ranges; }
    public ListWrapper getInverses() { return inverses; }

    /**
     * Skips null and any property already present by identity, so a super appears once and its
     * subs list gets no duplicate. changed() comes from the wrapper hook, not from here.
     */
    public void addSuperProperty(Property p) {
        if (p != null && !contains(superProperties, p)) superProperties.add(p);
    }
    /**
     * Unlike supers and inverses, domains and ranges accept duplicates and are not checked for
     * null.
     */
    public void addDomain(ClassExpression ce) {
        domains.add(ce);
        changed();
    }
    public void addRange(Expression e) {
        ranges.add(e);
        changed();
    }
    /**
     * Recorded one way only: p's own inverses list is left unchanged.
     */
    public void addInverse(Property p) {
        if (p != null && !contains(inverses, p)) {
            inverses.add(p);
            changed();
        }
    }

    public boolean isTransitive() { return transitive; }
    public void setTransitive(boolean b) { transitive = b; changed(); }
    public boolean isSymmetric() { return symmetric; }
    public void setSymmetric(boolean b) { symmetric = b; changed(); }
    public boolean isFunctional() { return functional; }
    public void setFunctional(boolean b) { functional = b; changed(); }
    public boolean isDefined() { return defined; }
    public void setDefined(boolean b) { defined = b; changed(); }

    /** A datatype property: so declared, or with a datatype among its ranges. */
    public boolean isDatatypeProperty() {
        // The flag wins; otherwise ranges are scanned, e.g. ranges [ClassName, Datatype] give true
        // and [ClassName] alone gives false.
        if (datatypeProperty) return true;
        for (DListIterator it = ranges.begin(); !it.atEnd(); it.advance())
            if (it.get() instanceof Datatype) return true;
        return false;
    }
    public void setDatatypeProperty(boolean b) { datatypeProperty = b; changed(); }

    /**
     * Compares by identity (==), not equals(), so two distinct Property objects with the same URI
     * both count as absent from each other.
     */
    static boolean contains(ListWrapper l, Object o) {
        for (DListIterator it = l.begin(); !it.atEnd(); it.advance())
            if (it.get() == o) return true;
        return false;
    }
}
