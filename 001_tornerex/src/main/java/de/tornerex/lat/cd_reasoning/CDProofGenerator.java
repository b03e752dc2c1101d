package de.tornerex.lat.cd_reasoning;

import de.tornerex.inf.lat.evee.proofs.interfaces.IProofGenerator;
import de.tornerex.lat.data.cdGeneral.CDConstraint;

/**
 * Proofs that a set of constraints (the ontology) implies a constraint: one inference from the
 * premises that are needed (a minimal subset), each premise asserted.
 */
public interface CDProofGenerator<T extends CDConstraint> extends IProofGenerator<T, scala.collection.Iterable<T>> {
}
