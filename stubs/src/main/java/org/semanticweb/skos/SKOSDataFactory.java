// Stand-in for the SKOS API (not served by any registry): only the members 007_cohse calls.
package org.semanticweb.skos;

import java.net.URI;

import org.semanticweb.skos.properties.SKOSDefinitionDataProperty;

public interface SKOSDataFactory {
    SKOSDefinitionDataProperty getSKOSDefinitionDataProperty();

    SKOSDataProperty getSKOSPrefLabelProperty();

    SKOSDataProperty getSKOSAltLabelProperty();

    SKOSObjectProperty getSKOSBroaderProperty();

    SKOSObjectProperty getSKOSNarrowerProperty();

    SKOSObjectProperty getSKOSRelatedProperty();

    SKOSObjectProperty getSKOSObjectProperty(URI uri);
}
