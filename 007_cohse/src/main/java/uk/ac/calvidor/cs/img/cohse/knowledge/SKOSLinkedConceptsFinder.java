/*
 * Finds the concepts a given concept reaches through a SKOS object property, counting not only
 * links asserted with that property but also links implied by property equivalence and
 * inverseness. The constructor fills two SKOSPropertySetFinder maps once: inverses seeded with
 * broader/narrower and related/related, then each supplied property's asserted equivalents,
 * inverses and symmetry from SKOSPropertyUtils. find then unions three lookups into a set, so a
 * concept reached several ways appears once.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.semanticweb.skos.SKOSConcept;
import org.semanticweb.skos.SKOSDataset;
import org.semanticweb.skos.SKOSEntity;
import org.semanticweb.skos.SKOSObjectProperty;

class SKOSLinkedConceptsFinder {

    private SKOSDataset dataset;

    private SKOSPropertyUtils propertyUtils;

    /**
     * Maps a property URI to the properties asserted equivalent to it, stored in both directions;
     * equivalence is not followed transitively.
     */
    private SKOSPropertySetFinder equivalentPropertySetFinder =
            new SKOSPropertySetFinder();

    /**
     * Maps a property URI to the properties whose links, read backwards, count as links of that
     * property.
     */
    private SKOSPropertySetFinder inversePropertySetFinder =
            new SKOSPropertySetFinder();

    SKOSLinkedConceptsFinder(SKOSDataset dataset,
            SKOSPropertyUtils propertyUtils,
            Collection<SKOSObjectProperty> properties)
            throws KnowledgeSourceException {
        this.dataset = dataset;
        this.propertyUtils = propertyUtils;
        populatePropertySetFinders(properties);
    }

    Collection<SKOSConcept> find(SKOSConcept concept,
            SKOSObjectProperty property) throws KnowledgeSourceException {
        Set<SKOSConcept> linked = new HashSet<SKOSConcept>();
        // Example: with property narrower and concept A, the result holds A's asserted narrower
        // targets, targets of any property equivalent to narrower, and every concept X that
        // asserts X broader A, because broader is narrower's inverse.
        linked.addAll(getAssertedLinked(concept, property));
        linked.addAll(getLinkedViaEquivalents(concept, property));
        linked.addAll(getLinkedViaInverses(concept, property));
        return linked;
    }

    private void populatePropertySetFinders(
            Collection<SKOSObjectProperty> properties) {
        // The SKOS core pairs are added even if the ontology does not assert them, so broader and
        // narrower links are read in both directions.
        addRootsToInversePropertySetFinder();
        addAssertionsToPropertySetFinders(properties);
    }

    // broader <inverseOf> narrower
    // related <inverseOf> related
    private void addRootsToInversePropertySetFinder() {
        SKOSObjectProperty broader = propertyUtils.getBroaderProperty();
        SKOSObjectProperty narrower = propertyUtils.getNarrowerProperty();
        SKOSObjectProperty related = propertyUtils.getRelatedProperty();
        inversePropertySetFinder.add(broader, narrower);
        inversePropertySetFinder.add(related, related);
    }

    private void addAssertionsToPropertySetFinders(
            Collection<SKOSObjectProperty> properties) {
        Iterator<SKOSObjectProperty> i = properties.iterator();
        while (i.hasNext()) {
            addAssertionsToPropertySetFinders(i.next());
        }
    }

    private void addAssertionsToPropertySetFinders(SKOSObjectProperty property) {
        Collection<SKOSObjectProperty> equivalents =
                getAssertedEquivalents(property);
        Collection<SKOSObjectProperty> inverses =
                getAssertedInverses(property);
        equivalentPropertySetFinder.add(property, equivalents);
        inversePropertySetFinder.add(property, inverses);
        // A symmetric property is an inverse of itself and of its
        // equivalent properties.
        if (propertyUtils.isSymmetric(property)) {
            // Example: for symmetric P, P joins its own inverse set, so a concept X asserting X P
            // concept is returned; each equivalent Q of P is also paired with P as an inverse.
            inversePropertySetFinder.addSymmetric(property);
            inversePropertySetFinder.add(property, equivalents);
        }
    }

    private Collection<SKOSConcept> getLinkedViaEquivalents(SKOSConcept concept,
            SKOSObjectProperty property) throws KnowledgeSourceException {
        Set<SKOSConcept> linked = new HashSet<SKOSConcept>();
        // Only one hop: a property equivalent to an equivalent is not consulted unless that
        // equivalence is asserted directly.
        Iterator<SKOSObjectProperty> i =
                findEquivalentProperties(property).iterator();
        while (i.hasNext()) {
            linked.addAll(getAssertedLinked(concept, i.next()));
        }
        return linked;
    }

    private Collection<SKOSConcept> getLinkedViaInverses(SKOSConcept concept,
            SKOSObjectProperty property) throws KnowledgeSourceException {
        Set<SKOSConcept> linked = new HashSet<SKOSConcept>();
        Iterator<SKOSObjectProperty> i =
                findInverseProperties(property).iterator();
        while (i.hasNext()) {
            // Each inverse property Q contributes the concepts X with an asserted link X Q
            // concept, i.e. links pointing at the concept rather than from it.
            linked.addAll(getInverselyAssertedLinked(concept, i.next()));
        }
        return linked;
    }

    private Collection<SKOSConcept> getAssertedLinked(SKOSConcept concept,
            SKOSObjectProperty property) {
        List<SKOSConcept> linked = new ArrayList<SKOSConcept>();
        Iterator<SKOSEntity> i =
                getAssertedLinkedEntities(concept, property).iterator();
        while (i.hasNext()) {
            SKOSEntity next = i.next();
            // Skips related entities that are not concepts, so only concepts come back.
            if (next instanceof SKOSConcept) {
                linked.add((SKOSConcept) next);
            }
        }
        return linked;
    }

    private Collection<SKOSConcept> getInverselyAssertedLinked(
            SKOSConcept concept, SKOSObjectProperty inverseProperty) {
        Set<SKOSConcept> linked = new HashSet<SKOSConcept>();
        // Scans every concept in the dataset for each inverse property, so cost grows with
        // concepts times inverses.
        Iterator<SKOSConcept> i = dataset.getSKOSConcepts().iterator();
        while (i.hasNext()) {
            SKOSConcept next = i.next();
            if (isAssertedLink(next, concept, inverseProperty)) {
                linked.add(next);
            }
        }
        return linked;
    }

    private Collection<SKOSObjectProperty> getAssertedEquivalents(
            SKOSObjectProperty property) {
        return propertyUtils.getAssertedEquivalents(property);
    }

    private Collection<SKOSObjectProperty> getAssertedInverses(
            SKOSObjectProperty property) {
        return propertyUtils.getAssertedInverses(property);
    }

    private Collection<SKOSEntity> getAssertedLinkedEntities(
            SKOSConcept concept, SKOSObjectProperty property) {
        return concept.getSKOSRelatedEntitiesByProperty(dataset, property);
    }

    private boolean isAssertedLink(SKOSConcept subject, SKOSConcept object,
            SKOSObjectProperty property) {
        // True when subject has an asserted link with this property whose object is the given
        // concept.
        return dataset.getSKOSObjectRelationByProperty(
                subject, property).contains(object);
    }

    private Collection<SKOSObjectProperty> findEquivalentProperties(
            SKOSObjectProperty property) {
        return equivalentPropertySetFinder.findSet(property);
    }

    private Collection<SKOSObjectProperty> findInverseProperties(
            SKOSObjectProperty property) {
        return inversePropertySetFinder.findSet(property);
    }

}
