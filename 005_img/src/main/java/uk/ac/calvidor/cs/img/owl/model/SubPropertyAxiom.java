package uk.ac.calvidor.cs.img.owl.model;

/**
 * States that one property is a subproperty of another.
 */
public interface SubPropertyAxiom extends OWLObject {
	OWLObject getSubProperty();

	void setSubProperty(OWLObject subProperty);

	OWLObject getSuperProperty();

	void setSuperProperty(OWLObject superProperty);
}
