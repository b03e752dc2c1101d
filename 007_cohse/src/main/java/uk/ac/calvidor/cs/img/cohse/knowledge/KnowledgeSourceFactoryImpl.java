/*
 * Picks the source implementation from the knowledgeSourceType property: any value beginning with
 * skos, such as skos-file, yields a SKOSKnowledgeSource loaded from the URI.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Properties;

public class KnowledgeSourceFactoryImpl 
        implements KnowledgeSourceFactory {

    public KnowledgeSource createKnowledgeSource(URI sourceURI, 
            Properties properties) throws KnowledgeSourceException, Exception {
        String knowledgeSourceType =
                properties.getProperty("knowledgeSourceType");
        if (knowledgeSourceType != null) {
            if (knowledgeSourceType.startsWith("skos")) {
                return new SKOSKnowledgeSource(sourceURI, properties);
            }
        }
        // A missing property or any other type, such as owl, falls through to null, so callers
        // must check the result.
        return null;
    }

}
