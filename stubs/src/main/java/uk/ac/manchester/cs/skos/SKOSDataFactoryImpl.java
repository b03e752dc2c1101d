// Stand-in for the SKOS API implementation (not served by any registry): only the members 007_cohse
// calls, answering from SKOS RDF held in an Apache Jena model.
package uk.ac.manchester.cs.skos;

import java.net.URI;

import org.apache.jena.vocabulary.SKOS;
import org.semanticweb.skos.SKOSDataFactory;
import org.semanticweb.skos.SKOSDataProperty;
import org.semanticweb.skos.SKOSObjectProperty;
import org.semanticweb.skos.properties.SKOSDefinitionDataProperty;

public class SKOSDataFactoryImpl implements SKOSDataFactory {

    public SKOSDefinitionDataProperty getSKOSDefinitionDataProperty() {
        return () -> URI.create(SKOS.definition.getURI());
    }

    public SKOSDataProperty getSKOSPrefLabelProperty() {
        return () -> URI.create(SKOS.prefLabel.getURI());
    }

    public SKOSDataProperty getSKOSAltLabelProperty() {
        return () -> URI.create(SKOS.altLabel.getURI());
    }

    public SKOSObjectProperty getSKOSBroaderProperty() {
        return getSKOSObjectProperty(URI.create(SKOS.broader.getURI()));
    }

    public SKOSObjectProperty getSKOSNarrowerProperty() {
        return getSKOSObjectProperty(URI.create(SKOS.narrower.getURI()));
    }

    public SKOSObjectProperty getSKOSRelatedProperty() {
        return getSKOSObjectProperty(URI.create(SKOS.related.getURI()));
    }

    public SKOSObjectProperty getSKOSObjectProperty(URI uri) {
        return new SKOSObjectPropertyImpl(uri);
    }
}
