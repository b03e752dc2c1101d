package uk.ac.ox.cs.loref

import scala.collection.mutable.{HashMap, MultiMap, Set => MSet}

import uk.ac.ox.cs.loref.dl.datatypes._

/**
 * Generates the subsumers of a concept in a flattened and classified EL ontology (as
 * SubsumerGenerator.main builds it): the named subsumers, and ∃r.D for each told ∃r.C above it,
 * with D ranging over C itself and C's subsumers. Every subsumer of the concept is entailed by a
 * conjunction of these. Names introduced by ELFlattener (_L…) are unfolded to their definitions,
 * and a name met again below itself is not expanded again, so cyclic ontologies give finite sets.
 */
class SubsumerGeneratorGrammars(ontology: Ontology) {

  /** for each name, the concepts it is told to be subsumed by (equivalent names count both ways) */
  private val told = new HashMap[ConceptName, MSet[Concept]] with MultiMap[ConceptName, Concept]
  /** the definitions of the names ELFlattener introduced */
  private val definitions = new HashMap[ConceptName, Concept]

  for (axiom <- ontology.tbox.axioms) axiom match {
    case ConceptInclusion(a: ConceptName, c) => told.addBinding(a, c)
    case ConceptEquivalence(a: ConceptName, b: ConceptName) => told.addBinding(a, b); told.addBinding(b, a)
    case ConceptEquivalence(a: ConceptName, c) => {
      told.addBinding(a, c)
      if (isIntroduced(a)) definitions(a) = c
    }
    case _ =>
  }

  def generateAllSubsumers(concept: Concept): Set[Concept] =
    (subsumers(concept, Set()) - concept).filterNot(isIntroduced)

  private def isIntroduced(c: Concept): Boolean = c match {
    case ConceptName(name) => name.startsWith("_L")
    case _ => false
  }

  private def subsumers(concept: Concept, path: Set[ConceptName]): Set[Concept] = concept match {
    case a: ConceptName if path(a) => Set()
    case a: ConceptName => told.getOrElse(a, MSet()).toSet.flatMap((c: Concept) => subsumers(c, path + a)) + a
    case ExistentialRoleRestriction(r, filler) =>
      (subsumers(filler, path).filterNot(isIntroduced) + unfold(filler)).map(ExistentialRoleRestriction(r, _))
    case ConceptConjunction(cs) => cs.flatMap(subsumers(_, path))
    case TopConcept => Set()
    case BottomConcept => Set(BottomConcept)
  }

  private def unfold(concept: Concept): Concept = concept match {
    case a: ConceptName if definitions contains a => unfold(definitions(a))
    case ExistentialRoleRestriction(r, filler) => ExistentialRoleRestriction(r, unfold(filler))
    case ConceptConjunction(cs) => ConceptConjunction(cs.map(unfold))
    case _ => concept
  }
}
