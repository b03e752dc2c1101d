package uk.ac.calvidor.cs.img.owl.model;

/**
 * A named property whose values are concrete data.
 */
public interface DataProperty extends OWLObject {
	QName getName();

	void setName(QName name);
}
