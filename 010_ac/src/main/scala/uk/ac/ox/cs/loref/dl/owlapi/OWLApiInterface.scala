package uk.ac.ox.cs.loref.dl.owlapi

import java.util.Arrays

import org.semanticweb.elk.owlapi.ElkReasonerFactory
import org.semanticweb.owlapi.model.{OWLAxiom, OWLOntology}
import org.semanticweb.owlapi.reasoner.InferenceType
import org.semanticweb.owlapi.util.{InferredAxiomGenerator, InferredEquivalentClassAxiomGenerator, InferredOntologyGenerator, InferredSubClassAxiomGenerator}

object OWLApiInterface {

  /**
   * Classifies the ontology with ELK and adds the inferred subsumptions between its class names
   * (each class to its direct superclasses, and equivalences between names) to it.
   */
  def classify(ontology: OWLOntology): Unit = {
    val reasoner = new ElkReasonerFactory().createReasoner(ontology)
    try {
      reasoner.precomputeInferences(InferenceType.CLASS_HIERARCHY)
      val generators: java.util.List[InferredAxiomGenerator[_ <: OWLAxiom]] =
        Arrays.asList(new InferredSubClassAxiomGenerator, new InferredEquivalentClassAxiomGenerator)
      new InferredOntologyGenerator(reasoner, generators)
        .fillOntology(ontology.getOWLOntologyManager.getOWLDataFactory, ontology)
    } finally reasoner.dispose()
  }
}
