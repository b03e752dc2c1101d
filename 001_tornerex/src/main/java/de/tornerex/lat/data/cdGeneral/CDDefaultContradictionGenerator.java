/*
 * Supplies, for both concrete domains, a fixed constraint that no valuation satisfies. The linear
 * one has an empty sum, so its left side is always 0 against a right side of 1. The QGreater one
 * adds one to an attribute and compares the result with that same attribute.
 */
package de.tornerex.lat.data.cdGeneral;

import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.tools.Tools;

import java.util.Collections;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLDataProperty;

/** A constraint of each domain that no valuation satisfies; it stands for owl:Nothing. */
public class CDDefaultContradictionGenerator {

    /** 0 = 1. */
    public static LinearConstraint<BigFraction> defaultLCBF() {
        // With no terms the left side evaluates to 0 for every valuation, and LinearConstraint
        // prints it as "0 = 1".
        return new LinearConstraint<>(Tools.toScalaImmutableMap(Collections.<OWLDataProperty, BigFraction>emptyMap()), BigFraction.ONE);
    }

    /** x + 1 = x. */
    public static CD2Sum defaultCD2() {
        // The bottom data property serves as x, and using it on both sides makes the sum fail for
        // every real value.
        OWLDataProperty x = OWLManager.getOWLDataFactory().getOWLBottomDataProperty();
        return new CD2Sum(x, 1d, x);
    }
}
