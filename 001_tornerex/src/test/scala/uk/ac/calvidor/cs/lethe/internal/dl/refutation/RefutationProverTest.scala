/*
 * Tests RefutationProver on small EL clause sets. run adds the shared background clauses and any
 * extra TBox clauses first, then the two ABox facts about a, and returns whether reason() found a
 * refutation. Set-of-support mode is chosen by an anonymous subclass that overrides
 * SET_OF_SUPPORT.
 */
package uk.ac.calvidor.cs.lethe.internal.dl.refutation

import org.junit.Assert._
import org.junit.Test

import uk.ac.calvidor.cs.lethe.internal.dl.datatypes._
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.extended.ExtendedABoxClause
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.{ConceptClause, ConceptLiteral}

class RefutationProverTest {
  /**
   * Destructures four BaseConcepts at once; the pattern's length must match the sequence's.
   */
  val Seq(a, b, c, d) = Seq("A", "B", "C", "D").map(BaseConcept)
  val rC = ExistentialRoleRestriction(BaseRole("r"), c)
  val rB = ExistentialRoleRestriction(BaseRole("r"), b)
  def pos(x: Concept) = ConceptLiteral(true, x)
  def neg(x: Concept) = ConceptLiteral(false, x)
  def clause(ls: ConceptLiteral*) = new ConceptClause(ls, ConceptLiteral.defaultOrdering)
  val ind = Individual("a")

  /** A(a), ¬D(a), A ⊑ ∃r.B, ∃r.C ⊑ D and the given TBox clauses */
  def run(prover: RefutationProver, tbox: ConceptClause*): Boolean = {
    // Each TBox clause, background or extra, is added before either ABox clause.
    for (t <- Seq(clause(neg(a), pos(rB)), clause(neg(rC), pos(d))) ++ tbox) prover.newClause(t)
    prover.newClause(new ExtendedABoxClause(ind, clause(pos(a))))
    prover.newClause(new ExtendedABoxClause(ind, clause(neg(d))))
    prover.reason()
  }

  @Test def refutesThroughExistentialInBothModes(): Unit = {
    // B ⊑ C makes A ⊑ ∃r.C ⊑ D
    assertTrue(run(new RefutationProver, clause(neg(b), pos(c))))
    val sos = new RefutationProver { override val SET_OF_SUPPORT = true }
    assertTrue(run(sos, clause(neg(b), pos(c))))
    // derivations maps a clause to a pair whose first element names the rule that derived it; here
    // the rule for the final refutation must be resolution.
    assertTrue(sos.inferenceLogger.derivations(sos.refutation)._1 == "resolution")
  }

  @Test def saturatesSatisfiableSet(): Unit = {
    // without B ⊑ C, nothing says that A ⊑ D
    assertFalse(run(new RefutationProver, clause(neg(c), pos(b))))
  }

  @Test def unsatisfiableFillerDropsExistential(): Unit = {
    // B ⊑ ⊥, so A ⊑ ∃r.B is A ⊑ ⊥ and A(a) alone is refuted
    val prover = new RefutationProver { override val SET_OF_SUPPORT = true }
    prover.newClause(clause(neg(a), pos(rB)))
    // The unit clause ¬B is B ⊑ ⊥.
    prover.newClause(clause(neg(b)))
    prover.newClause(new ExtendedABoxClause(ind, clause(pos(a))))
    assertTrue(prover.reason())
  }
}
