package uk.ac.calvidor.cs.img.owl.model;

/**
 * An individual property and its value for an individual.
 */
public interface IndividualAssociation extends PropertyAssociation {
	IndividualProperty getIndividualProperty();

	void setIndividualProperty(IndividualProperty individualProperty);

	Individual getValue();

	void setValue(Individual value);
}
