package de.tornerex.lat.letheCD

import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.BaseConcept

/** Concept names that occur in no ontology: _X1, _X2, … */
object FreshConceptGenerator {
  private var counter = 0

  def newConcept(): BaseConcept = synchronized {
    counter += 1
    BaseConcept("_X" + counter)
  }
}
