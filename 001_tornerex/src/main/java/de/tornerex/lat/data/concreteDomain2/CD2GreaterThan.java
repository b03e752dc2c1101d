/*
 * Holds a QGreater predicate that bounds one attribute strictly from below and is immutable once
 * built. The bound is a double, so a rational bound such as 1/3 is held only approximately.
 * Equality, hashing and printing all use the attribute and the bound.
 */
package de.tornerex.lat.data.concreteDomain2;

import java.util.Objects;

import org.semanticweb.owlapi.model.OWLDataProperty;

/** property > bound. */
public class CD2GreaterThan extends CD2Predicate {
    private final OWLDataProperty property;
    private final double bound;

    public CD2GreaterThan(OWLDataProperty property, double bound) {
        this.property = property;
        this.bound = bound;
    }

    public OWLDataProperty property() {
        return property;
    }

    public double bound() {
        return bound;
    }

    @Override
    protected OWLDataProperty[] properties() {
        return new OWLDataProperty[]{property};
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare keeps equals in step with hashCode: NaN matches NaN, and 0.0 and -0.0
        // count as different bounds.
        return o instanceof CD2GreaterThan && property.equals(((CD2GreaterThan) o).property)
                && Double.compare(bound, ((CD2GreaterThan) o).bound) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(property, bound);
    }

    @Override
    public String toString() {
        // A double always prints with a fractional part, so a bound read as 100 appears as "x >
        // 100.0".
        return name(property) + " > " + bound;
    }
}
