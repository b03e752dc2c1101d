package uk.ac.calvidor.cs.img.owl.model;

/**
 * A restriction on an individual property.
 */
public interface IndividualRestriction extends Restriction {
	IndividualProperty getIndividualProperty();

	void setIndividualProperty(IndividualProperty individualProperty);
}
