/*
 * Builds a KnowledgeSource for a source URI using settings from a Properties object; it may throw
 * any Exception.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Properties;

public interface KnowledgeSourceFactory {

    public abstract KnowledgeSource createKnowledgeSource(URI sourceURI,
            Properties properties) throws KnowledgeSourceException, Exception;
}
