package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that its properties are equivalent.
 */
public interface EquivalentPropertiesAxiom extends OWLObject {
	OWLList getProperties();
}
