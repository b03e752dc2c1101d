package de.tornerex.lat.data.cdGeneral;

import org.semanticweb.owlapi.model.OWLDataProperty;

/** A constraint of a concrete domain over attributes (data properties). */
public interface CDConstraint {
    scala.collection.immutable.Set<OWLDataProperty> getOWLDataProperties();
}
