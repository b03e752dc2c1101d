package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that its individuals are pairwise different.
 */
public interface DifferentIndividualsAxiom extends OWLObject {
	OWLList getIndividuals();
}
