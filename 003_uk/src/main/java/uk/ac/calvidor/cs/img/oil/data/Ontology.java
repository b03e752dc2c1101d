package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import uk.ac.calvidor.cs.img.oil.data.visitor.NamedObjectFinder;

/**
 * An OIL ontology: named classes, properties and individuals, looked up by name, and axioms.
 * A name is a URI; a plain name (no '#' and no ':') stands for URI#name in this ontology's
 * namespace. The list getters return fresh lists, which callers may empty. Listeners hear of
 * every change made through the ontology and its named objects.
 */
public class Ontology {
    /** A name that is empty, or not there when it may not be created. */
    public static class OntologyNameException extends Exception {
        public OntologyNameException(String message) { super(message); }
    }

    private String uri;
    private OntologyContainer container;
    private LinkedHashMap classes = new LinkedHashMap();
    private LinkedHashMap properties = new LinkedHashMap();
    private LinkedHashMap individuals = new LinkedHashMap();
    private DList axioms = new DList();
    private DList imports = new DList();
    private ArrayList listeners = new ArrayList();

    public Ontology() {
        container = new OntologyContainer(this);
    }

    public String getURI() { return uri; }
    public void setURI(String u) {
        uri = u;
        fireChange(this);
    }

    public OntologyContainer getContainer() { return container; }
    public void setContainer(OntologyContainer c) {
        container = c;
        fireChange(this);
    }

    /** The full URI a name stands for in this ontology. */
    public String resolve(String name) throws OntologyNameException {
        if (name == null || name.trim().length() == 0)
            throw new OntologyNameException("Empty name");
        name = name.trim();
        if (name.indexOf('#') >= 0 || name.indexOf(':') >= 0) return name;
        return (uri == null ? "" : uri) + "#" + name;
    }

    public Class getClassNamed(String name, boolean create) throws OntologyNameException {
        return (Class) named(classes, name, create, 0);
    }

    public Property getPropertyNamed(String name, boolean create) throws OntologyNameException {
        return (Property) named(properties, name, create, 1);
    }

    public Individual getIndividualNamed(String name, boolean create) throws OntologyNameException {
        return (Individual) named(individuals, name, create, 2);
    }

    private NamedOilObject named(LinkedHashMap map, String name, boolean create, int kind)
        throws OntologyNameException {
        String u = resolve(name);
        NamedOilObject o = (NamedOilObject) map.get(u);
        if (o != null || !create) {
            if (o == null) throw new OntologyNameException("No such name: " + name);
            return o;
        }
        if (kind == 0) o = new Class(u, this);
        else if (kind == 1) o = new Property(u, this);
        else o = new Individual(u, this);
        map.put(u, o);
        fireChange(o);
        return o;
    }

    public DList getClasses() { return list(classes); }
    public DList getProperties() { return list(properties); }
    public DList getIndividuals() { return list(individuals); }
    public DList getAxioms() { return new DList(axioms); }
    /** The URIs of the ontologies this one imports. */
    public DList getImports() { return new DList(imports); }

    public void addImport(String u) {
        if (!imports.contains(u)) imports.add(u);
        fireChange(this);
    }

    public void addAxiom(Axiom a) {
        axioms.add(a);
        fireChange(a);
    }

    public void removeAxiom(Axiom a) {
        axioms.remove(a);
        fireChange(a);
    }

    /** Classes with no definition. */
    public DList undefinedClasses() {
        DList l = new DList();
        for (Iterator it = classes.values().iterator(); it.hasNext(); ) {
            Class c = (Class) it.next();
            if (c.getDefinition() == null) l.add(c);
        }
        return l;
    }

    /** Properties referred to but never defined. */
    public DList undefinedProperties() {
        DList l = new DList();
        for (Iterator it = properties.values().iterator(); it.hasNext(); ) {
            Property p = (Property) it.next();
            if (!p.isDefined()) l.add(p);
        }
        return l;
    }

    /**
     * Every top-level expression: class definitions, property domains and ranges, the classes of
     * individuals and the expressions of axioms.
     */
    public DList allExpressions() {
        DList l = new DList();
        for (Iterator it = classes.values().iterator(); it.hasNext(); ) {
            Class c = (Class) it.next();
            if (c.getDefinition() != null) l.add(c.getDefinition());
        }
        for (Iterator it = properties.values().iterator(); it.hasNext(); ) {
            Property p = (Property) it.next();
            append(l, p.getDomains());
            append(l, p.getRanges());
        }
        for (Iterator it = individuals.values().iterator(); it.hasNext(); )
            append(l, ((Individual) it.next()).getSuperClasses());
        for (DListIterator it = axioms.begin(); !it.atEnd(); it.advance())
            append(l, ((Axiom) it.get()).expressions());
        return l;
    }

    /** Classes whose definition uses what the finder seeks. */
    public DList classesUsing(NamedObjectFinder f) {
        DList l = new DList();
        for (Iterator it = classes.values().iterator(); it.hasNext(); ) {
            Class c = (Class) it.next();
            f.reset();
            if (c.getDefinition() != null) c.getDefinition().accept(f);
            if (f.found()) l.add(c);
        }
        f.reset();
        return l;
    }

    /** Properties whose domains, ranges, super properties or inverses use what the finder seeks. */
    public DList propertiesUsing(NamedObjectFinder f) {
        DList l = new DList();
        for (Iterator it = properties.values().iterator(); it.hasNext(); ) {
            Property p = (Property) it.next();
            f.reset();
            visit(p.getDomains(), f);
            visit(p.getRanges(), f);
            if (f.found() || Property.contains(p.getSuperProperties(), f.seeking())
                || Property.contains(p.getInverses(), f.seeking()))
                l.add(p);
        }
        f.reset();
        return l;
    }

    /** Individuals whose classes or property values use what the finder seeks. */
    public DList individualsUsing(NamedObjectFinder f) {
        DList l = new DList();
        for (Iterator it = individuals.values().iterator(); it.hasNext(); ) {
            Individual i = (Individual) it.next();
            f.reset();
            visit(i.getSuperClasses(), f);
            if (f.found() || i.uses(f.seeking())) l.add(i);
        }
        f.reset();
        return l;
    }

    /** Axioms with an expression that uses what the finder seeks. */
    public DList axiomsUsing(NamedObjectFinder f) {
        DList l = new DList();
        for (DListIterator it = axioms.begin(); !it.atEnd(); it.advance()) {
            Axiom a = (Axiom) it.get();
            f.reset();
            for (DListIterator e = a.expressions().begin(); !e.atEnd(); e.advance())
                ((Expression) e.get()).accept(f);
            if (f.found()) l.add(a);
        }
        f.reset();
        return l;
    }

    /** The reasoner's implied supers become told: each is added to its class's definition. */
    public void commitImplications() {
        for (Iterator it = classes.values().iterator(); it.hasNext(); )
            ((Class) it.next()).commitImplications();
        fireChange(this);
    }

    /** Drops all the reasoner said: implied supers, equivalents, (un)satisfiability, inferred types. */
    public void resetAllImplications() {
        for (Iterator it = classes.values().iterator(); it.hasNext(); )
            ((Class) it.next()).resetImplications();
        for (Iterator it = individuals.values().iterator(); it.hasNext(); )
            ((Individual) it.next()).resetImplications();
        fireChange(this);
    }

    /**
     * Adds the classes, properties, individuals, axioms and imports of o to this ontology; they
     * count as imported here. A name this ontology already has keeps its object here; when that
     * object is still undefined, it takes over the included one's definition. Each clash is
     * reported on log.
     */
    public void include(Ontology o, PrintWriter log) {
        if (o == this) return;
        for (Iterator it = o.classes.values().iterator(); it.hasNext(); ) {
            Class c = (Class) it.next();
            Class mine = (Class) adopt(classes, c, log);
            if (mine != null && mine.getDefinition() == null && c.getDefinition() != null) {
                ClassDefinition cd = c.getDefinition();
                c.setDefinition(null);
                mine.setDefinition(cd);
            }
        }
        for (Iterator it = o.properties.values().iterator(); it.hasNext(); ) {
            Property p = (Property) it.next();
            Property mine = (Property) adopt(properties, p, log);
            if (mine != null && !mine.isDefined() && p.isDefined()) {
                copy(p.getSuperProperties(), mine.getSuperProperties());
                copy(p.getDomains(), mine.getDomains());
                copy(p.getRanges(), mine.getRanges());
                copy(p.getInverses(), mine.getInverses());
                mine.setTransitive(p.isTransitive());
                mine.setSymmetric(p.isSymmetric());
                mine.setFunctional(p.isFunctional());
                mine.setDatatypeProperty(p.isDatatypeProperty());
                mine.setDefined(true);
            }
        }
        for (Iterator it = o.individuals.values().iterator(); it.hasNext(); )
            adopt(individuals, (Individual) it.next(), log);
        for (DListIterator it = o.axioms.begin(); !it.atEnd(); it.advance()) axioms.add(it.get());
        for (DListIterator it = o.imports.begin(); !it.atEnd(); it.advance())
            if (!imports.contains(it.get())) imports.add(it.get());
        fireChange(this);
    }

    /** Takes in n; returns this ontology's own object of that name when there already is one. */
    private NamedOilObject adopt(LinkedHashMap map, NamedOilObject n, PrintWriter log) {
        NamedOilObject mine = (NamedOilObject) map.get(n.getURI());
        if (mine == null) {
            map.put(n.getURI(), n);
            n.setImported(n.getSource() != this);
            return null;
        }
        if (mine != n && log != null) log.println("Already in the ontology, kept: " + n.getURI());
        return mine == n ? null : mine;
    }

    public void addListener(OntologyChangeListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(OntologyChangeListener l) { listeners.remove(l); }

    /** Tells every listener that subject (an object of this ontology, or the ontology) changed. */
    public void fireChange(Object subject) {
        OntologyChangeEvent evt = new OntologyChangeEvent(this, subject);
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++) ((OntologyChangeListener) ls[i]).ontologyChanged(evt);
    }

    private static DList list(LinkedHashMap map) {
        DList l = new DList();
        for (Iterator it = map.values().iterator(); it.hasNext(); ) l.add(it.next());
        return l;
    }

    private static void append(DList l, ListWrapper w) {
        for (DListIterator it = w.begin(); !it.atEnd(); it.advance()) l.add(it.get());
    }

    private static void append(DList l, DList from) {
        for (DListIterator it = from.begin(); !it.atEnd(); it.advance()) l.add(it.get());
    }

    private static void visit(ListWrapper w, NamedObjectFinder f) {
        for (DListIterator it = w.begin(); !it.atEnd(); it.advance()) ((Expression) it.get()).accept(f);
    }

    private static void copy(ListWrapper from, ListWrapper to) {
        for (DListIterator it = from.begin(); !it.atEnd(); it.advance())
            if (!Property.contains(to, it.get())) to.add(it.get());
    }
}
