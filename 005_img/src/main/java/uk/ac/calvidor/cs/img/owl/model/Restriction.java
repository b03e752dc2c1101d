package uk.ac.calvidor.cs.img.owl.model;

/**
 * A class of the individuals whose values of a property meet a condition. The
 * specific property accessors of the subtypes read and write this property.
 */
public interface Restriction extends OWLObject {
	OWLObject getProperty();

	void setProperty(OWLObject property);
}
