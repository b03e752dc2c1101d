package uk.ac.calvidor.cs.img.owl.model;

/**
 * A cardinality restriction on a data property.
 */
public interface DataCardinalityRestriction extends DataRestriction, CardinalityRestriction {
}
