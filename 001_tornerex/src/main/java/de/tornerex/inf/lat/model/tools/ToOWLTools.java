package de.tornerex.inf.lat.model.tools;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

public class ToOWLTools {
    private static final ToOWLTools instance = new ToOWLTools();
    private final OWLDataFactory factory = OWLManager.getOWLDataFactory();

    public static ToOWLTools getInstance() {
        return instance;
    }

    /** The sub class of a SubClassOf axiom. */
    public OWLClassExpression getLHS(OWLAxiom axiom) {
        return ((OWLSubClassOfAxiom) axiom).getSubClass();
    }

    /** The super class of a SubClassOf axiom. */
    public OWLClassExpression getRHS(OWLAxiom axiom) {
        return ((OWLSubClassOfAxiom) axiom).getSuperClass();
    }

    public OWLSubClassOfAxiom getOWLSubClassOfAxiom(OWLClassExpression sub, OWLClassExpression sup) {
        return factory.getOWLSubClassOfAxiom(sub, sup);
    }

    public OWLEquivalentClassesAxiom getOWLEquivalenceAxiom(OWLClassExpression c1, OWLClassExpression c2) {
        return factory.getOWLEquivalentClassesAxiom(c1, c2);
    }

    public OWLClass getOWLBot() {
        return factory.getOWLNothing();
    }

    public OWLClass getOWLConceptName(String iri) {
        return factory.getOWLClass(IRI.create(iri));
    }

    /** "<http://a.org/o#Name>" or "http://a.org/o/Name" gives "Name". */
    public String getShortIRIString(String iri) {
        String s = iri.startsWith("<") && iri.endsWith(">") ? iri.substring(1, iri.length() - 1) : iri;
        int i = Math.max(s.lastIndexOf('#'), s.lastIndexOf('/'));
        return i >= 0 && i < s.length() - 1 ? s.substring(i + 1) : s;
    }
}
