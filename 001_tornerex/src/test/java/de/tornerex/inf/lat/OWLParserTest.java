/*
 * Checks that OWLParser.parse turns one axiom string into the matching OWL axiom and rejects
 * malformed strings with IllegalArgumentException.
 */
package de.tornerex.inf.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.tornerex.inf.lat.prettyPrinting.parsing.OWLParser;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;

public class OWLParserTest {
    private final OWLDataFactory df = OWLManager.getOWLDataFactory();
    private final OWLClass a = df.getOWLClass(IRI.create("http://e.org/o#A")), b = df.getOWLClass(IRI.create("http://e.org/o#B"));

    @Test
    public void axiomForms() {
        OWLParser p = new OWLParser();
        assertEquals(df.getOWLSubClassOfAxiom(a, b), p.parse("<http://e.org/o#A> SubClassOf <http://e.org/o#B>"));
        // Full IRIs are accepted without angle brackets, and a parenthesised "and" under "some"
        // becomes an intersection filler.
        assertEquals(df.getOWLSubClassOfAxiom(a, df.getOWLObjectSomeValuesFrom(df.getOWLObjectProperty(IRI.create("http://e.org/o#r")),
                df.getOWLObjectIntersectionOf(a, b))), p.parse("http://e.org/o#A SubClassOf http://e.org/o#r some (http://e.org/o#A and http://e.org/o#B)"));
        // The keyword Nothing is read as owl:Nothing.
        assertEquals(df.getOWLEquivalentClassesAxiom(a, df.getOWLNothing()), p.parse("<http://e.org/o#A> EquivalentTo Nothing"));
    }

    @Test
    public void malformed() {
        // The four inputs lack a right side, use an unknown keyword, leave a parenthesis open, and
        // have an extra class at the end.
        for (String s : new String[]{"<http://e.org/o#A> SubClassOf", "<http://e.org/o#A> IsA <http://e.org/o#B>",
                "<http://e.org/o#A> SubClassOf (<http://e.org/o#B>", "<http://e.org/o#A> SubClassOf <http://e.org/o#B> <http://e.org/o#C>"}) {
            try {
                new OWLParser().parse(s);
                // This is reached only if parse returned without throwing.
                fail(s);
            } catch (IllegalArgumentException e) {
                // expected
            }
        }
    }
}
