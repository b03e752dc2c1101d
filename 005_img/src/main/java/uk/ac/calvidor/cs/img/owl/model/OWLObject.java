package uk.ac.calvidor.cs.img.owl.model;

/**
 * An object of the OWL model. Its properties are read and written through bean-style getters and
 * setters; getters returning an OWLList hold the object's many-valued properties.
 */
public interface OWLObject extends Cloneable {
	/**
	 * A shallow copy: a new object of the same type holding the same property values.
	 */
	Object clone();

	/**
	 * The model objects this object holds as property values (for a list, its elements).
	 */
	Object[] getContainedObjects();

	OWLDataFactory getOWLDataFactory();

	/**
	 * Calls the visitor's visit method for this object's type.
	 */
	void accept(OWLObjectVisitor visitor);
}
