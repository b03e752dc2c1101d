/*
 * Turns an ontology into a DOM tree rooted at KNOWLEDGEBASE, and renderOntology prints it as XML.
 * knowledgeBase() first fills the name tables. It then declares every class, individual and
 * property name before any statement refers to one. After that it adds statements for class
 * definitions, property links, individuals' classes and axioms, several of them gated by static
 * OilEdPreferences flags. The doc, kb and er fields are replaced on each knowledgeBase() call and
 * shared by the helpers and the axiom visitor, so those helpers work only inside that call.
 */
package uk.ac.calvidor.cs.img.oil.output.shiq;

import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import uk.ac.calvidor.cs.img.oil.data.Axiom;
import uk.ac.calvidor.cs.img.oil.data.AxiomVisitor;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.NamedOilObject;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.output.RendererException;
import uk.ac.calvidor.cs.img.oil.ui.OilEdPreferences;
import uk.ac.calvidor.cs.img.util.xml.DOMWriter;

/**
 * Writes an ontology as the reasoner's KNOWLEDGEBASE XML: DEFCONCEPT / DEFROLE for every class,
 * individual and property, IMPLIESC (primitive classes) or EQUALC (defined ones) for class
 * definitions, IMPLIESR for super properties, EQUALR with INVROLE for inverses, TRANSITIVE,
 * FUNCTIONAL, domains and ranges as IMPLIESC, and the axioms (the debugging preferences can
 * leave axioms, domains, ranges and inverses out). Each class, property and individual gets a
 * name of its own in the name tables: its local name, made unique with a number where two share
 * one; individuals are named "ind:" and their name.
 */
public class Renderer implements uk.ac.calvidor.cs.img.oil.output.Renderer {
    /**
     * Maps each class, individual or property to its unique reasoner name; name() reads it.
     */
    private HashMap names = new HashMap();
    /**
     * Reverse lookup for classFor(). Property keys carry a "role:" prefix, so a property and a
     * class with the same name do not overwrite each other.
     */
    private HashMap objects = new HashMap();
    private Document doc;
    private Element kb;
    private ExpressionRenderer er;

    /**
     * Classes and individuals share one used-name set, and individuals also get the "ind:" prefix.
     * The set is cleared before properties, which form their own namespace, so a property may
     * share a class's name.
     */
    public void buildNameTables(Ontology onto) throws RendererException {
        names.clear();
        objects.clear();
        HashSet used = new HashSet();
        add(onto.getClasses().begin(), "", used);
        add(onto.getIndividuals().begin(), "ind:", used);
        used.clear();
        add(onto.getProperties().begin(), "", used);
    }

    private void add(DListIterator it, String prefix, HashSet used) {
        for (; !it.atEnd(); it.advance()) {
            NamedOilObject o = (NamedOilObject) it.get();
            String n = prefix + o.getName(), base = n;
            // Suffixes start at 2, e.g. three classes named Person become Person, Person_2,
            // Person_3. If Person_2 is already taken, the loop moves on to Person_3.
            for (int i = 2; used.contains(n); i++) n = base + "_" + i;
            used.add(n);
            names.put(o, n);
            // The "role:" key applies only to properties, which alone are added with an empty
            // prefix and are Property instances.
            objects.put(prefix.length() == 0 && o instanceof Property ? "role:" + n : n, o);
        }
    }

    public String nameFor(uk.ac.calvidor.cs.img.oil.data.Class cl) { return name(cl); }

    public String nameFor(Individual ind) { return name(ind); }

    public String nameFor(Property p) { return name(p); }

    private String name(NamedOilObject o) {
        String n = (String) names.get(o);
        // Objects missing from the tables, such as ones outside the ontology or looked up before
        // buildNameTables, fall back to their plain name.
        return n == null ? o.getName() : n;
    }

    /** The class with the given reasoner name, or null. */
    public uk.ac.calvidor.cs.img.oil.data.Class classFor(String name) {
        Object o = objects.get(name);
        // Returns null for names that map to individuals, for "role:" keys and for unknown names.
        return (o instanceof uk.ac.calvidor.cs.img.oil.data.Class) ? (uk.ac.calvidor.cs.img.oil.data.Class) o : null;
    }

    /** The KNOWLEDGEBASE element of the ontology (building the name tables). */
    public Element knowledgeBase(Ontology onto) throws RendererException {
        // Must come first, because every nameFor() call below depends on the tables.
        buildNameTables(onto);
        // A fresh document for each call; er is bound to it, so elements from an earlier call
        // cannot be reused.
        doc = new DocumentImpl();
        kb = doc.createElement("KNOWLEDGEBASE");
        doc.appendChild(kb);
        er = new ExpressionRenderer(doc, this);
        // All declarations are appended before any statement, so each name is defined before it is
        // used.
        for (DListIterator it = onto.getClasses().begin(); !it.atEnd(); it.advance())
            def("DEFCONCEPT", nameFor((uk.ac.calvidor.cs.img.oil.data.Class) it.get()));
        for (DListIterator it = onto.getIndividuals().begin(); !it.atEnd(); it.advance())
            def("DEFCONCEPT", nameFor((Individual) it.get()));
        for (DListIterator it = onto.getProperties().begin(); !it.atEnd(); it.advance())
            def("DEFROLE", nameFor((Property) it.get()));

        for (DListIterator it = onto.getClasses().begin(); !it.atEnd(); it.advance()) {
            uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) it.get();
            ClassDefinition cd = cl.getDefinition();
            // A class without a definition gets only its DEFCONCEPT.
            if (cd == null) continue;
            // E.g. primitive A with super B and restriction SOME p C gives
            // IMPLIESC(CONCEPT(PRIMITIVE A), CONCEPT(AND(PRIMITIVE B, SOME p C))). A defined class
            // uses EQUALC instead.
            tell(cd.isPrimitive() ? "IMPLIESC" : "EQUALC", named(nameFor(cl)), concept(er.render(cd)));
        }
        for (DListIterator it = onto.getProperties().begin(); !it.atEnd(); it.advance()) {
            Property p = (Property) it.get();
            // One IMPLIESR for each direct super property: p's role implies the super's role.
            for (DListIterator s = p.getSuperProperties().begin(); !s.atEnd(); s.advance())
                tell("IMPLIESR", role(er.role(p)), role(er.role((Property) s.get())));
            // p equals the inverse of each q in p's own inverses list. Inverses are stored one
            // way, so q's statement appears only if q lists p too.
            if (OilEdPreferences.inverses)
                for (DListIterator s = p.getInverses().begin(); !s.atEnd(); s.advance()) {
                    Element inv = doc.createElement("INVROLE");
                    inv.appendChild(er.role((Property) s.get()));
                    tell("EQUALR", role(er.role(p)), role(inv));
                }
            // Single-argument statements pass null, so tell() appends only the role.
            if (p.isTransitive()) tell("TRANSITIVE", role(er.role(p)), null);
            if (p.isFunctional()) tell("FUNCTIONAL", role(er.role(p)), null);
            if (OilEdPreferences.includeDomains)
                for (DListIterator s = p.getDomains().begin(); !s.atEnd(); s.advance()) {
                    // Domain D becomes SOME p TOP implies D: anything with a p-value is in D.
                    Element some = doc.createElement("SOME");
                    some.appendChild(er.role(p));
                    some.appendChild(doc.createElement("TOP"));
                    tell("IMPLIESC", concept(some), concept(er.render((Expression) s.get())));
                }
            if (OilEdPreferences.includeRanges)
                for (DListIterator s = p.getRanges().begin(); !s.atEnd(); s.advance()) {
                    // Datatypes render as TOP, and ALL p TOP says nothing, so those ranges are
                    // skipped.
                    if (s.get() instanceof Datatype) continue;
                    // Range R becomes TOP implies ALL p R: every p-value is in R.
                    Element all = doc.createElement("ALL");
                    all.appendChild(er.role(p));
                    all.appendChild(er.render((Expression) s.get()));
                    tell("IMPLIESC", concept(doc.createElement("TOP")), concept(all));
                }
        }
        if (OilEdPreferences.individualSupport)
            for (DListIterator it = onto.getIndividuals().begin(); !it.atEnd(); it.advance()) {
                Individual ind = (Individual) it.get();
                // Each individual's named concept implies each of its classes.
                for (DListIterator s = ind.getSuperClasses().begin(); !s.atEnd(); s.advance())
                    tell("IMPLIESC", named(nameFor(ind)), concept(er.render((Expression) s.get())));
            }
        if (OilEdPreferences.includeAxioms)
            for (DListIterator it = onto.getAxioms().begin(); !it.atEnd(); it.advance())
                ((Axiom) it.get()).accept(axioms);
        return kb;
    }

    private AxiomVisitor axioms = new AxiomVisitor() {
        // A disjoint axiom expands pairwise through disjoint().
        public void visitDisjoint(Disjoint o) { disjoint(o.getDisjuncts().begin()); }
        public void visitEquivalence(Equivalence o) {
            // The first equivalent is equated with each of the others: [A, B, C] gives EQUALC(A,
            // B) and EQUALC(A, C). A list with one element or none gives nothing.
            DListIterator it = o.getEquivalents().begin();
            if (it.atEnd()) return;
            Expression first = (Expression) it.get();
            for (it.advance(); !it.atEnd(); it.advance())
                tell("EQUALC", concept(er.render(first)), concept(er.render((Expression) it.get())));
        }
        public void visitCovering(Covering o) {
            Element or = doc.createElement("OR");
            for (DListIterator it = o.getCoverers().begin(); !it.atEnd(); it.advance())
                or.appendChild(er.render((Expression) it.get()));
            // The coveree implies the OR of its coverers. A disjoint covering also adds the
            // pairwise disjointness of the coverers.
            tell("IMPLIESC", concept(er.render(o.getCoveree())), concept(or));
            if (o.isDisjoint()) disjoint(o.getCoverers().begin());
        }
    };

    /** Each pair of the expressions is disjoint: a implies not b. */
    private void disjoint(DListIterator it) {
        // Copied into a list so pairs can be chosen by index. n expressions give n(n-1)/2
        // statements, e.g. 3 give the pairs (0,1), (0,2), (1,2).
        java.util.ArrayList l = new java.util.ArrayList();
        for (; !it.atEnd(); it.advance()) l.add(it.get());
        for (int i = 0; i < l.size(); i++)
            for (int j = i + 1; j < l.size(); j++) {
                Element not = doc.createElement("NOT");
                not.appendChild(er.render((Expression) l.get(j)));
                tell("IMPLIESC", concept(er.render((Expression) l.get(i))), concept(not));
            }
    }

    private void def(String tag, String name) {
        Element e = doc.createElement(tag);
        e.setAttribute("NAME", name);
        kb.appendChild(e);
    }

    private Element named(String name) {
        Element p = doc.createElement("PRIMITIVE");
        p.setAttribute("NAME", name);
        return concept(p);
    }

    private Element concept(Element c) {
        Element e = doc.createElement("CONCEPT");
        e.appendChild(c);
        return e;
    }

    private Element role(Element r) {
        Element e = doc.createElement("ROLE");
        e.appendChild(r);
        return e;
    }

    /**
     * Appends straight to kb, so statements appear in the order they are told.
     */
    private void tell(String tag, Element a, Element b) {
        Element e = doc.createElement(tag);
        e.appendChild(a);
        if (b != null) e.appendChild(b);
        kb.appendChild(e);
    }

    public void renderOntology(Ontology o, Writer w) throws RendererException {
        // Building the tree happens inside the try, so a RuntimeException raised there or while
        // printing, such as a ClassCastException from a list holding an unexpected type, becomes a
        // RendererException carrying its text.
        try {
            PrintWriter pw = new PrintWriter(w);
            pw.println("<?xml version=\"1.0\"?>");
            new DOMWriter(pw).print(knowledgeBase(o));
            pw.println();
            pw.flush();
        } catch (RuntimeException e) {
            throw new RendererException("Can't render for the reasoner: " + e);
        }
    }
}
