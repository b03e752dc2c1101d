/*
 * Declares one creation method for each of the 32 concrete model types, the same 32 types that
 * OWLObjectVisitor has visit methods for. Abstract supertypes such as Restriction,
 * CardinalityRestriction, PropertyAssociation and OWLList have no creation method here.
 */
package uk.ac.calvidor.cs.img.owl.model;

/**
 * Makes the objects of the model: each call returns a new object. The factory is not itself an
 * OWLObject.
 */
public interface OWLDataFactory {
	And getAnd();

	Or getOr();

	Not getNot();

	Thing getThing();

	Nothing getNothing();

	OWLClass getOWLClass();

	OWLEnumeration getOWLEnumeration();

	Frame getFrame();

	Individual getIndividual();

	Ontology getOntology();

	ConcreteData getConcreteData();

	ConcreteDataType getConcreteDataType();

	DataProperty getDataProperty();

	IndividualProperty getIndividualProperty();

	DifferentIndividualsAxiom getDifferentIndividualsAxiom();

	DisjointClassesAxiom getDisjointClassesAxiom();

	EquivalentClassesAxiom getEquivalentClassesAxiom();

	EquivalentPropertiesAxiom getEquivalentPropertiesAxiom();

	SameIndividualsAxiom getSameIndividualsAxiom();

	SubClassAxiom getSubClassAxiom();

	SubPropertyAxiom getSubPropertyAxiom();

	/**
	 * Names are model objects too: this is the type that setName takes on classes, properties,
	 * individuals and ontologies.
	 */
	QName getQName();

	DataAllRestriction getDataAllRestriction();

	DataSomeRestriction getDataSomeRestriction();

	DataValueRestriction getDataValueRestriction();

	/**
	 * Covers the at-least, at-most and exactly forms alike; the bounds are set on the returned
	 * object through the CardinalityRestriction setters.
	 */
	DataCardinalityRestriction getDataCardinalityRestriction();

	IndividualAllRestriction getIndividualAllRestriction();

	IndividualSomeRestriction getIndividualSomeRestriction();

	IndividualValueRestriction getIndividualValueRestriction();

	IndividualCardinalityRestriction getIndividualCardinalityRestriction();

	DataAssociation getDataAssociation();

	IndividualAssociation getIndividualAssociation();
}
