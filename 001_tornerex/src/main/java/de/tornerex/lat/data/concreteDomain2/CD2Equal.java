/*
 * Holds a QGreater predicate that fixes one attribute to a constant and is immutable once built.
 * properties() passes the single attribute to the inherited data-property set, and equality,
 * hashing and the text form all use both fields.
 */
package de.tornerex.lat.data.concreteDomain2;

import java.util.Objects;

import org.semanticweb.owlapi.model.OWLDataProperty;

/** property = value. */
public class CD2Equal extends CD2Predicate {
    private final OWLDataProperty property;
    private final double value;

    public CD2Equal(OWLDataProperty property, double value) {
        this.property = property;
        this.value = value;
    }

    public OWLDataProperty property() {
        return property;
    }

    public double value() {
        return value;
    }

    @Override
    protected OWLDataProperty[] properties() {
        return new OWLDataProperty[]{property};
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare instead of == keeps equals consistent with the boxed Double that
        // Objects.hash hashes: NaN equals NaN, and 0.0 differs from -0.0.
        return o instanceof CD2Equal && property.equals(((CD2Equal) o).property)
                && Double.compare(value, ((CD2Equal) o).value) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(property, value);
    }

    @Override
    public String toString() {
        return name(property) + " = " + value;
    }
}
