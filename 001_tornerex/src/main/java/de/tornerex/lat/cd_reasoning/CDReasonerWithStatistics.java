/*
 * Wraps a subclass's consistent and implied checks with timing, an optional Z3 cross-check and
 * statistics. isSatisfiable and implies time only the subclass call and hand the answer and
 * tracker to Z3Checker when Tools.isZ3CheckEnabled(). They then pass the problem to record, which
 * updates the counters and keeps the tracker only after statisticsEnabled(true). proofOf goes
 * through implies. minimalPremises calls implied directly, so its many checks are neither timed,
 * cross-checked nor counted.
 */
package de.tornerex.lat.cd_reasoning;

import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.tools.ProofTools;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.cdGeneral.ReasoningTaskTracker;
import de.tornerex.lat.data.exceptions.CDException;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.tools.Tools;
import de.tornerex.lat.z3.Z3Checker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import scala.collection.JavaConverters;

/**
 * A concrete-domain reasoner (satisfiability and implication) that counts the problems it solves
 * and, with statistics enabled, keeps a timing tracker per problem. Each answer is cross-checked
 * with Z3 when Tools.isZ3CheckEnabled().
 */
public abstract class CDReasonerWithStatistics<T extends CDConstraint> {
    /**
     * Off by default; while it is off every counter stays 0 and no tracker is kept.
     */
    private boolean statisticsEnabled = false;
    private final List<ReasoningTaskTracker> trackers = new ArrayList<>();
    private int problemsSolved = 0;
    private int maxVariables = 0;
    private int maxConstraints = 0;
    private long totalVariables = 0;
    private long totalConstraints = 0;

    protected abstract ConcreteDomainName getConcreteDomainName();

    /** A constraint that no valuation satisfies. */
    public abstract T contradiction();

    protected abstract boolean consistent(List<T> constraints);

    protected abstract boolean implied(List<T> premises, T conclusion);

    public void statisticsEnabled(boolean statisticsEnabled) {
        this.statisticsEnabled = statisticsEnabled;
    }

    public boolean isSatisfiable(Collection<T> constraints) {
        List<T> list = new ArrayList<>(constraints);
        ReasoningTaskTracker tracker = new ReasoningTaskTracker();
        tracker.reasoningTaskType_$eq("consistency");
        long start = System.nanoTime();
        boolean res = consistent(list);
        tracker.cDReasoningTime_$eq(System.nanoTime() - start);
        if (Tools.isZ3CheckEnabled()) {
            try {
                Z3Checker.checkConsistency(res, list, getConcreteDomainName(), tracker);
            } catch (CDException e) {
                // Rethrown unchecked because the method declares no checked exception, so a
                // CDException from Z3Checker reaches every caller as an IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        record(list, tracker);
        return res;
    }

    public boolean implies(Collection<T> premises, T conclusion) {
        List<T> list = new ArrayList<>(premises);
        ReasoningTaskTracker tracker = new ReasoningTaskTracker();
        tracker.reasoningTaskType_$eq("implication");
        long start = System.nanoTime();
        boolean res = implied(list, conclusion);
        tracker.cDReasoningTime_$eq(System.nanoTime() - start);
        if (Tools.isZ3CheckEnabled()) {
            try {
                Z3Checker.checkImplication(res, list, conclusion, getConcreteDomainName(), tracker);
            } catch (CDException e) {
                throw new IllegalStateException(e);
            }
        }
        // The recorded problem includes the conclusion, so 2 premises and a conclusion count as 3
        // constraints, and the attributes of all three count as variables.
        List<T> all = new ArrayList<>(list);
        all.add(conclusion);
        record(all, tracker);
        return res;
    }

    public boolean implies(scala.collection.Iterable<T> premises, T conclusion) {
        return implies(JavaConverters.asJavaCollection(premises), conclusion);
    }

    /** A minimal subset of the premises that still implies the conclusion (premises must imply it). */
    public List<T> minimalPremises(Collection<T> premises, T conclusion) {
        // The LinkedHashSet drops duplicate premises and keeps them in first-occurrence order.
        List<T> res = new ArrayList<>(new java.util.LinkedHashSet<>(premises));
        // Iterates over a snapshot because res changes: each premise is removed once and put back
        // at the end if the rest no longer implies the conclusion. With premises [a, b, c] where a
        // and c are needed: a goes back ([b, c, a]), b stays out ([c, a]), c goes back ([a, c]).
        // If the premises never imply the conclusion, every premise is put back.
        for (T p : new ArrayList<>(res)) {
            res.remove(p);
            if (!implied(res, conclusion))
                res.add(p);
        }
        return res;
    }

    /**
     * A proof of the conclusion from the ontology: the conclusion itself if asserted, else one
     * inference named ruleName from a minimal set of asserted premises.
     */
    public IProof<T> proofOf(Collection<T> ontology, T conclusion, String ruleName) throws ProofGenerationException {
        IProof<T> proof = new Proof<>(conclusion);
        // Uses equals on the collection, so an asserted conclusion gets a one-step proof without
        // calling the reasoner.
        if (ontology.contains(conclusion)) {
            proof.addInference(new Inference<>(conclusion, ProofTools.ASSERTED, Collections.emptyList()));
            return proof;
        }
        // This check is timed and counted like any other implication problem, and it ensures the
        // precondition of minimalPremises.
        if (!implies(ontology, conclusion))
            throw new ProofGenerationException("Not implied: " + conclusion);
        List<T> premises = minimalPremises(ontology, conclusion);
        proof.addInference(new Inference<>(conclusion, ruleName, premises));
        // Each chosen premise also gets an asserted inference, so the leaves of the proof are
        // explicit.
        premises.forEach(p -> proof.addInference(new Inference<>(p, ProofTools.ASSERTED, Collections.emptyList())));
        return proof;
    }

    private void record(List<T> problem, ReasoningTaskTracker tracker) {
        if (!statisticsEnabled)
            return;
        int vars = Tools.dataProperties(problem).size();
        problemsSolved++;
        totalVariables += vars;
        totalConstraints += problem.size();
        maxVariables = Math.max(maxVariables, vars);
        maxConstraints = Math.max(maxConstraints, problem.size());
        trackers.add(tracker);
    }

    public double getAvgNumberOfVariables() {
        // Returns 0 before any problem is recorded, where the division would otherwise give NaN.
        return problemsSolved == 0 ? 0 : (double) totalVariables / problemsSolved;
    }

    public double getAvgNumberOfConstraints() {
        return problemsSolved == 0 ? 0 : (double) totalConstraints / problemsSolved;
    }

    public int getMaxNumberOfVariables() {
        return maxVariables;
    }

    public int getMaxNumberOfConstraints() {
        return maxConstraints;
    }

    public int getNumberOfProblemsSolved() {
        return problemsSolved;
    }

    public scala.collection.Iterable<ReasoningTaskTracker> getTrackersList() {
        // Copies the list, so trackers recorded later do not appear in the returned collection.
        return JavaConverters.collectionAsScalaIterable(new ArrayList<>(trackers));
    }
}
