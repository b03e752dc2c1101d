package uk.ac.calvidor.cs.img.owl.model;

/**
 * The union of its operands (class expressions).
 */
public interface Or extends OWLObject {
	OWLList getOperands();
}
