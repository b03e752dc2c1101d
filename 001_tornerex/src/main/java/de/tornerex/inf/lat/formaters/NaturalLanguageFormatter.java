package de.tornerex.inf.lat.formaters;

import de.tornerex.inf.lat.model.tools.ToOWLTools;

import java.util.stream.Collectors;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

/** English sentences for EL axioms, e.g. "Every A is something that has some r that is a B." */
public class NaturalLanguageFormatter {
    public static String format(OWLAxiom axiom) {
        if (axiom instanceof OWLSubClassOfAxiom) {
            OWLSubClassOfAxiom s = (OWLSubClassOfAxiom) axiom;
            if (s.getSuperClass().isOWLNothing())
                return "Nothing is " + article(s.getSubClass()) + ".";
            return "Every " + concept(s.getSubClass()) + " is " + article(s.getSuperClass()) + ".";
        }
        if (axiom instanceof OWLEquivalentClassesAxiom) {
            return ((OWLEquivalentClassesAxiom) axiom).getClassExpressionsAsList().stream()
                    .map(NaturalLanguageFormatter::concept).collect(Collectors.joining(" is the same as ")) + ".";
        }
        return axiom.toString();
    }

    private static String article(OWLClassExpression c) {
        return c.isNamed() ? "a " + concept(c) : concept(c);
    }

    private static String concept(OWLClassExpression c) {
        if (c.isOWLThing())
            return "thing";
        if (c.isOWLNothing())
            return "nothing";
        if (c.isNamed())
            return ToOWLTools.getInstance().getShortIRIString(c.asOWLClass().getIRI().toString());
        if (c instanceof OWLObjectSomeValuesFrom) {
            OWLObjectSomeValuesFrom e = (OWLObjectSomeValuesFrom) c;
            return "something that " + ToOWLTools.getInstance().getShortIRIString(e.getProperty().toString())
                    + " some " + concept(e.getFiller());
        }
        if (c instanceof OWLObjectIntersectionOf)
            return c.asConjunctSet().stream().map(NaturalLanguageFormatter::article).collect(Collectors.joining(" and "));
        return c.toString();
    }
}
