package uk.ac.calvidor.cs.lethe.internal.dl.refutation

import scala.collection.mutable

/**
 * Records a run of the RefutationProver so that a refutation can be traced back: the input
 * clauses, and for each derived clause (a ConceptClause or an ExtendedABoxClause) the rule and
 * the premises of its first derivation.
 */
class InferenceLogger {

  val inputClauses = mutable.LinkedHashSet[AnyRef]()

  val derivations = mutable.LinkedHashMap[AnyRef, (String, List[AnyRef])]()

  def sendInputClause(clause: AnyRef): Unit = inputClauses += clause

  def sendInference(conclusion: AnyRef, rule: String, premises: List[AnyRef]): Unit =
    if (!inputClauses(conclusion) && !derivations.contains(conclusion))
      derivations(conclusion) = (rule, premises)
}
