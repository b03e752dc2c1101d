/*
 * Checks the Ontology data model on a small zoo that the constructor builds: Animal, Bird and Cat,
 * the inverse properties eats and eatenBy, Bird as a subclass of Animal that eats some Cat, and an
 * axiom making Bird and Cat disjoint. JUnit creates a new instance for each test, so changes one
 * test makes to o never reach another. The tests cover lookup by name or URI, two-way super/sub
 * links, implications and their commit or reset, usage searches, including another ontology, and
 * rendering.
 */
package uk.ac.calvidor.cs.img.oil.data;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;

import uk.ac.calvidor.cs.img.oil.data.visitor.ExpressivenessChecker;
import uk.ac.calvidor.cs.img.oil.data.visitor.NamedObjectFinder;
import uk.ac.calvidor.cs.img.oil.output.string.AxiomRenderer;

public class OntologyTest {
    Ontology o = new Ontology();
    Class a, b, c;
    Property p, q;

    public OntologyTest() throws Exception {
        o.setURI("http://x.org/zoo");
        // With true, getClassNamed creates a class that is absent; with false it throws
        // OntologyNameException, as lookupByNameOrUri checks.
        a = o.getClassNamed("Animal", true);
        b = o.getClassNamed("Bird", true);
        c = o.getClassNamed("Cat", true);
        p = o.getPropertyNamed("eats", true);
        q = o.getPropertyNamed("eatenBy", true);
        p.addInverse(q);
        ClassDefinition cd = new ClassDefinition();
        // Bird's supers follow its definition's super list, so supers added to cd after this line
        // still count.
        b.setDefinition(cd);
        cd.addSuperClass(new ClassName(a));
        cd.addRestriction(new HasClass(p, new ClassName(c)));
        o.addAxiom(new Disjoint(o, Arrays.asList(new ClassName(b), new ClassName(c)).iterator()));
    }

    @Test
    public void lookupByNameOrUri() throws Exception {
        // A full URI in this ontology's namespace finds the same object as the short name.
        assertSame(a, o.getClassNamed("http://x.org/zoo#Animal", false));
        assertEquals("Animal", a.getName());
        assertEquals("http://x.org/zoo#", a.getNamespace().getURI());
        try {
            o.getClassNamed("Dog", false);
            fail();
        } catch (Ontology.OntologyNameException e) { }
        assertEquals(2, o.undefinedClasses().size()); // Animal and Cat; Dog was not made
    }

    @Test
    public void supersAndSubsBothWays() {
        assertTrue(b.getSupers().contains(a));
        assertTrue(a.getSubs().contains(b));
        // Removing the super from the definition's list updates both directions.
        b.getDefinition().getSuperClasses().remove(0);
        assertFalse(b.getSupers().contains(a));
        assertFalse(a.getSubs().contains(b));
    }

    @Test
    public void resetKeepsASuperTheDefinitionNames() {
        c.setDefinition(new ClassDefinition());
        // resetAllImplications drops reasoner implications but keeps a super that the definition
        // also names.
        c.addImplication(a);
        c.getDefinition().addSuperClass(new ClassName(a));
        o.resetAllImplications();
        assertTrue(c.getSupers().contains(a));
    }

    @Test
    public void usageSearches() {
        NamedObjectFinder f = new NamedObjectFinder(c);
        // Cat is used only in Bird's restriction and in the disjoint axiom; eatenBy is used by
        // eats, as its inverse.
        assertEquals(Arrays.asList(b), Arrays.asList(toArray(o.classesUsing(f))));
        assertEquals(1, o.axiomsUsing(f).size());
        assertEquals(0, o.axiomsUsing(new NamedObjectFinder(a)).size());
        assertEquals(1, o.propertiesUsing(new NamedObjectFinder(q)).size());
    }

    @Test
    public void commitAndResetImplications() {
        a.addImplication(c);
        assertTrue(a.getSupers().contains(c) && c.getSubs().contains(a));
        o.resetAllImplications();
        assertFalse(c.getSubs().contains(a));
        a.addImplication(c);
        // commitImplications writes the implication into the definition, so a later reset keeps
        // it.
        o.commitImplications();
        o.resetAllImplications();
        assertTrue(a.getSupers().contains(c));
        assertTrue(a.getDefinition().names(c));
    }

    @Test
    public void includeAndEvents() throws Exception {
        // A one-slot array, so the lambda can count events.
        final int[] events = {0};
        o.addListener(evt -> events[0]++);
        Ontology other = new Ontology();
        other.setURI("http://y.org/pets");
        Class dog = other.getClassNamed("Dog", true);
        // The other ontology defines Animal under this ontology's URI; because o's Animal had no
        // definition, include gives it this one and logs the name.
        other.getClassNamed("http://x.org/zoo#Animal", true).setDefinition(new ClassDefinition());
        StringWriter log = new StringWriter();
        o.include(other, new PrintWriter(log, true));
        assertSame(dog, o.getClassNamed("http://y.org/pets#Dog", false));
        assertTrue(dog.isImported());
        assertNotNull(a.getDefinition()); // the undefined Animal took the included definition
        assertTrue(log.toString().contains("zoo#Animal"));
        assertTrue(events[0] > 0);
    }

    @Test
    public void renderAndCheck() {
        Cardinality card = new Cardinality(Cardinality.MIN, p, 2, null);
        Disjoint d = new Disjoint(o, Arrays.asList(new HasClass(p, new ClassName(a)), card).iterator());
        AxiomRenderer r = new AxiomRenderer();
        d.accept(r);
        // both restrictions show: the first one's level comes back
        assertEquals("Disjoint ([eats some Animal] | [eats min 2])", r.getString());
        StringWriter sw = new StringWriter();
        new uk.ac.calvidor.cs.img.oil.output.text.AxiomRenderer(new PrintWriter(sw)).visitDisjoint(d);
        assertEquals("disjoint (slot-constraint eats has-value Animal) "
            + "(slot-constraint eats min-cardinality 2)\n", sw.toString());
        ExpressivenessChecker ec = new ExpressivenessChecker();
        card.accept(ec);
        // A min cardinality restriction on its own makes the checker require SHIQ.
        assertEquals(ExpressivenessChecker.SHIQ, ec.required());
    }

    /**
     * Copies a DList into an array by index so it can be compared through Arrays.asList.
     */
    static Object[] toArray(com.objectspace.jgl.DList l) {
        Object[] r = new Object[l.size()];
        for (int i = 0; i < r.length; i++) r[i] = l.at(i);
        return r;
    }
}
