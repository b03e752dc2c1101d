/*
 * Pairs an OWL ontology with the map from its constraint concepts to their concrete-domain
 * constraints. Both are kept exactly as given to the constructor and are never replaced.
 */
package de.tornerex.lat.data.extendedDataStructure;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLOntology;

import scala.collection.immutable.Map;

/** An OWL ontology whose constraint concepts (the keys) stand for concrete-domain constraints. */
public class ExtendedOntology<C> {
    private final OWLOntology ontology;
    private final Map<OWLClass, C> constraintMap;

    public ExtendedOntology(OWLOntology ontology, Map<OWLClass, C> constraintMap) {
        this.ontology = ontology;
        this.constraintMap = constraintMap;
    }

    public OWLOntology ontology() {
        return ontology;
    }

    public Map<OWLClass, C> constraintMap() {
        return constraintMap;
    }
}
