package de.tornerex.lat.z3;

import com.microsoft.z3.BoolExpr;
import com.microsoft.z3.Solver;
import com.microsoft.z3.Status;

import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.cdGeneral.ReasoningTaskTracker;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * For testing the consistency and implication algorithms.
 */
public class Z3CDReasoner {
  private final ConcreteDomainName cdName;

  public Z3CDReasoner(ConcreteDomainName cdName) {
    this.cdName = cdName;
  }

  /**
   * Implements consistency.
   * The code uses a reduction to implication so we do not need different implementations for
   * satisfiability and implication.
   * 
   * Easy: c satisfiable <-> not (c implies false)
   * 
   * @return true iff theory is consistent
   */
  public <T extends CDConstraint> boolean isSatisfiable(
          Collection<T> theory, ReasoningTaskTracker rTTracker) {
    return !isImplied(theory, Optional.empty(), rTTracker);
  }

  /**
   * Implements the implication test
   * premise |= conc.
   * 
   * Idea:
   * Convert the (possible) premise and negated conclusion to z3 to see if Z3 can find a model, 
   * i.e. if they are satisfiable. If there is a model then they are not implied.
   * If there is no model, i.e. Z3 returns UNSATISFIABLE, then they are implied.
   * 
   * We reduce the implication into an (un)satisfiability problem: since `A |= B <-> ¬(A ∧ ¬B)` we
   * see that we only have to show that `A ∧ ¬B` is unsatisfiable.
   * 
   * @return true iff Z3 finds the premise together with the negated conclusion unsatisfiable
   */
  public <T extends CDConstraint> boolean isImplied(
          Collection<T> premise, Optional<T> conclusion, ReasoningTaskTracker rTTracker) {
    // A fresh translator per call also creates a fresh Z3 context, so expressions and solvers from
    // different calls are never mixed.
    Z3Translator t = new Z3Translator();
    Solver solver;
    Collection<BoolExpr> z3Constraints;

    // Any name other than LinearConstraints falls through to the QG branch, so every premise
    // element is cast to that branch's type and a mismatch fails with ClassCastException during
    // the stream.
    if (cdName == ConcreteDomainName.LinearConstraints) {
      solver = t.getLCSolver();
      z3Constraints = premise
              .stream()
              .map(x -> (LinearConstraint) x)
              .map(t::linearConstraintAsZ3)
              .collect(Collectors.toSet());

      // With no conclusion nothing is negated, so the check reduces to plain unsatisfiability of
      // the premise, which is how isSatisfiable is built.
      if (conclusion.isPresent()) {
        z3Constraints.add(t.negateLinearConstraintAsZ3((LinearConstraint) conclusion.get()));
      }
    } else { // QG
      solver = t.getQGSolver();
      z3Constraints = premise
              .stream()
              .map(x -> (CD2Predicate) x)
              .map(t::qGAsZ3)
              .collect(Collectors.toSet());

      if (conclusion.isPresent()) {
        z3Constraints.add(t.negateQGAsZ3((CD2Predicate) conclusion.get()));
      }

    }
    z3Constraints.forEach(solver::add);

    // Only the solver check is timed; translation and loading are excluded from the recorded Z3
    // time.
    long start = System.nanoTime();

    // UNKNOWN counts as not implied, because only UNSATISFIABLE yields true.
    boolean res = solver.check() == Status.UNSATISFIABLE;

    long time = System.nanoTime() - start;
    // the context's native memory is freed once the answer is in
    t.getCtx().close();
    // This setter replaces the tracker value rather than adding to it, so a tracker reused across
    // calls keeps only the last timing.
    rTTracker.z3ReasoningTime_$eq(time);
    return res;
  }
}
