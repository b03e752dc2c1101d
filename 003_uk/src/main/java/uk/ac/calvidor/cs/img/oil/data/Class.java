package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

/**
 * A named class. Its definition is null until the class is defined. The hierarchy (supers, subs,
 * equivalents) is kept both ways: each super of this class has this class among its subs. The
 * named super classes of the definition are supers; the reasoner adds implied supers
 * (implications), which commitImplications makes part of the definition and
 * resetAllImplications drops.
 */
public class Class extends NamedOilObject {
    private ClassDefinition definition;
    private DList supers = new DList();
    private DList subs = new DList();
    private DList equivs = new DList();
    private DList implied = new DList();
    private boolean satisfiable = true;

    Class(String uri, Ontology source) { super(uri, source); }

    public ClassDefinition getDefinition() { return definition; }

    public void setDefinition(ClassDefinition cd) {
        if (definition != null) definition.setOwner(null);
        definition = cd;
        if (cd != null) cd.setOwner(this);
        changed();
    }

    /** The direct supers (told and implied), a copy. */
    public DList getSupers() { return new DList(supers); }
    public DList getSubs() { return new DList(subs); }
    public DList getEquivs() { return new DList(equivs); }
    /** The implied supers not yet committed, a copy. */
    public DList getImplications() { return new DList(implied); }

    public void addSuper(Class c) {
        if (c == null || supers.contains(c)) return;
        supers.add(c);
        c.subs.add(this);
        changed();
    }

    public void removeSuper(Class c) {
        if (supers.remove(c) > 0) {
            c.subs.remove(this);
            implied.remove(c);
            changed();
        }
    }

    /** Drops every super from the hierarchy (the definition is not changed). */
    public void emptySupers() {
        for (DListIterator it = supers.begin(); !it.atEnd(); it.advance())
            ((Class) it.get()).subs.remove(this);
        supers.clear();
        implied.clear();
        changed();
    }

    public void addEquiv(Class c) {
        if (c == null || c == this || equivs.contains(c)) return;
        equivs.add(c);
        c.equivs.add(this);
        changed();
    }

    /** A super the reasoner inferred: it joins the hierarchy until committed or reset. */
    public void addImplication(Class c) {
        if (c == null || c == this || supers.contains(c)) return;
        addSuper(c);
        implied.add(c);
    }

    public boolean isSatisfiable() { return satisfiable; }
    public void setSatisfiable(boolean s) {
        satisfiable = s;
        changed();
    }

    /** Implied supers become named super classes of the definition. */
    void commitImplications() {
        if (implied.isEmpty()) return;
        if (definition == null) setDefinition(new ClassDefinition());
        DList told = implied;
        implied = new DList();
        for (DListIterator it = told.begin(); !it.atEnd(); it.advance()) {
            Class c = (Class) it.get();
            if (!definition.names(c)) definition.addSuperClass(new ClassName(c));
        }
    }

    /** Drops what the reasoner said: implied supers, equivalents, unsatisfiability. */
    void resetImplications() {
        DList old = implied;
        implied = new DList();
        for (DListIterator it = old.begin(); !it.atEnd(); it.advance()) {
            Class c = (Class) it.get();
            if (definition == null || !definition.names(c)) removeSuper(c);
        }
        for (DListIterator it = equivs.begin(); !it.atEnd(); it.advance()) ((Class) it.get()).equivs.remove(this);
        equivs.clear();
        satisfiable = true;
    }
}
