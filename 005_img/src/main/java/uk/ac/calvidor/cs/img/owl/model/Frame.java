package uk.ac.calvidor.cs.img.owl.model;

/**
 * A class description: the conjunction of its superclasses and restrictions.
 */
public interface Frame extends OWLObject {
	OWLList getSuperClasses();

	OWLList getRestrictions();
}
