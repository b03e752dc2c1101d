package uk.ac.calvidor.cs.img.owl.model;

/**
 * The property has the individual as a value.
 */
public interface IndividualValueRestriction extends IndividualRestriction {
	Individual getValue();

	void setValue(Individual value);
}
