package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A named individual. Its super classes are the class expressions it is stated to be an instance
 * of; its supers are the classes the reasoner infers. Property values are individuals or
 * datatype values, kept per property in the order added.
 */
public class Individual extends NamedOilObject implements Expression, IndividualFiller {
    private ListWrapper superClasses = new SimpleListWrapper(new DList());
    private ListWrapper supers = new SimpleListWrapper(new DList());
    private LinkedHashMap values = new LinkedHashMap();
    private boolean consistent = true;

    Individual(String uri, Ontology source) { super(uri, source); }

    public ListWrapper getSuperClasses() { return superClasses; }
    public ListWrapper getSupers() { return supers; }

    public void addSuperClass(ClassExpression ce) {
        superClasses.add(ce);
        changed();
    }

    /** A class the reasoner infers this individual to be an instance of. */
    public void addSuper(Class c) {
        if (!Property.contains(supers, c)) supers.add(c);
    }

    public void addProperty(Property p, IndividualFiller value) {
        DList l = (DList) values.get(p);
        if (l == null) values.put(p, l = new DList());
        l.add(value);
        changed();
    }

    /** The properties with values, a fresh list. */
    public DList relatedProperties() {
        DList l = new DList();
        for (Iterator it = values.keySet().iterator(); it.hasNext(); ) l.add(it.next());
        return l;
    }

    /** The values of p, a fresh list (empty when there are none). */
    public DList valuesForProperty(Property p) {
        DList l = (DList) values.get(p);
        return l == null ? new DList() : new DList(l);
    }

    public boolean isConsistent() { return consistent; }
    public void setConsistent(boolean b) { consistent = b; changed(); }

    void resetImplications() {
        supers.clear();
        consistent = true;
    }

    /** Does any value (or property of a value) equal o? */
    boolean uses(Object o) {
        for (Iterator it = values.keySet().iterator(); it.hasNext(); ) {
            Object p = it.next();
            if (p == o) return true;
            for (DListIterator v = ((DList) values.get(p)).begin(); !v.atEnd(); v.advance())
                if (v.get() == o) return true;
        }
        return false;
    }

    public void accept(ExpressionVisitor v) { v.visitIndividual(this); }
}
