package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that one class expression is subsumed by another.
 */
public interface SubClassAxiom extends OWLObject {
	OWLObject getSubClass();

	void setSubClass(OWLObject subClass);

	OWLObject getSuperClass();

	void setSuperClass(OWLObject superClass);
}
