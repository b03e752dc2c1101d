package de.tornerex.lat.letheCD

import scala.collection.JavaConverters._
import scala.collection.mutable

import de.tornerex.inf.lat.evee.proofs.interfaces.IProof
import de.tornerex.lat.data.cdGeneral.CDConstraint
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.BaseConcept
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.{ConceptClause, ConceptLiteral}

/**
 * Turns a concrete-domain proof (a derivation structure over constraints) into clauses: each
 * inference "p1 … pn ⊢ c" gives ¬P1 ⊔ … ⊔ ¬Pn ⊔ C, where P stands for a constraint by its concept
 * name, or by a fresh name (kept in extendedMap) for constraints that no concept names.
 */
class PinPointingFormulaGenerator[CD_CONSTRAINT <: CDConstraint](
    invCDMap: mutable.MultiMap[CD_CONSTRAINT, BaseConcept], ordering: Ordering[ConceptLiteral]) {

  val extendedMap: mutable.Map[CD_CONSTRAINT, BaseConcept] =
    mutable.HashMap[CD_CONSTRAINT, BaseConcept]() ++= invCDMap.map { case (cd, names) => cd -> names.head }

  def toClauses(proof: IProof[_]): Set[ConceptClause] =
    proof.getInferences.asScala.map { inference =>
      val premises = inference.getPremises.asScala.map(p => ConceptLiteral(false, name(p)))
      new ConceptClause(premises :+ ConceptLiteral(true, name(inference.getConclusion)), ordering)
    }.toSet

  private def name(constraint: Any): BaseConcept =
    extendedMap.getOrElseUpdate(constraint.asInstanceOf[CD_CONSTRAINT], FreshConceptGenerator.newConcept())
}
