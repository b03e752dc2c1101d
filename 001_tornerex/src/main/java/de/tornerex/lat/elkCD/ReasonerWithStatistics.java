package de.tornerex.lat.elkCD;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLEntity;

import scala.collection.mutable.MultiMap;

public interface ReasonerWithStatistics {
    /**
     * Each class of the ontology with all its named superclasses (itself included); an
     * unsatisfiable class has every class and owl:Nothing.
     */
    MultiMap<OWLEntity, OWLClass> classify() throws InterruptedException;

    void statisticsEnabled(boolean statisticsEnabled);
}
