package de.tornerex.lat.cd_reasoning;

import de.tornerex.lat.data.cdGeneral.CDConstraint;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLLiteral;

/** Values of the attributes that satisfy some constraints and violate others. */
public interface CDCounterexampleGenerator<T extends CDConstraint, V> {

    /**
     * Values for the attributes of all given constraints that satisfy every positive constraint and
     * no negative one; empty if the positive constraints are unsatisfiable or no such values were
     * found (a negative one is implied).
     */
    Optional<Map<OWLDataProperty, V>> generateCounterexample(Collection<T> positive, Collection<T> negative);

    OWLLiteral toOWLLiteral(V value, OWLDataFactory factory);

    /** Whether the values (one for each attribute of the constraint) satisfy the constraint. */
    boolean holds(T constraint, Map<OWLDataProperty, V> values);
}
