package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that its classes are equivalent.
 */
public interface EquivalentClassesAxiom extends OWLObject {
	OWLList getClasses();
}
