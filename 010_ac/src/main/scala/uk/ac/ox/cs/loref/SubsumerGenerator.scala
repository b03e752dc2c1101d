/*
 * Computes the told subsumers of an EL concept by walking concept inclusions and equivalences,
 * including existential restrictions over the subsumers of their fillers. The constructor builds
 * reverse indexes from defining restrictions and conjunctions back to the names they define. Each
 * subsumers call collects everything reachable into a fresh set and aborts with an assertion on
 * cycles through fillers. The companion main parses and flattens an ontology, classifies it with
 * the OWL API, and prints generated subsumers for sample concepts.
 */
package uk.ac.ox.cs.loref

import java.io.File

import scala.collection.mutable.HashMap
import scala.collection.mutable.HashSet
import scala.collection.mutable.MultiMap
import scala.collection.mutable.{Set => MSet}

import uk.ac.ox.cs.loref.dl.datatypes._
import uk.ac.ox.cs.loref.dl.owlapi.OWLApiConfiguration
import uk.ac.ox.cs.loref.dl.owlapi.OWLApiConverter
import uk.ac.ox.cs.loref.dl.owlapi.OWLApiInterface
import uk.ac.ox.cs.loref.dl.owlapi.OWLExporter
import uk.ac.ox.cs.loref.dl.parsing.DLParser

class SubsumerGenerator(
    conceptInclusions: MultiMap[ConceptName, Concept],
    conceptEquivalences: MultiMap[ConceptName, Concept]) {

  /**
   * Maps each restriction ∃r.B from an equivalence A ≡ ∃r.B back to every such A, so a derived
   * restriction can be replaced by its named equivalents.
   */
  private val existsEquivalences =
    new HashMap[ExistentialRoleRestriction, MSet[Concept]] with MultiMap[ExistentialRoleRestriction, Concept]
  /**
   * Keyed by the exact conjunct set of A ≡ C1 ⊓ … ⊓ Cn; a derived conjunction finds A only when
   * its set is equal, not merely a superset.
   */
  private val conjEquivalences =
    new HashMap[Set[Concept], MSet[Concept]] with MultiMap[Set[Concept], Concept]
  for (key <- conceptEquivalences.keySet) {
    for (concept <- conceptEquivalences(key)) concept match {
      case c if c.isInstanceOf[ExistentialRoleRestriction] => {
        existsEquivalences.addBinding(c.asInstanceOf[ExistentialRoleRestriction], key)
      }
      case cc if cc.isInstanceOf[ConceptConjunction] => {
        conjEquivalences.addBinding(cc.asInstanceOf[ConceptConjunction].conjuncts, key)
      }
      case _ => // We only need to deal with the cases ER -> A and C1 and ... and Cn -> A
    }
  }

  /**
   * The start concept is traversed but removed from the result, so it is never reported as its own
   * subsumer.
   */
  def subsumers(concept: Concept): Set[Concept] = _subsumers(concept, Set())

  // PRE: there are no cycles in processed
  private def _subsumers(concept: Concept, processed: Set[Concept]): Set[Concept] = {
    println(s"-> $concept $processed")
    if (processed contains concept) assert(false, "Cycle!")

    // Also serves as the visited set: inner returns at once on any concept already collected,
    // which keeps traversal finite within one call.
    val result = new HashSet[Concept]
    def inner(concept: Concept, processed2: Set[Concept], processed1: Set[Concept]) {
      println(s"--> $concept $processed1")
      if (result contains concept) return
      if (processed2 contains concept) assert(false, s"Cycle on $concept!")

      result += concept
      concept match {
        case TopConcept => // nothing extra
        case a: ConceptName => {
          var concepts = Set[Concept]()
          if (conceptInclusions contains a)
            concepts ++= conceptInclusions(a)
          if (conceptEquivalences contains a)
            concepts ++= conceptEquivalences(a)
          // Told superclasses are wrapped in one conjunction so the conjunction case both looks up
          // named definitions and visits each conjunct; the wrapper itself also lands in the
          // result.
          inner(ConceptConjunction(concepts), processed1 + a, processed1)
        }
        case c: ExistentialRoleRestriction => {
          val r = c.role
          val a = c.filler

          // If A0 is such that A0 =exists. r.A
          val c1 = ExistentialRoleRestriction(r, a)
          if (existsEquivalences contains c1)
            for (a0 <- existsEquivalences(c1))
              inner(a0, processed2, processed1)

          // If r.A -> B
          for (b <- _subsumers(a, processed1 + concept))
            inner(ExistentialRoleRestriction(r, b), processed2 + concept, processed1)
        }
        case ConceptConjunction(cs) => {
          // If A0 is such that A0 = C1 and ... and Cn
          if (conjEquivalences contains cs)
            for (a0 <- conjEquivalences(cs))
              inner(a0, processed2, processed1)
          for (c <- cs)
            inner(c, processed2, processed1)
        }
      }
    }

    inner(concept, processed, processed)
    result -= concept

    println(s"result: $result")
    result.toSet
  }

}

object SubsumerGenerator {

  def main(args: Array[String]) {
    val ontology = DLParser.parse(new File(args(0)))
    OWLApiConfiguration.SIMPLIFIED_NAMES = true
    // Axioms are replaced by their flattened form before classification.
    val Tuple2(conceptInclusions, conceptEquivalences) = ELFlattener.flatten(ontology.tbox)
    ontology.tbox.axioms = Set()
    ontology.tbox.axioms ++= conceptInclusions.flatMap(p => p._2.map(ConceptInclusion(p._1, _)))
    ontology.tbox.axioms ++= conceptEquivalences.flatMap(p => p._2.map(ConceptEquivalence(p._1, _)))

    val newOntology = classify(ontology)

    println("Input ontology:")
    println(newOntology)

    // Generation here goes through SubsumerGeneratorGrammars, not the class above.
    val subsumerGenerator = new SubsumerGeneratorGrammars(newOntology)
    for (concept <- pickNConcepts(newOntology, 1000)) {
      println(s"Subsumers for $concept:")
      for (subsumer <- subsumerGenerator.generateAllSubsumers(concept))
        println(s" $subsumer")
      println()
    }
  }

  def classify(ontology: Ontology): Ontology = {
    val owlOntology = OWLExporter.toOwlOntology(ontology)
    OWLApiInterface.classify(owlOntology)
    OWLApiConverter.convert(owlOntology)
  }

  /**
   * Takes the first n axioms in set iteration order; equal picks merge, so fewer than n concepts
   * may return.
   */
  def pickNConcepts(ontology: Ontology, n: Int): Set[Concept] = ontology.tbox.axioms.take(n).map(_ match {
    case ConceptInclusion(_, subsumer) => subsumer
    case ConceptEquivalence(concept, _) => concept
  })

}
