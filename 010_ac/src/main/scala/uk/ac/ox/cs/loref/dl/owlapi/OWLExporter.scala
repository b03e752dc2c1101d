/*
 * Converts loref datatypes to OWL API objects by recursion over concepts. toOwlOntology creates a
 * fresh manager and ontology on each call and adds one OWL axiom per TBox axiom. Names become IRIs
 * through iri.
 */
package uk.ac.ox.cs.loref.dl.owlapi

import org.semanticweb.owlapi.apibinding.OWLManager
import org.semanticweb.owlapi.model.{IRI, OWLAxiom, OWLClassExpression, OWLOntology}

import uk.ac.ox.cs.loref.dl.datatypes._

/** Turns an Ontology into an OWL API ontology (in a manager of its own). */
object OWLExporter {

  /**
   * One data factory, shared by every conversion.
   */
  private val factory = OWLManager.getOWLDataFactory

  def toOwlOntology(ontology: Ontology): OWLOntology = {
    val owlOntology = OWLManager.createOWLOntologyManager().createOntology()
    for (axiom <- ontology.tbox.axioms)
      owlOntology.add(toOwl(axiom))
    owlOntology
  }

  def toOwl(axiom: Axiom): OWLAxiom = axiom match {
    case ConceptInclusion(c1, c2) => factory.getOWLSubClassOfAxiom(toOwl(c1), toOwl(c2))
    case ConceptEquivalence(c1, c2) => factory.getOWLEquivalentClassesAxiom(toOwl(c1), toOwl(c2))
  }

  def toOwl(concept: Concept): OWLClassExpression = concept match {
    case TopConcept => factory.getOWLThing
    case BottomConcept => factory.getOWLNothing
    case ConceptName(name) => factory.getOWLClass(iri(name))
    case ExistentialRoleRestriction(RoleName(r), filler) =>
      factory.getOWLObjectSomeValuesFrom(factory.getOWLObjectProperty(iri(r)), toOwl(filler))
    // An empty conjunction is exported as owl:Thing, matching its ⊤ text form.
    case ConceptConjunction(cs) if cs.isEmpty => factory.getOWLThing
    // A single-conjunct conjunction is exported as that conjunct alone.
    case ConceptConjunction(cs) if cs.size == 1 => toOwl(cs.head)
    case ConceptConjunction(cs) => factory.getOWLObjectIntersectionOf(cs.toSeq.map(toOwl): _*)
  }

  /**
   * A name containing a colon, as a full IRI does, is kept as it is; a plain name such as Man is
   * put under NAMESPACE.
   */
  private def iri(name: String): IRI =
    if (name.contains(":")) IRI.create(name) else IRI.create(OWLApiConfiguration.NAMESPACE + name)
}
