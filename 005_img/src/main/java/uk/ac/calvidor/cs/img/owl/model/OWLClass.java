package uk.ac.calvidor.cs.img.owl.model;

/**
 * A named class.
 */
public interface OWLClass extends OWLObject {
	QName getName();

	void setName(QName name);
}
