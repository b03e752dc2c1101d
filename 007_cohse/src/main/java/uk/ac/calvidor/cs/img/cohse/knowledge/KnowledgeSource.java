/*
 * Declares the queries a vocabulary source answers, keyed by URI: its name, URI and size, its
 * terms and concepts, a property hierarchy walked from rootProperties down through subProperties,
 * and per-concept labels, documentation and the concepts linked through a given property. Every
 * method declares KnowledgeSourceException, so each call must handle it.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Collection;

public interface KnowledgeSource {

    public abstract String getName() throws KnowledgeSourceException;

    public abstract URI getURI() throws KnowledgeSourceException;

    public abstract int getSize() throws KnowledgeSourceException;

    public abstract Collection<String> keywords() throws KnowledgeSourceException;

    public abstract Collection<URI> rootProperties() throws KnowledgeSourceException;

    /**
     * Takes a property URI and returns the URIs one level below it, so repeated calls starting
     * from rootProperties walk the hierarchy downward.
     */
    public abstract Collection<URI> subProperties(URI propertyURI) throws KnowledgeSourceException;

    public abstract String preferredPropertyLabel(URI propertyURI) throws KnowledgeSourceException;

    public abstract Collection<URI> allConcepts() throws KnowledgeSourceException;

    public abstract Collection<String> allTerms() throws KnowledgeSourceException;

    public abstract Collection<URI> labelledConcepts(String typeLabel) throws KnowledgeSourceException;

    public abstract Collection<URI> superConcepts(URI conceptURI) throws KnowledgeSourceException;

    public abstract Collection<URI> linkedConcepts(URI taskInstanceClassURI, URI propertyURI) throws KnowledgeSourceException;

    public abstract String preferredConceptLabel(URI taskInstanceClassURI) throws KnowledgeSourceException;

    public abstract Collection<String> conceptLabels(URI taskInstanceClassURI) throws KnowledgeSourceException;

    public abstract String conceptDocumentation(URI taskInstanceClassURI) throws KnowledgeSourceException;

    public abstract void done() throws KnowledgeSourceException;

}
