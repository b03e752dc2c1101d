/*
 * Exercises both concrete-domain reasoners on small fixed systems over three shared data
 * properties. The Gaussian-elimination reasoner works on linear equations with exact fractions,
 * and the CD2 reasoner works on bounds and sums over doubles. Each test asks for satisfiability,
 * implication and a counterexample. Each counterexample is checked by the relations its values
 * must meet, not by fixed numbers.
 */
package de.tornerex.lat.cd_reasoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.tornerex.lat.cd_reasoning.concreteDomain2.CD2Reasoner;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationCounterexampleGenerator;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationReasoner;
import de.tornerex.lat.data.concreteDomain2.CD2Equal;
import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.tools.Tools;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.fraction.BigFraction;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataProperty;

public class CDReasonersTest {
    /**
     * Built once through the OWL API data factory; properties with equal IRIs compare equal, so
     * lookups such as v.get(X) find entries keyed by any equal property object.
     */
    private static final OWLDataProperty X = p("x"), Y = p("y"), Z = p("z");

    private static OWLDataProperty p(String name) {
        return OWLManager.getOWLDataFactory().getOWLDataProperty(IRI.create("urn:t#" + name));
    }

    /** a·x + b·y + c·z = r */
    private static LinearConstraint<BigFraction> lc(int a, int b, int c, int r) {
        // All three coefficients are stored even when zero, so every constraint carries x, y and
        // z; the Java map is then turned into the Scala immutable map that LinearConstraint takes.
        Map<OWLDataProperty, BigFraction> m = new HashMap<>();
        m.put(X, new BigFraction(a));
        m.put(Y, new BigFraction(b));
        m.put(Z, new BigFraction(c));
        return new LinearConstraint<>(Tools.toScalaImmutableMap(m), new BigFraction(r));
    }

    @Test
    public void gaussianElimination() {
        GaussianEliminationReasoner r = new GaussianEliminationReasoner();
        // Unique solution: adding x + y = 3 and x - y = 1 gives 2x = 4, so x = 2 and y = 1; then
        // 2z = 5 - 1 gives z = 2.
        List<LinearConstraint<BigFraction>> system = Arrays.asList(lc(1, 1, 0, 3), lc(1, -1, 0, 1), lc(0, 1, 2, 5));
        assertTrue(r.isSatisfiable(system)); // x = 2, y = 1, z = 2
        // Doubling the first equation would need 2x + 2y = 6, which clashes with 5, so no
        // assignment fits.
        assertFalse(r.isSatisfiable(Arrays.asList(lc(1, 1, 0, 3), lc(2, 2, 0, 5))));
        assertTrue(r.implies(system, lc(0, 0, 1, 2)));
        // Checked against the solution: 3·2 - 2 = 4, just as the line before checks z = 2.
        assertTrue(r.implies(system, lc(3, 0, -1, 4)));
        // One equation leaves a line of solutions (for example x = 0, y = 3), so x = 2 does not
        // follow.
        assertFalse(r.implies(Arrays.asList(lc(1, 1, 0, 3)), lc(1, 0, 0, 2)));
        // The third equation is not needed for x = 2, so only the first two are expected; the
        // expected list holds fresh objects, so this depends on LinearConstraint equality by value
        // and on the order of the returned premises.
        assertEquals(Arrays.asList(lc(1, 1, 0, 3), lc(1, -1, 0, 1)), r.minimalPremises(system, lc(1, 0, 0, 2)));

        // a solution of x + y = 3 with x ≠ 2
        Map<OWLDataProperty, BigFraction> v = new GaussianEliminationCounterexampleGenerator(r)
                .generateCounterexample(Collections.singletonList(lc(1, 1, 0, 3)), Collections.singletonList(lc(1, 0, 0, 2))).get();
        // The counterexample must satisfy the premise x + y = 3 and break the goal x = 2.
        assertEquals(new BigFraction(3), v.get(X).add(v.get(Y)));
        assertFalse(v.get(X).equals(new BigFraction(2)));
    }

    @Test
    public void cd2ChainOfSumsAndBounds() {
        CD2Reasoner r = new CD2Reasoner();
        // x > 5, x + 3 = y, y - 1 = z: z > 7
        List<CD2Predicate> chain = Arrays.asList(new CD2GreaterThan(X, 5), new CD2Sum(X, 3, Y), new CD2Sum(Y, -1, Z));
        assertTrue(r.isSatisfiable(chain));
        // x > 5 and z = (x + 3) - 1 = x + 2 give z > 7.
        assertTrue(r.implies(chain, new CD2GreaterThan(Z, 7)));
        // x = 5.2 gives z = 7.2, which fits the chain but not z > 7.5.
        assertFalse(r.implies(chain, new CD2GreaterThan(Z, 7.5)));
        // CD2Sum(X, 2, Z) reads as x + 2 = z, which composes the chain's +3 and -1.
        assertTrue(r.implies(chain, new CD2Sum(X, 2, Z)));
        List<CD2Predicate> fixed = Arrays.asList(new CD2Equal(Z, 7), new CD2Sum(X, 3, Y), new CD2Sum(Y, -1, Z));
        // Working back from z = 7: y = 7 + 1 = 8, then x = 8 - 3 = 5.
        assertTrue(r.implies(fixed, new CD2Equal(X, 5)));
        // z = 7 and x + 2 = z force x = 5, which breaks x > 5.
        assertFalse(r.isSatisfiable(Arrays.asList(new CD2Equal(Z, 7), new CD2GreaterThan(X, 5), new CD2Sum(X, 2, Z))));
        // The two sums together give x + 2 = x, which no value meets.
        assertFalse(r.isSatisfiable(Arrays.asList(new CD2Sum(X, 1, Y), new CD2Sum(Y, 1, X))));
        // An unsatisfiable set implies the reasoner's own contradiction predicate.
        assertTrue(r.implies(Arrays.asList(new CD2Sum(X, 1, Y), new CD2Sum(Y, 1, X)), r.contradiction()));

        // values for the chain that do not make z > 7.5 true: 7 < z <= 7.5
        Map<OWLDataProperty, Object> v = r.generateCounterexample(chain, Collections.singletonList(new CD2GreaterThan(Z, 7.5))).get();
        // Values come back as Object; the cast requires the generator to store Doubles for this
        // domain.
        double z = (Double) v.get(Z);
        assertTrue(z > 7 && z <= 7.5);
        // The chain's x + 2 = z must still hold, up to rounding in doubles.
        assertEquals((Double) v.get(X) + 2, z, 1e-9);
    }
}
