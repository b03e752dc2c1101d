/*
 * Holds a linear equation as a map from attributes to coefficients plus a right-hand constant,
 * generic in the number type. The attribute set is the map's key set. Equality and hashing compare
 * both parts, and toString prints the terms in a stable order.
 */
package de.tornerex.lat.data.linearConstraints;

import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.lat.data.cdGeneral.CDConstraint;

import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.model.OWLDataProperty;

import scala.collection.JavaConverters;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;

/** Σ lhs(x)·x = rhs. */
public class LinearConstraint<N> implements CDConstraint {
    private final Map<OWLDataProperty, N> lhs;
    private final N rhs;

    public LinearConstraint(Map<OWLDataProperty, N> lhs, N rhs) {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public Map<OWLDataProperty, N> lhs() {
        return lhs;
    }

    public N rhs() {
        return rhs;
    }

    /** The number type, e.g. BigFraction. */
    public Class<?> getType() {
        // The runtime class of rhs only, so the coefficients' types are not checked, and a null
        // rhs makes this call throw.
        return rhs.getClass();
    }

    @Override
    public Set<OWLDataProperty> getOWLDataProperties() {
        // Every key counts, including an attribute whose coefficient is 0, which the parser
        // produces for input such as "x - x = 0".
        return lhs.keySet();
    }

    @Override
    public boolean equals(Object o) {
        // The type parameter plays no part in equality beyond rhs.equals, so numbers of different
        // classes compare as their own equals methods decide.
        return o instanceof LinearConstraint && lhs.equals(((LinearConstraint<?>) o).lhs)
                && rhs.equals(((LinearConstraint<?>) o).rhs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lhs, rhs);
    }

    @Override
    public String toString() {
        java.util.Map<OWLDataProperty, N> m = JavaConverters.mapAsJavaMap(lhs);
        // Sorting by the property's text makes the output independent of map order. A negative
        // coefficient appears after " + ", as in "2·x + -1·z = 7".
        String sum = m.keySet().stream().sorted(Comparator.comparing(Object::toString))
                .map(p -> m.get(p) + "·" + ToOWLTools.getInstance().getShortIRIString(p.getIRI().toString()))
                .collect(Collectors.joining(" + "));
        // An empty sum prints as "0", so the linear contradiction shows as "0 = 1".
        return (sum.isEmpty() ? "0" : sum) + " = " + rhs;
    }
}
