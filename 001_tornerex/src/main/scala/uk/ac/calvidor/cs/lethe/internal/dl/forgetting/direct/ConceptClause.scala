package uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct

import scala.collection.immutable.{SortedSet, TreeSet}

import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.Concept

/** A concept or its negation (polarity false). */
case class ConceptLiteral(polarity: Boolean, concept: Concept) {
  def negate: ConceptLiteral = ConceptLiteral(!polarity, concept)
  override def toString = if (polarity) concept.toString else "¬" + concept
}

object ConceptLiteral {
  /** by concept (in their printed form), a negative literal before the positive one */
  val defaultOrdering: Ordering[ConceptLiteral] =
    Ordering.by((l: ConceptLiteral) => (l.concept.toString, l.polarity))
}

/**
 * A disjunction of literals, kept sorted by the ordering: literals.head is the first (the one
 * that ordered resolution resolves on). Two clauses are equal when their literals are.
 */
class ConceptClause(lits: Iterable[ConceptLiteral], val ordering: Ordering[ConceptLiteral]) {

  val literals: SortedSet[ConceptLiteral] =
    TreeSet.empty(if (ordering == null) ConceptLiteral.defaultOrdering else ordering) ++ lits

  def isEmpty: Boolean = literals.isEmpty

  def without(literal: ConceptLiteral): ConceptClause = new ConceptClause(literals - literal, ordering)

  def union(other: ConceptClause): ConceptClause = new ConceptClause(literals ++ other.literals, ordering)

  def subsumes(other: ConceptClause): Boolean = literals.subsetOf(other.literals)

  /** contains some literal and its negation */
  def isTautology: Boolean = literals.exists(l => literals.contains(l.negate))

  override def equals(o: Any): Boolean = o match {
    case c: ConceptClause => literals == c.literals
    case _ => false
  }

  override def hashCode: Int = literals.hashCode

  override def toString = if (isEmpty) "⊥" else literals.mkString(" ⊔ ")
}
