package uk.ac.calvidor.cs.img.owl.model;

/**
 * A named individual, with its types and its property associations.
 */
public interface Individual extends OWLObject {
	QName getName();

	void setName(QName name);

	OWLList getTypes();

	OWLList getAssociations();
}
