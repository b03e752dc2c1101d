package de.tornerex.lat.cd_reasoning.linearConstraints;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;

import org.apache.commons.math3.fraction.BigFraction;

/** Checks a concrete-domain inference step: do the premises imply the conclusion? */
public class LinearConstraintInferenceChecker {
    public static boolean correctCDInference(IInference<LinearConstraint<BigFraction>> inference) {
        return new GaussianEliminationReasoner().implies(inference.getPremises(), inference.getConclusion());
    }
}
