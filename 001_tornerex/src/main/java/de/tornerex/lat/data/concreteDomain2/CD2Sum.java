/*
 * Holds the QGreater predicate property1 + diff = property2 over two attributes and is immutable
 * once built. The attributes are ordered, so the two attribute slots and the signed difference
 * together identify the predicate in equals, hashCode and toString.
 */
package de.tornerex.lat.data.concreteDomain2;

import java.util.Objects;

import org.semanticweb.owlapi.model.OWLDataProperty;

/** property1 + diff = property2. */
public class CD2Sum extends CD2Predicate {
    private final OWLDataProperty property1;
    private final double diff;
    private final OWLDataProperty property2;

    public CD2Sum(OWLDataProperty property1, double diff, OWLDataProperty property2) {
        this.property1 = property1;
        this.diff = diff;
        this.property2 = property2;
    }

    public OWLDataProperty property1() {
        return property1;
    }

    public double diff() {
        return diff;
    }

    public OWLDataProperty property2() {
        return property2;
    }

    @Override
    protected OWLDataProperty[] properties() {
        // If both attributes are the same property, the set built from this array in
        // getOWLDataProperties has a single element.
        return new OWLDataProperty[]{property1, property2};
    }

    @Override
    public boolean equals(Object o) {
        // The comparison is positional, so x + 2 = y and y + -2 = x say the same thing but are
        // unequal objects. Double.compare treats NaN as equal to itself, consistent with hashCode.
        return o instanceof CD2Sum && property1.equals(((CD2Sum) o).property1) && property2.equals(((CD2Sum) o).property2)
                && Double.compare(diff, ((CD2Sum) o).diff) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(property1, diff, property2);
    }

    @Override
    public String toString() {
        // A negative diff is not folded into the operator, so x - 2.5 = y prints as "x + -2.5 =
        // y".
        return name(property1) + " + " + diff + " = " + name(property2);
    }
}
