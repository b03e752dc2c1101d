/*
 * Parses the bundled animals.oil example with Parser and checks what the model holds: classes and
 * their restrictions, properties, axioms and individuals. It then checks that a text writer built
 * here writes the same text again after its own output is parsed back, that syntax errors carry a
 * line and column, how a repeated class-def is kept, and what the HTML renderer writes. The
 * helpers text, axiomText, oilText, exps and names turn model objects into OIL text through
 * ExpressionRenderer and AxiomRenderer. Each test that needs the example parses it again, so no
 * model is shared between tests.
 */
package uk.ac.calvidor.cs.img.oil.parser.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import uk.ac.calvidor.cs.img.oil.data.Axiom;
import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.Class;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.ToClass;
import uk.ac.calvidor.cs.img.oil.output.text.AxiomRenderer;
import uk.ac.calvidor.cs.img.oil.output.text.ExpressionRenderer;
import uk.ac.calvidor.cs.img.oil.parser.ParserException;

/** The OIL text parser on the example that ships with it, the text writer back into it, and HTML. */
public class ParserTest {
    /**
     * Resolved beside this class's package on the classpath; names in the parsed example are this
     * URL plus "#", so lion is looked up as NS + "lion".
     */
    static final URL EXAMPLE = ParserTest.class.getResource("animals.oil");
    static final String NS = EXAMPLE + "#";

    /**
     * Parses a new Ontology on every call, so a test can change its model without touching another
     * test's.
     */
    static Ontology example() throws ParserException {
        return new Parser().parseOntology(EXAMPLE);
    }

    @Test
    public void parsesTheExampleIntoTheModel() throws Exception {
        Ontology o = example();
        // The title is a value of the ontology container, not of a class.
        assertEquals("African animals", o.getContainer().getValue("title"));

        Class lion = o.getClassNamed(NS + "lion", false);
        ClassDefinition cd = lion.getDefinition();
        assertTrue(cd.isPrimitive());
        assertEquals("the king", cd.getDocumentation());
        // A superclass is an Expression, so it is compared through its rendered text.
        assertEquals("carnivore", text(cd.getSuperClasses().at(0)));
        ListWrapper rs = cd.getRestrictions();
        // The four restrictions come back in file order: exact, min and max cardinality, then a
        // has-value; the indexes below rely on that order.
        assertEquals(4, rs.size());
        Cardinality exact = (Cardinality) rs.at(0);
        assertTrue(exact.isExact());
        assertEquals(4, exact.getVal());
        assertEquals("(slot-constraint has-leg cardinality 4 leg)", text(exact));
        assertTrue(((Cardinality) rs.at(1)).isMin());
        assertTrue(((Cardinality) rs.at(2)).isMax());
        HasClass filler = (HasClass) rs.at(3);
        // The has-value filler is a set expression, which renders as the one-of form checked next.
        assertTrue(filler.getFiller() instanceof SetExpression);
        assertEquals("(slot-constraint eats has-value (one-of zebra))", text(filler));

        Class herbivore = o.getClassNamed(NS + "herbivore", false);
        // Herbivore is a defined class, so isPrimitive is false; its first restriction is a
        // value-type, held as ToClass.
        assertFalse(herbivore.getDefinition().isPrimitive());
        ToClass vt = (ToClass) herbivore.getDefinition().getRestrictions().at(0);
        assertEquals("(plant or (slot-constraint has-part has-value plant))", text(vt.getFiller()));
        assertEquals("(not animal)", text(o.getClassNamed(NS + "plant", false).getDefinition().getSuperClasses().at(0)));

        Property eats = o.getPropertyNamed(NS + "eats", false);
        assertEquals("what an animal eats", eats.getDocumentation());
        assertEquals("is-eaten-by", ((Property) eats.getInverses().at(0)).getName());
        assertEquals("animal", text(eats.getDomains().at(0)));
        assertTrue(o.getPropertyNamed(NS + "has-part", false).isTransitive());
        Property hasLeg = o.getPropertyNamed(NS + "has-leg", false);
        assertEquals("has-part", ((Property) hasLeg.getSuperProperties().at(0)).getName());
        assertEquals("leg", text(hasLeg.getRanges().at(0)));
        Datatype weight = (Datatype) o.getPropertyNamed(NS + "weight", false).getRanges().at(0);
        assertEquals(Datatype.INTEGER, weight.getType());

        // Each axiom becomes its simple class name, with "+" added for a Covering whose isDisjoint
        // is true, so the example's disjoint covering shows as "Covering+".
        List kinds = new ArrayList();
        for (DListIterator it = o.getAxioms().begin(); !it.atEnd(); it.advance()) {
            Axiom a = (Axiom) it.get();
            kinds.add(a.getClass().getSimpleName() + (a instanceof Covering && ((Covering) a).isDisjoint() ? "+" : ""));
        }
        assertEquals("[Disjoint, Covering, Covering+, Equivalence]", kinds.toString());

        Individual leo = o.getIndividualNamed(NS + "leo", false);
        assertEquals("lion", text(leo.getSuperClasses().at(0)));
        // valuesForProperty gives leo's fillers for eats; the first is the individual zebra.
        assertEquals("zebra", ((Individual) leo.valuesForProperty(eats).at(0)).getName());
    }

    /** What the text writer gives for the example parses back into an ontology it writes the same. */
    @Test
    public void textWriterOutputParsesBackTheSame() throws Exception {
        // Writes the example, parses that text and writes it again; equal strings show the
        // writer's output reads back to a model that writes the same text, not that it matches the
        // source file.
        String once = oilText(example());
        String twice = oilText(new Parser().parseOntology(new StringReader(once)));
        assertEquals(once, twice);
        // The full text is the failure message so a missing line can be found in it.
        assertTrue(once, once.contains("class-def defined carnivore subclass-of animal slot-constraint eats value-type animal"));
        assertTrue(once, once.contains("slot-def weight range integer"));
    }

    @Test
    public void syntaxErrorReportsLineAndColumn() {
        // The fourth line, "    subclass-of (cat and)", has no operand after "and": counting from
        // 1, columns 1 to 4 are spaces, "subclass-of" ends at 15, "(" is 17, "and" spans 22 to 24
        // and ")" is 25, the column expected below.
        String text = "ontology-container description \"d\" description.release \"1\" type ontology\n"
            + "ontology-definitions\n  class-def lion\n    subclass-of (cat and)\n";
        try {
            new Parser().parseOntology(new StringReader(text));
            // fail throws an AssertionError, not a ParserException, so the catch below does not
            // swallow it.
            fail("parsed");
        } catch (ParserException e) {
            assertEquals(4, e.getLine());
            assertEquals(25, e.getColumn());
        }
    }

    /** A later class-def of the same name is kept as an axiom (the parser's default). */
    @Test
    public void repeatedClassDefinitionBecomesAnAxiom() throws Exception {
        // Class a is defined twice: the first, primitive definition keeps subclass-of b, and the
        // second, defined one must come back as an equivalence of a and c.
        String text = "ontology-container description \"d\" description.release \"1\" type ontology\n"
            + "ontology-definitions class-def a subclass-of b class-def defined a subclass-of c\n";
        Ontology o = new Parser().parseOntology(new StringReader(text));
        // Parsed from a Reader with no URL, names have an empty base, so a is looked up as "#a".
        assertEquals("b", text(o.getClassNamed("#a", false).getDefinition().getSuperClasses().at(0)));
        assertEquals("equivalent a c\n", axiomText((Axiom) o.getAxioms().at(0)));
    }

    @Test
    public void htmlRendererDocumentsClassesPropertiesAndLinks() throws Exception {
        StringWriter w = new StringWriter();
        // The HTML renderer writes the whole ontology into a StringWriter that is read once
        // rendering returns.
        new uk.ac.calvidor.cs.img.oil.output.html.Renderer().renderOntology(example(), w);
        String html = w.toString();
        assertTrue(html.contains("African animals"));
        assertTrue(html.contains("<b>Version:</b></td><td width=\"35%\" valign=top>1.0</td>"));
        assertTrue(html.contains("<a name=\"lion\">lion</a>"));
        assertTrue(html.contains("<a name=\"eats\">eats</a>"));
        assertTrue(html.contains("<a name=\"leo\">leo</a>"));
        assertTrue(html.contains("<span class=\"key\">slot-constraint</span> <a href=\"#has-leg\">has-leg</a>"));
        assertTrue(html.contains("<dt>inverses:</dt>"));
        assertTrue(html.contains("<span class=\"key\">disjoint-covered</span> <a href=\"#mammal\">mammal</a>"));
        // The page ends with the platform's line separator, so the expected ending is built from
        // System.lineSeparator rather than a fixed newline.
        assertTrue(html.endsWith("</body></html>" + System.lineSeparator()));
    }

    /**
     * Renders one expression through the renderer's visitor; the argument is cast to Expression,
     * so any other object throws ClassCastException.
     */
    static String text(Object e) {
        StringWriter w = new StringWriter();
        ((Expression) e).accept(new ExpressionRenderer(new PrintWriter(w, true)));
        return w.toString();
    }

    /**
     * Flushes before reading; an axiom's text ends with a newline, as "equivalent a c\n" above
     * shows.
     */
    static String axiomText(Axiom a) {
        StringWriter w = new StringWriter();
        PrintWriter out = new PrintWriter(w);
        a.accept(new AxiomRenderer(out));
        out.flush();
        return w.toString();
    }

    /** The ontology as OIL text, its expressions and axioms from the text renderers; one definition a line, sorted. */
    static String oilText(Ontology o) {
        // Properties become slot-def lines, classes class-def lines and individuals instance-of
        // and related lines; all of these are collected before sorting.
        List lines = new ArrayList();
        for (DListIterator it = o.getProperties().begin(); !it.atEnd(); it.advance()) {
            Property p = (Property) it.get();
            // Superslots and inverses are written by name, domains and ranges as rendered
            // expressions; empty lists add nothing.
            String s = "slot-def " + p.getName() + names(" subslot-of", p.getSuperProperties()) + names(" inverse", p.getInverses())
                + exps(" domain", p.getDomains()) + exps(" range", p.getRanges());
            if (p.isTransitive()) s += " properties transitive";
            lines.add(s);
        }
        for (DListIterator it = o.getClasses().begin(); !it.atEnd(); it.advance()) {
            Class c = (Class) it.get();
            ClassDefinition cd = c.getDefinition();
            // Only a non-primitive definition gets "defined " before the class name.
            String s = "class-def " + (cd.isPrimitive() ? "" : "defined ") + c.getName() + exps(" subclass-of", cd.getSuperClasses());
            for (DListIterator r = cd.getRestrictions().begin(); !r.atEnd(); r.advance()) {
                StringWriter w = new StringWriter();
                ExpressionRenderer er = new ExpressionRenderer(new PrintWriter(w, true));
                // A new renderer is set up with topLevel before each restriction; text() renders a
                // cardinality restriction as "(slot-constraint has-leg ...)", while the class-def
                // line checked in the round-trip test holds "slot-constraint eats value-type
                // animal" with no brackets.
                er.topLevel();
                ((Expression) r.get()).accept(er);
                s += " " + w;
            }
            lines.add(s);
        }
        for (DListIterator it = o.getIndividuals().begin(); !it.atEnd(); it.advance()) {
            Individual i = (Individual) it.get();
            // An instance-of line is written only when the individual has a superclass; each
            // related property then gives its own line with the values' names.
            if (i.getSuperClasses().size() > 0) lines.add("instance-of " + i.getName() + exps("", i.getSuperClasses()));
            for (DListIterator p = i.relatedProperties().begin(); !p.atEnd(); p.advance())
                lines.add("related " + ((Property) p.get()).getName() + " " + i.getName() + names("", i.valuesForProperty((Property) p.get())));
        }
        // Sorting makes the line order independent of the order the model's lists keep, so the two
        // writes compared in the round-trip test can match.
        Collections.sort(lines);
        // The same fixed container header the other tests parse, followed by the sorted definition
        // lines.
        String s = "ontology-container description \"d\" description.release \"1\" type ontology\nontology-definitions\n";
        for (Object l : lines) s += l + "\n";
        // Axioms follow the definitions unsorted, in the order the ontology lists them; each
        // already ends in a newline.
        for (DListIterator it = o.getAxioms().begin(); !it.atEnd(); it.advance()) s += axiomText((Axiom) it.get());
        return s;
    }

    /**
     * The keyword is written only for a non-empty list: no superclasses give "", two give "
     * subclass-of a b"; with an empty keyword, instance-of gets just " lion".
     */
    static String exps(String keyword, ListWrapper l) {
        String s = l.size() > 0 ? keyword : "";
        for (DListIterator it = l.begin(); !it.atEnd(); it.advance()) s += " " + text(it.get());
        return s;
    }

    /**
     * Takes either a ListWrapper or a JGL DList, and every element must be a NamedOilObject; any
     * other type throws ClassCastException.
     */
    static String names(String keyword, Object list) {
        DListIterator it = list instanceof ListWrapper ? ((ListWrapper) list).begin() : ((com.objectspace.jgl.DList) list).begin();
        String s = it.atEnd() ? "" : keyword;
        for (; !it.atEnd(); it.advance()) s += " " + ((uk.ac.calvidor.cs.img.oil.data.NamedOilObject) it.get()).getName();
        return s;
    }
}
