/*
 * Rewrites a TBox so that no complex concept is nested inside another, by replacing each
 * existential restriction or conjunction with a fresh name. Calling flatten on a TBox resets the
 * two shared multimaps, flattens each axiom and files the result under its left-hand name. While
 * recursing, introduceConcept adds each fresh name's definition to the equivalences map. All of
 * this state lives in the object, so results from separate calls share it.
 */
package uk.ac.ox.cs.loref

import uk.ac.ox.cs. loref.dl.datatypes._
import scala.collection.mutable.{MultiMap, HashMap}

object ELFlattener {
  var conceptInclusions  
    = new HashMap[ConceptName, scala.collection.mutable.Set[Concept]]() with MultiMap[ConceptName, Concept]
  var conceptEquivalences  
    = new HashMap[ConceptName, scala.collection.mutable.Set[Concept]]() with MultiMap[ConceptName, Concept]
    
  def flatten(tbox: TBox): Tuple2[MultiMap[ConceptName, Concept], MultiMap[ConceptName, Concept]] = {
    // Clears bindings left by an earlier TBox so they are not mixed into this result.
    init()
    for (x <- tbox.axioms)
      flatten(x) match {
        case ConceptInclusion(cl: ConceptName, subsumee) => conceptInclusions.addBinding(cl, subsumee)
        case ConceptEquivalence(cl: ConceptName, c2) => conceptEquivalences.addBinding(cl, c2)
      }
        
    (conceptInclusions, conceptEquivalences)
  }
  
  def init(): Unit = {
    conceptInclusions  
      = new HashMap[ConceptName, scala.collection.mutable.Set[Concept]]() with MultiMap[ConceptName, Concept]
    conceptEquivalences  
      = new HashMap[ConceptName, scala.collection.mutable.Set[Concept]]() with MultiMap[ConceptName, Concept]
  }
  
  def flatten(axiom: Axiom): Axiom = {
    axiom match {
      case ConceptInclusion(subsumer, subsumee) => ConceptInclusion(flatten(subsumer), flatten(subsumee))
      case ConceptEquivalence(c1, c2) => ConceptEquivalence(flatten(c1), flatten(c2))
    }
  } 
  
  /**
   * preconditions: concept in NNF
   * postconditions: no nested complex concept is returned
   */
  def flatten(concept: Concept): Concept = {
    concept match {
      case TopConcept => concept
      case ConceptName(_) => concept
      // For example, ∃r.(A ⊓ B) becomes _L1, with _L1 ≡ ∃r._L2 and _L2 ≡ A ⊓ B.
      case ExistentialRoleRestriction(r: RoleName, filler) => introduceConcept(concept)
      case ConceptConjunction(_) => introduceConcept(concept)
      case _ => assert(false, "unexpected concept: " + concept); BottomConcept
    }
  }
  
  def introduceConcept(concept: Concept): ConceptName = {
    // The label is taken before recursing, so outer concepts get smaller numbers than their
    // fillers.
    val label = newLabel()
    concept match {
      case ExistentialRoleRestriction(r: RoleName, filler: Concept) =>
        conceptEquivalences.addBinding(label, ExistentialRoleRestriction(r, flatten(filler)))
      case ConceptConjunction(cs) => conceptEquivalences.addBinding(label, ConceptConjunction(cs.map(flatten(_))))
    }
    label
  }
  
  /**
   * init does not reset this counter, so labels stay distinct across calls.
   */
  var labelCounter: Int = 0;
  def newLabel(): ConceptName = { labelCounter += 1; ConceptName("_L" + labelCounter) }

}
