/*
 * Decides, proves and builds counterexamples for QGreater constraints with one union-find
 * structure, Components. consistent and implied build a fresh Components from the premises on
 * every call, so nothing is cached between calls. setOntology stores the constraints that
 * supportsProof and getProof hand to the inherited implies and proofOf. generateCounterexample
 * builds Components from the positive constraints only and searches values for each component
 * root, testing the negatives with holds.
 */
package de.tornerex.lat.cd_reasoning.concreteDomain2;

import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.lat.cd_reasoning.CDCounterexampleGenerator;
import de.tornerex.lat.cd_reasoning.CDProofGenerator;
import de.tornerex.lat.cd_reasoning.CDReasonerWithStatistics;
import de.tornerex.lat.data.cdGeneral.CDDefaultContradictionGenerator;
import de.tornerex.lat.data.concreteDomain2.CD2Equal;
import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLLiteral;

import scala.collection.Iterable;
import scala.collection.JavaConverters;

/**
 * Reasoner, prover and counter-example generator for QGreater: x > c, x + c = y and x = c over the
 * reals. The sums join attributes into components in which every attribute is the component's
 * root plus a fixed offset; equalities fix a root's value and bounds give it a strict lower bound.
 * The constraints are unsatisfiable iff two sums give one attribute two offsets, two equalities
 * two values, or a fixed value is not above a lower bound.
 */
public class CD2Reasoner extends CDReasonerWithStatistics<CD2Predicate>
        implements CDProofGenerator<CD2Predicate>, CDCounterexampleGenerator<CD2Predicate, Object> {
    public static final String RULE = "[QGreater]";
    /**
     * Tolerance for every comparison of doubles here; two values closer than this count as equal.
     */
    private static final double EPS = 1e-9;
    private Collection<CD2Predicate> ontology = new ArrayList<>();
    /**
     * Set to false at the start of getProof and to true only after proofOf returns, so it stays
     * false after a thrown exception.
     */
    private boolean successful;

    /** The components of a set of constraints. */
    private static class Components {
        /**
         * An attribute missing from parent is its own root; root and offset follow these links
         * without path compression.
         */
        final Map<OWLDataProperty, OWLDataProperty> parent = new HashMap<>();
        /**
         * For a non-root x, value(x) = value(parent(x)) + offset(x).
         */
        final Map<OWLDataProperty, Double> offset = new HashMap<>();
        final Map<OWLDataProperty, Double> fixed = new HashMap<>();
        /**
         * Keyed by root: the greatest strict lower bound on the root's value, while fixed holds
         * the root value forced by equalities.
         */
        final Map<OWLDataProperty, Double> lower = new HashMap<>();
        boolean consistent = true;

        Components(Collection<CD2Predicate> constraints) {
            for (CD2Predicate p : constraints)
                if (p instanceof CD2Sum)
                    join(((CD2Sum) p).property1(), ((CD2Sum) p).diff(), ((CD2Sum) p).property2());
            // Runs after all sums are joined, so every equality and bound is stored under the root
            // of its final component; a root that got a parent later would otherwise keep fixed or
            // lower entries that nothing reads.
            for (CD2Predicate p : constraints) {
                if (p instanceof CD2Equal) {
                    OWLDataProperty r = root(((CD2Equal) p).property());
                    // Converts x = c into a root value: with x + 2 = y and y = 5, root x gets the
                    // fixed value 3.
                    double v = ((CD2Equal) p).value() - offset(((CD2Equal) p).property());
                    if (fixed.containsKey(r) && Math.abs(fixed.get(r) - v) > EPS)
                        consistent = false;
                    fixed.put(r, v);
                } else if (p instanceof CD2GreaterThan) {
                    OWLDataProperty r = root(((CD2GreaterThan) p).property());
                    // Merging with max keeps only the tightest bound: x > 1 and x > 4 leave 4.
                    lower.merge(r, ((CD2GreaterThan) p).bound() - offset(((CD2GreaterThan) p).property()), Math::max);
                }
            }
            // Bounds are strict, so a fixed value equal to the bound (within EPS) is already
            // unsatisfiable: x = 4 with x > 4 fails.
            fixed.forEach((r, v) -> {
                if (lower.containsKey(r) && v <= lower.get(r) + EPS)
                    consistent = false;
            });
        }

        OWLDataProperty root(OWLDataProperty x) {
            OWLDataProperty p = parent.getOrDefault(x, x);
            return p.equals(x) ? x : root(p);
        }

        /** value(x) = value(root(x)) + offset(x). */
        double offset(OWLDataProperty x) {
            OWLDataProperty p = parent.getOrDefault(x, x);
            return p.equals(x) ? 0 : offset.get(x) + offset(p);
        }

        /** x + d = y. */
        void join(OWLDataProperty x, double d, OWLDataProperty y) {
            OWLDataProperty rx = root(x), ry = root(y);
            double ox = offset(x), oy = offset(y);
            if (rx.equals(ry)) {
                if (Math.abs(oy - ox - d) > EPS)
                    consistent = false;
                return;
            }
            parent.put(ry, rx);
            // Hangs y's root under x's root with the offset that makes value(y) = value(rx) + ox +
            // d. For example, if x and y are both roots, x + 3 = y gives parent(y) = x and
            // offset(y) = 3.
            offset.put(ry, ox + d - oy);
        }

        boolean implies(CD2Predicate p) {
            // Inconsistent premises imply every constraint.
            if (!consistent)
                return true;
            if (p instanceof CD2Sum) {
                CD2Sum s = (CD2Sum) p;
                if (s.property1().equals(s.property2()))
                    return Math.abs(s.diff()) <= EPS;
                OWLDataProperty r1 = root(s.property1()), r2 = root(s.property2());
                if (r1.equals(r2))
                    return Math.abs(offset(s.property2()) - offset(s.property1()) - s.diff()) <= EPS;
                // Attributes in different components are linked only when both roots are fixed.
                return fixed.containsKey(r1) && fixed.containsKey(r2) && Math.abs(fixed.get(r2) + offset(s.property2())
                        - fixed.get(r1) - offset(s.property1()) - s.diff()) <= EPS;
            }
            OWLDataProperty x = p instanceof CD2Equal ? ((CD2Equal) p).property() : ((CD2GreaterThan) p).property();
            OWLDataProperty r = root(x);
            if (p instanceof CD2Equal)
                return fixed.containsKey(r) && Math.abs(fixed.get(r) + offset(x) - ((CD2Equal) p).value()) <= EPS;
            double bound = ((CD2GreaterThan) p).bound();
            if (fixed.containsKey(r))
                return fixed.get(r) + offset(x) > bound + EPS;
            // Without a fixed value, x > lower + offset(x) ≥ bound gives x > bound; an attribute
            // that no premise mentions has no entry and yields false.
            return lower.containsKey(r) && lower.get(r) + offset(x) >= bound - EPS;
        }
    }

    @Override
    protected boolean consistent(List<CD2Predicate> constraints) {
        return new Components(constraints).consistent;
    }

    @Override
    protected boolean implied(List<CD2Predicate> premises, CD2Predicate conclusion) {
        return new Components(premises).implies(conclusion);
    }

    @Override
    protected ConcreteDomainName getConcreteDomainName() {
        return ConcreteDomainName.QGreater;
    }

    @Override
    public CD2Predicate contradiction() {
        return CDDefaultContradictionGenerator.defaultCD2();
    }

    // --- proofs

    @Override
    public void setOntology(Iterable<CD2Predicate> ontology) {
        this.ontology = new ArrayList<>(JavaConverters.asJavaCollection(ontology));
    }

    @Override
    public boolean supportsProof(CD2Predicate conclusion) {
        // Goes through the inherited implies, so each check is timed, counted and Z3-checked like
        // any other problem.
        return implies(ontology, conclusion);
    }

    @Override
    public IProof<CD2Predicate> getProof(CD2Predicate conclusion) throws ProofGenerationException {
        successful = false;
        IProof<CD2Predicate> proof = proofOf(ontology, conclusion, RULE);
        successful = true;
        return proof;
    }

    @Override
    public boolean successful() {
        return successful;
    }

    // --- counter-examples

    /**
     * Each component's root gets a value above its lower bound and, where negative bounds on the
     * component allow, at most their bounds, avoiding the values negative equalities name.
     */
    @Override
    public Optional<Map<OWLDataProperty, Object>> generateCounterexample(Collection<CD2Predicate> positive, Collection<CD2Predicate> negative) {
        Components c = new Components(positive);
        if (!c.consistent)
            return Optional.empty();
        Set<OWLDataProperty> vars = Tools.dataProperties(positive);
        vars.addAll(Tools.dataProperties(negative));
        Map<OWLDataProperty, Double> upper = new HashMap<>();
        // A negative x > b is false only when x ≤ b, i.e. when the root value is at most b -
        // offset(x); min keeps the tightest of these limits for each root.
        for (CD2Predicate n : negative)
            if (n instanceof CD2GreaterThan) {
                OWLDataProperty x = ((CD2GreaterThan) n).property();
                upper.merge(c.root(x), ((CD2GreaterThan) n).bound() - c.offset(x), Math::min);
            }
        // Fixed seed, so the same input always yields the same attempts.
        Random random = new Random(42);
        for (int t = 0; t < 50; t++) {
            Map<OWLDataProperty, Double> rootValues = new HashMap<>();
            for (OWLDataProperty x : vars) {
                OWLDataProperty r = c.root(x);
                if (rootValues.containsKey(r))
                    continue;
                // Round 0 uses step 1 and later rounds a step from 1 to 100, so later rounds try
                // other values that may avoid negative equalities and sums.
                double k = t == 0 ? 1 : 1 + random.nextInt(100);
                Double lo = c.lower.get(r), up = upper.get(r);
                // A fixed root keeps its value. With both limits and up > lo, lo + (up - lo)/(1 +
                // k) lies strictly between them, e.g. lo = 0, up = 4, k = 1 gives 2. If up ≤ lo,
                // lo + k exceeds up, so that negative bound holds in every round.
                double v;
                if (c.fixed.containsKey(r))
                    v = c.fixed.get(r);
                else if (lo != null && up != null)
                    v = up > lo ? lo + (up - lo) / (1 + k) : lo + k;
                else if (lo != null)
                    v = lo + k;
                else if (up != null)
                    v = up - k;
                else
                    v = k;
                rootValues.put(r, v);
            }
            Map<OWLDataProperty, Object> values = new HashMap<>();
            // Every attribute takes its root value plus its offset, so every positive constraint
            // holds by construction and only the negatives need testing.
            vars.forEach(x -> values.put(x, rootValues.get(c.root(x)) + c.offset(x)));
            if (negative.stream().noneMatch(n -> holds(n, values)))
                return Optional.of(values);
        }
        return Optional.empty();
    }

    @Override
    public boolean holds(CD2Predicate p, Map<OWLDataProperty, Object> values) {
        if (p instanceof CD2GreaterThan)
            return (Double) values.get(((CD2GreaterThan) p).property()) > ((CD2GreaterThan) p).bound();
        if (p instanceof CD2Equal)
            return Math.abs((Double) values.get(((CD2Equal) p).property()) - ((CD2Equal) p).value()) <= EPS;
        CD2Sum s = (CD2Sum) p;
        // Any other predicate is taken to be a sum; x + d = y is checked within EPS.
        return Math.abs((Double) values.get(s.property1()) + s.diff() - (Double) values.get(s.property2())) <= EPS;
    }

    @Override
    public OWLLiteral toOWLLiteral(Object value, OWLDataFactory factory) {
        // Values are Doubles boxed as Object, so only values produced by this class fit.
        return factory.getOWLLiteral((Double) value);
    }
}
