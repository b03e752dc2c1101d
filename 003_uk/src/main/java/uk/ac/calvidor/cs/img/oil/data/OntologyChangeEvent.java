package uk.ac.calvidor.cs.img.oil.data;

import java.util.EventObject;

/** The ontology (source) changed; the subject is the object changed, or the ontology itself. */
public class OntologyChangeEvent extends EventObject {
    private Object subject;

    public OntologyChangeEvent(Ontology source, Object subject) {
        super(source);
        this.subject = subject;
    }

    public Ontology getOntology() { return (Ontology) getSource(); }
    public Object getSubject() { return subject; }
}
