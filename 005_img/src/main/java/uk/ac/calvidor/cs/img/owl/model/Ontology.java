package uk.ac.calvidor.cs.img.owl.model;

/**
 * A named ontology: its classes, properties, individuals and axioms.
 */
public interface Ontology extends OWLObject {
	QName getName();

	void setName(QName name);

	OWLList getClasses();

	OWLList getProperties();

	OWLList getIndividuals();

	OWLList getAxioms();
}
