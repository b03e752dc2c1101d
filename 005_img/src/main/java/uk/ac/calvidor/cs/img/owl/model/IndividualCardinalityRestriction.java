package uk.ac.calvidor.cs.img.owl.model;

/**
 * A cardinality restriction on an individual property.
 */
public interface IndividualCardinalityRestriction extends IndividualRestriction, CardinalityRestriction {
}
