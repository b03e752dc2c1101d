/*
 * Answers KnowledgeSource queries from a SKOS dataset loaded once at construction. The constructor
 * builds helpers over the same dataset: SKOSPropertyUtils for OWL-level property facts,
 * SKOSConceptUtils for label text, two URI finders that map concept and property URIs back to
 * objects, and SKOSLinkedConceptsFinder for relations. Query methods resolve incoming URIs through
 * the finders, delegate to a helper, and convert results back to URIs; term and label queries scan
 * the concept collection linearly.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.semanticweb.skos.SKOSConcept;
import org.semanticweb.skos.SKOSDataFactory;
import org.semanticweb.skos.SKOSDataset;
import org.semanticweb.skos.SKOSObjectProperty;
import org.semanticweb.skos.SKOSProperty;
import org.semanticweb.skosapibinding.SKOSManager;

public class SKOSKnowledgeSource implements KnowledgeSource {

    private URI ontologyURI;

    /**
     * Collection of the dataset's concepts taken at load; the size, term, label and concept
     * queries all iterate it.
     */
    private Collection<SKOSConcept> concepts;

    private SKOSPropertyUtils propertyUtils;

    private SKOSConceptUtils conceptUtils;

    private SKOSPropertyFinder propertyFinder;

    private SKOSConceptFinder conceptFinder;

    private SKOSLinkedConceptsFinder linkedConceptsFinder;

    public SKOSKnowledgeSource(URI ontologyURI, Properties properties)
            throws Exception {
        this.ontologyURI = ontologyURI;
        SKOSManager manager = new SKOSManager();
        SKOSDataset dataset = manager.loadDataset(ontologyURI);
        SKOSDataFactory dataFactory = manager.getSKOSDataFactory();
        concepts = dataset.getSKOSConcepts();
        // propertyUtils must exist before propertyFinder, which walks the hierarchy through it,
        // and propertyFinder must be populated before linkedConceptsFinder, which precomputes
        // equivalent and inverse sets only for the properties it is handed.
        propertyUtils = new SKOSPropertyUtils(dataset, dataFactory);
        conceptUtils = new SKOSConceptUtils(dataset, dataFactory);
        propertyFinder = new SKOSPropertyFinder(propertyUtils);
        conceptFinder = new SKOSConceptFinder(concepts);
        linkedConceptsFinder =
                new SKOSLinkedConceptsFinder(dataset, propertyUtils,
                        propertyFinder.getAll());
    }

    public String getName() {
        return ontologyURI.toString();
    }

    public URI getURI() {
        return ontologyURI;
    }

    /**
     * Counts concepts only; properties are not included.
     */
    public int getSize() {
        return concepts.size();
    }

    public Collection<String> keywords() throws KnowledgeSourceException {
        // keywords and superConcepts both return an immutable empty list in this implementation.
        return Collections.emptyList();
    }

    public Collection<URI> rootProperties() throws KnowledgeSourceException {
        return getPropertyURIs(propertyUtils.getRootProperties());
    }

    public Collection<URI> subProperties(URI propertyURI)
            throws KnowledgeSourceException {
        return getPropertyURIs(
                propertyUtils.getSubProperties(findProperty(propertyURI)));
    }

    public String preferredPropertyLabel(URI propertyURI) {
        // Uses the URI fragment as the label, so a property URI ending in #broader yields broader;
        // a URI without a fragment yields null.
        return propertyURI.getFragment();
    }

    public Collection<String> allTerms() throws KnowledgeSourceException {
        // Collects the labels of all concepts into one set, so a term shared by several concepts
        // is returned once.
        Set<String> terms = new HashSet<String>();
        Iterator<SKOSConcept> i = concepts.iterator();
        while (i.hasNext()) {
            terms.addAll(conceptUtils.getAllLabels(i.next()));
        }
        return terms;
    }

    public Collection<URI> allConcepts() throws KnowledgeSourceException {
        return getConceptURIs(concepts);
    }

    public Collection<URI> labelledConcepts(String typeLabel)
            throws KnowledgeSourceException {
        // Scans every concept and keeps those with any preferred or alternative label equal to
        // typeLabel ignoring case; the result is a set, so no URI repeats.
        Set<URI> conceptURIs = new HashSet<URI>();
        Iterator<SKOSConcept> i = concepts.iterator();
        while (i.hasNext()) {
            SKOSConcept concept = i.next();
            if (conceptUtils.hasLabel(concept, typeLabel)) {
                conceptURIs.add(concept.getURI());
            }
        }
        return conceptURIs;
    }

    public Collection<URI> superConcepts(URI taskInstanceClassURI)
            throws KnowledgeSourceException {
        return Collections.emptyList();
    }

    public Collection<URI> linkedConcepts(URI taskInstanceClassURI,
            URI propertyURI) throws KnowledgeSourceException {
        // The property is looked up among those registered from the root hierarchy at
        // construction, not in the whole dataset.
        SKOSConcept concept = findConcept(taskInstanceClassURI);
        SKOSObjectProperty property = findProperty(propertyURI);
        return getConceptURIs(linkedConceptsFinder.find(concept, property));
    }

    public String preferredConceptLabel(URI taskInstanceClassURI)
            throws KnowledgeSourceException {
        return conceptUtils.getPreferredLabel(
                findConcept(taskInstanceClassURI));
    }

    public Collection<String> conceptLabels(URI taskInstanceClassURI)
            throws KnowledgeSourceException {
        return conceptUtils.getAllLabels(findConcept(taskInstanceClassURI));
    }

    public String conceptDocumentation(URI taskInstanceClassURI)
            throws KnowledgeSourceException {
        return conceptUtils.getDocumentation(findConcept(taskInstanceClassURI));
    }

    public void done() throws KnowledgeSourceException {
    }

    private SKOSConcept findConcept(URI uri)
            throws KnowledgeSourceException {
        return conceptFinder.find(uri);
    }

    private SKOSObjectProperty findProperty(URI uri)
            throws KnowledgeSourceException {
        return propertyFinder.find(uri);
    }

    /**
     * Keeps the input order, unlike the set-returning queries.
     */
    private Collection<URI> getConceptURIs(
            Collection<? extends SKOSConcept> concepts) {
        List<URI> uris = new ArrayList<URI>();
        Iterator<? extends SKOSConcept> i = concepts.iterator();
        while (i.hasNext()) {
            uris.add(i.next().getURI());
        }
        return uris;
    }

    private Collection<URI> getPropertyURIs(
            Collection<? extends SKOSProperty> properties) {
        List<URI> uris = new ArrayList<URI>();
        Iterator<? extends SKOSProperty> i = properties.iterator();
        while (i.hasNext()) {
            uris.add(i.next().getURI());
        }
        return uris;
    }

}
