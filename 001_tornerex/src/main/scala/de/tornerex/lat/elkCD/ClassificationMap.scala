package de.tornerex.lat.elkCD

import org.semanticweb.owlapi.model.{OWLClass, OWLEntity}

import scala.collection.mutable

/** The result of a classification: each entity with its named superclasses. */
class ClassificationMap extends mutable.HashMap[OWLEntity, mutable.Set[OWLClass]] with mutable.MultiMap[OWLEntity, OWLClass]
