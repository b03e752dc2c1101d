package uk.ac.calvidor.cs.lethe.internal.dl.datatypes.extended

import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.Individual
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.ConceptClause

/**
 * A disjunction of concept clauses, each about one individual: ⋁ (literals of clause i)(i).
 */
case class ExtendedABoxClause(literals: Map[Individual, ConceptClause]) {

  def this(individual: Individual, clause: ConceptClause) = this(Map(individual -> clause))

  def isEmpty: Boolean = literals.values.forall(_.isEmpty)

  override def toString =
    if (isEmpty) "⊥" else literals.map { case (i, c) => s"$c($i)" }.mkString(" ⊔ ")
}
