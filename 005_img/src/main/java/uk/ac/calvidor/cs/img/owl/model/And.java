package uk.ac.calvidor.cs.img.owl.model;

/**
 * The intersection of its operands (class expressions).
 */
public interface And extends OWLObject {
	OWLList getOperands();
}
