package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that its classes are pairwise disjoint.
 */
public interface DisjointClassesAxiom extends OWLObject {
	OWLList getClasses();
}
