// Stand-in for the SKOS API implementation (not served by any registry): only the members 007_cohse
// calls, answering from SKOS RDF held in an Apache Jena model.
package uk.ac.manchester.cs.skos;

import java.net.URI;
import java.util.Collection;

import org.semanticweb.skos.SKOSConcept;
import org.semanticweb.skos.SKOSDataProperty;
import org.semanticweb.skos.SKOSDataset;
import org.semanticweb.skos.SKOSEntity;
import org.semanticweb.skos.SKOSLiteral;
import org.semanticweb.skos.SKOSObjectProperty;

public class SKOSConceptImpl implements SKOSConcept {

    private final URI uri;

    public SKOSConceptImpl(URI uri) {
        this.uri = uri;
    }

    public URI getURI() {
        return uri;
    }

    public Collection<SKOSLiteral> getSKOSRelatedConstantByProperty(SKOSDataset dataset,
            SKOSDataProperty property) {
        return ((SKOSDatasetImpl) dataset).getLiterals(uri, property.getURI());
    }

    public Collection<SKOSEntity> getSKOSRelatedEntitiesByProperty(SKOSDataset dataset,
            SKOSObjectProperty property) {
        return dataset.getSKOSObjectRelationByProperty(this, property);
    }

    public boolean equals(Object o) {
        return o instanceof SKOSConceptImpl && ((SKOSConceptImpl) o).uri.equals(uri);
    }

    public int hashCode() {
        return uri.hashCode();
    }
}
