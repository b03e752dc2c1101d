// Stand-in for the SKOS API implementation (not served by any registry): only the members 007_cohse
// calls, answering from SKOS RDF held in an Apache Jena model.
package uk.ac.manchester.cs.skos;

import java.net.URI;

import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.skos.SKOSObjectProperty;

public class SKOSObjectPropertyImpl implements SKOSObjectProperty {

    private final OWLObjectProperty property;

    public SKOSObjectPropertyImpl(URI uri) {
        this.property = new OWLObjectProperty(uri);
    }

    public URI getURI() {
        return property.getURI();
    }

    public OWLObjectProperty getOWLObjectProperty() {
        return property;
    }

    public boolean equals(Object o) {
        return o instanceof SKOSObjectPropertyImpl
                && ((SKOSObjectPropertyImpl) o).property.equals(property);
    }

    public int hashCode() {
        return property.hashCode();
    }
}
