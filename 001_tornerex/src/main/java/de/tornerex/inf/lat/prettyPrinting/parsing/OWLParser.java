/*
 * Turns one line of text into an OWL subclass or equivalence axiom by recursive descent. parse
 * splits the text into tokens, then concept and primary walk them through the shared cursor pos,
 * each taking tokens through next. On a mismatch, pos is moved back to the offending token so that
 * error can name it. tokens and pos are per-call state on the instance, so one parser must not
 * parse two texts at the same time.
 */
package de.tornerex.inf.lat.prettyPrinting.parsing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;

/**
 * Parses an EL axiom in Manchester-style syntax:
 * <pre>
 * axiom   := concept ("SubClassOf" | "EquivalentTo") concept
 * concept := primary ("and" primary)*
 * primary := "(" concept ")" | name "some" primary | "Thing" | "Nothing" | name
 * </pre>
 * A name is a full IRI, with or without angle brackets, e.g. {@code <http://ex.org/o#A>}.
 */
public class OWLParser {
    /**
     * A token is a bracketed name (which may contain spaces), a single parenthesis, or any other
     * run of characters up to whitespace or a parenthesis, so "A)" yields "A" and ")".
     */
    private static final Pattern TOKEN = Pattern.compile("<[^>]*>|[()]|[^\\s()]+");
    private final OWLDataFactory factory = OWLManager.getOWLDataFactory();
    private List<String> tokens;
    private int pos;

    public OWLAxiom parse(String text) {
        tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(text);
        while (m.find())
            tokens.add(m.group());
        pos = 0;
        OWLClassExpression lhs = concept();
        int opPos = pos;
        String op = next();
        OWLClassExpression rhs = concept();
        // The leftover check runs before the operator check, so trailing tokens are reported even
        // when the operator is also wrong.
        if (pos != tokens.size())
            throw error("end of axiom");
        if (op.equals("SubClassOf"))
            return factory.getOWLSubClassOfAxiom(lhs, rhs);
        if (op.equals("EquivalentTo"))
            return factory.getOWLEquivalentClassesAxiom(lhs, rhs);
        // Moves the cursor back so the message names the operator, e.g. "A foo B" reports token 2
        // (foo).
        pos = opPos;
        throw error("SubClassOf or EquivalentTo");
    }

    private OWLClassExpression concept() {
        // A set, so "A and A" collapses to the single conjunct A instead of an intersection.
        Set<OWLClassExpression> conjuncts = new HashSet<>();
        conjuncts.add(primary());
        while (pos < tokens.size() && tokens.get(pos).equals("and")) {
            pos++;
            conjuncts.add(primary());
        }
        return conjuncts.size() == 1 ? conjuncts.iterator().next() : factory.getOWLObjectIntersectionOf(conjuncts);
    }

    private OWLClassExpression primary() {
        String t = next();
        if (t.equals("(")) {
            OWLClassExpression c = concept();
            if (!next().equals(")")) {
                pos--;
                throw error(")");
            }
            return c;
        }
        if (t.equals(")") || t.equals("and") || t.equals("some") || t.equals("SubClassOf") || t.equals("EquivalentTo")) {
            pos--;
            throw error("a concept");
        }
        // Checked before Thing and Nothing, so any token followed by "some" is read as a property
        // name; the filler is one primary, so "r some A and B" means (∃r.A) ⊓ B.
        if (pos < tokens.size() && tokens.get(pos).equals("some")) {
            pos++;
            return factory.getOWLObjectSomeValuesFrom(factory.getOWLObjectProperty(iri(t)), primary());
        }
        if (t.equals("Thing") || t.equals("owl:Thing"))
            return factory.getOWLThing();
        if (t.equals("Nothing") || t.equals("owl:Nothing"))
            return factory.getOWLNothing();
        return factory.getOWLClass(iri(t));
    }

    private IRI iri(String name) {
        return IRI.create(name.startsWith("<") ? name.substring(1, name.length() - 1) : name);
    }

    private String next() {
        if (pos >= tokens.size())
            throw error("more input");
        return tokens.get(pos++);
    }

    private IllegalArgumentException error(String expected) {
        // Positions are 1-based; at the end of input no token is shown.
        return new IllegalArgumentException("Cannot parse the axiom: expected " + expected + " at token "
                + (pos + 1) + (pos < tokens.size() ? " (" + tokens.get(pos) + ")" : ""));
    }
}
