/*
 * Builds counterexamples for linear equations from the reduced row echelon form that
 * GaussianEliminationReasoner.eliminate computes for the positive equations. Variables that are no
 * row's pivot are free. Each round gives the free variables values and then solves every pivot
 * from its row, so all positive equations hold by construction. A round's values are returned once
 * no negative equation holds, and an unsatisfiable positive set gives empty at once.
 */
package de.tornerex.lat.cd_reasoning.linearConstraints;

import de.tornerex.lat.cd_reasoning.CDCounterexampleGenerator;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

import scala.collection.JavaConverters;

/**
 * A solution of the positive equations from their reduced row echelon form: the free variables get
 * values (first 1, 2, 3, ..., then random ones) until no negative equation holds.
 */
public class GaussianEliminationCounterexampleGenerator implements CDCounterexampleGenerator<LinearConstraint<BigFraction>, BigFraction> {
    /**
     * Number of rounds before giving up; the first round uses 1, 2, 3, ... and the rest use random
     * fractions.
     */
    private static final int TRIES = 50;
    private final GaussianEliminationReasoner reasoner;

    public GaussianEliminationCounterexampleGenerator(GaussianEliminationReasoner reasoner) {
        this.reasoner = reasoner;
    }

    @Override
    public Optional<Map<OWLDataProperty, BigFraction>> generateCounterexample(Collection<LinearConstraint<BigFraction>> positive,
                                                                              Collection<LinearConstraint<BigFraction>> negative) {
        List<GaussianEliminationReasoner.Row> rows = reasoner.eliminate(new ArrayList<>(positive));
        if (rows == null)
            return Optional.empty();
        Set<OWLDataProperty> free = Tools.dataProperties(positive);
        free.addAll(Tools.dataProperties(negative));
        // Variables that appear only in the negatives stay free as well.
        rows.forEach(r -> free.remove(r.pivot));
        // Fixed seed, so repeated calls try the same values.
        Random random = new Random(42);
        for (int t = 0; t < TRIES; t++) {
            Map<OWLDataProperty, BigFraction> values = new HashMap<>();
            int i = 1;
            for (OWLDataProperty x : free)
                values.put(x, t == 0 ? new BigFraction(i++) : new BigFraction(random.nextInt(200) - 100, 1 + random.nextInt(6)));
            // Apart from its pivot, each row mentions only free variables, because eliminate
            // removes every pivot from all other rows; so pivots can be solved in any row order.
            // E.g. row x + y = 3 with pivot x and free y = 1 gives x = 2.
            for (GaussianEliminationReasoner.Row r : rows) {
                BigFraction v = r.rhs;
                for (Map.Entry<OWLDataProperty, BigFraction> e : r.coefficients.entrySet())
                    if (!e.getKey().equals(r.pivot))
                        v = v.subtract(e.getValue().multiply(values.get(e.getKey())));
                values.put(r.pivot, v);
            }
            if (negative.stream().noneMatch(c -> holds(c, values)))
                return Optional.of(values);
        }
        return Optional.empty();
    }

    @Override
    public boolean holds(LinearConstraint<BigFraction> c, Map<OWLDataProperty, BigFraction> values) {
        BigFraction sum = BigFraction.ZERO;
        for (Map.Entry<OWLDataProperty, BigFraction> e : JavaConverters.mapAsJavaMap(c.lhs()).entrySet())
            sum = sum.add(e.getValue().multiply(values.get(e.getKey())));
        // Exact comparison, since BigFraction arithmetic does not round.
        return sum.equals(c.rhs());
    }

    @Override
    public OWLLiteral toOWLLiteral(BigFraction value, OWLDataFactory factory) {
        // Whole numbers become xsd:integer literals such as "4", and other values the owl:rational
        // form "numerator/denominator", e.g. "3/2".
        if (value.getDenominator().equals(java.math.BigInteger.ONE))
            return factory.getOWLLiteral(value.getNumerator().toString(), OWL2Datatype.XSD_INTEGER);
        return factory.getOWLLiteral(value.getNumerator() + "/" + value.getDenominator(), OWL2Datatype.OWL_RATIONAL);
    }
}
