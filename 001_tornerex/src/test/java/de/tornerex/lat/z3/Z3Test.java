/*
 * Inherits the tests of Z3Example and adds checks of Z3Checker and Z3CDReasoner. The checker is
 * handed our own answer; when Z3 agrees it returns quietly, and when Z3 disagrees it throws a
 * CDException. Constants that are fractional or outside the int range must reach Z3 with their
 * exact value.
 */
package de.tornerex.lat.z3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.tornerex.lat.data.cdGeneral.ReasoningTaskTracker;
import de.tornerex.lat.data.concreteDomain2.CD2Equal;
import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.exceptions.CDException;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.tools.Tools;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.fraction.BigFraction;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataProperty;

/** Z3Example's tests (in src/main) run through this class; then the checker on both answers. */
public class Z3Test extends Z3Example {

    @Test
    public void checkerAgreesAndDisagrees() throws Exception {
        // A relative IRI is enough here; only the property's identity matters.
        OWLDataProperty x = OWLManager.getOWLDataFactory().getOWLDataProperty(IRI.create("x"));
        // x > 3 with x = 4 has the solution 4; x > 4 with x = 4 has none.
        List<CD2Predicate> consistent = Arrays.asList(new CD2GreaterThan(x, 3), new CD2Equal(x, 4));
        List<CD2Predicate> inconsistent = Arrays.asList(new CD2GreaterThan(x, 4), new CD2Equal(x, 4));
        ReasoningTaskTracker t = new ReasoningTaskTracker();
        // The first argument is our satisfiability answer; the tracker records whether Z3's answer
        // matched it.
        Z3Checker.checkConsistency(true, consistent, ConcreteDomainName.QGreater, t);
        assertTrue(t.z3resultEqualsOurs());
        // Answering false for the inconsistent set matches Z3, so no exception is expected.
        Z3Checker.checkConsistency(false, inconsistent, ConcreteDomainName.QGreater, new ReasoningTaskTracker());
        try {
            // Claiming the inconsistent set is satisfiable disagrees with Z3 and must surface as a
            // CDException that reports Z3's answer.
            Z3Checker.checkConsistency(true, inconsistent, ConcreteDomainName.QGreater, new ReasoningTaskTracker());
            fail();
        } catch (CDException e) {
            assertTrue(e.getMessage().startsWith("Z3 isSatisfiable -> false"));
        }
    }

    @Test
    public void fractionalConstantsAreExact() throws Exception {
        OWLDataProperty power = OWLManager.getOWLDataFactory().getOWLDataProperty(IRI.create("power"));
        // From power = 2.5, power > 2 follows; with 2.5 cut to 2 it would not, and Z3's answer
        // would no longer match the true passed here.
        Z3Checker.checkImplication(true, Arrays.<CD2Predicate>asList(new CD2Equal(power, 2.5)),
                new CD2GreaterThan(power, 2), ConcreteDomainName.QGreater, new ReasoningTaskTracker());
    }

    @Test
    public void constantsBeyondIntKeepTheirValue() throws Exception {
        OWLDataProperty x = OWLManager.getOWLDataFactory().getOWLDataProperty(IRI.create("x"));
        Map<OWLDataProperty, BigFraction> m = Collections.singletonMap(x, BigFraction.ONE);
        // 3000000000 narrowed to an int is -1294967296, which would make the two values one
        List<LinearConstraint<BigFraction>> twoValues = Arrays.asList(
                new LinearConstraint<>(Tools.toScalaImmutableMap(m), new BigFraction(3000000000L)),
                new LinearConstraint<>(Tools.toScalaImmutableMap(m), new BigFraction(-1294967296L)));
        // The reasoner is called directly; the two equations give x two different values, so it
        // must answer false.
        assertFalse(new Z3CDReasoner(ConcreteDomainName.LinearConstraints)
                .isSatisfiable(twoValues, new ReasoningTaskTracker()));
    }
}
