package uk.ac.calvidor.cs.img.owl.model;

/**
 * A property value of an individual. The specific property accessors of the
 * subtypes read and write this property.
 */
public interface PropertyAssociation extends OWLObject {
	OWLObject getProperty();

	void setProperty(OWLObject property);
}
