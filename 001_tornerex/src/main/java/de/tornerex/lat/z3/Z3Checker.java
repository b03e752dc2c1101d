/*
 * Cross-checks another reasoner's answer against Z3. Each static method builds a fresh
 * Z3CDReasoner for the given concrete domain and asks it the same question. If the two answers
 * differ, it throws CDException with both answers. If they agree, it sets the tracker's match flag
 * to true. The Z3 call also stores its solving time in the same tracker.
 */
package de.tornerex.lat.z3;

import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.cdGeneral.ReasoningTaskTracker;
import de.tornerex.lat.data.exceptions.CDException;
import de.tornerex.lat.data.names.ConcreteDomainName;

import java.util.Collection;
import java.util.Optional;

public class Z3Checker {

  public static <T extends CDConstraint> void checkConsistency(boolean consistencyResult,
                                                               Collection<T> theory,
                                                               ConcreteDomainName cdName, ReasoningTaskTracker rTTracker) throws CDException {
    Z3CDReasoner z3Reasoner = new Z3CDReasoner(cdName);
    boolean z3Sat = z3Reasoner.isSatisfiable(theory, rTTracker);
    if (consistencyResult != z3Sat) {
      throw new CDException("Z3 isSatisfiable -> " + z3Sat + "\n CDReasoner consistent-> " +
              consistencyResult);
    }
    // The flag is only ever set to true here; on a mismatch the exception is thrown first, so the
    // flag is left as it was.
    rTTracker.z3resultEqualsOurs_$eq(true);
  }

  public static <T extends CDConstraint> void checkImplication(boolean implicationResult, Collection<T> theory, T conclusion,
                                                              ConcreteDomainName cdName, ReasoningTaskTracker rTTracker) throws CDException {
    Z3CDReasoner z3Reasoner = new Z3CDReasoner(cdName);
    boolean z3Imply = z3Reasoner.isImplied(theory, Optional.of(conclusion), rTTracker);
    if (implicationResult != z3Imply) {
      throw new CDException("Z3 isImplied -> " + z3Imply + "\n CDReasoner implies-> " +
              implicationResult);
    }
    rTTracker.z3resultEqualsOurs_$eq(true);
  }
}
