package uk.ac.calvidor.cs.img.owl.model;

/**
 * The complement of one class expression.
 */
public interface Not extends OWLObject {
	OWLObject getOperand();

	void setOperand(OWLObject operand);
}
