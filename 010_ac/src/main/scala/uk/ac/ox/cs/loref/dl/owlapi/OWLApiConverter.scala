package uk.ac.ox.cs.loref.dl.owlapi

import scala.collection.JavaConverters._

import org.semanticweb.owlapi.model._

import uk.ac.ox.cs.loref.dl.datatypes._

/**
 * Turns the EL part of an OWL API ontology into an Ontology: subclass and equivalent-class axioms
 * over names, ⊤, ⊥, existential restrictions and intersections. Other axioms are left out.
 */
object OWLApiConverter {

  def convert(owlOntology: OWLOntology): Ontology = {
    val axioms = owlOntology.logicalAxioms().iterator().asScala.toSet[OWLLogicalAxiom].flatMap(convert)
    new Ontology(new TBox(axioms))
  }

  def convert(axiom: OWLAxiom): Set[Axiom] = axiom match {
    case ax: OWLSubClassOfAxiom => Set(ConceptInclusion(convert(ax.getSubClass), convert(ax.getSuperClass)))
    case ax: OWLEquivalentClassesAxiom => {
      // each other operand is made equivalent to the first named one (or to the first one)
      val operands = ax.getOperandsAsList.asScala.map(convert)
      val first = operands.find(_.isInstanceOf[ConceptName]).getOrElse(operands.head)
      operands.filter(_ != first).map(ConceptEquivalence(first, _)).toSet
    }
    case _ => Set()
  }

  def convert(c: OWLClassExpression): Concept = c match {
    case cl: OWLClass if cl.isOWLThing => TopConcept
    case cl: OWLClass if cl.isOWLNothing => BottomConcept
    case cl: OWLClass => ConceptName(name(cl.getIRI))
    case some: OWLObjectSomeValuesFrom =>
      ExistentialRoleRestriction(RoleName(name(some.getProperty.getNamedProperty.getIRI)), convert(some.getFiller))
    case and: OWLObjectIntersectionOf => ConceptConjunction(and.getOperandsAsList.asScala.map(convert).toSet)
    case _ => throw new IllegalArgumentException("not an EL concept: " + c)
  }

  private def name(iri: IRI): String =
    if (OWLApiConfiguration.SIMPLIFIED_NAMES) iri.getShortForm else iri.toString
}
