package uk.ac.calvidor.cs.img.owl.model;

/**
 * A named property whose values are individuals.
 */
public interface IndividualProperty extends OWLObject {
	QName getName();

	void setName(QName name);
}
