package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that its individuals are the same.
 */
public interface SameIndividualsAxiom extends OWLObject {
	OWLList getIndividuals();
}
