package uk.ac.calvidor.cs.img.owl.model;

/**
 * A class given by the list of its individuals.
 */
public interface OWLEnumeration extends OWLObject {
	OWLList getIndividuals();
}
