/*
 * Double dispatch over the model: a caller hands a visitor to accept, and the object calls the
 * method for its own type, so visitor code needs no instanceof chains. Every method returns void,
 * so a visitor keeps any result in its own fields.
 */
package uk.ac.calvidor.cs.img.owl.model;

/**
 * Visits the objects of the model: OWLObject.accept(visitor) calls the visit method named after
 * the object's type, with the object.
 */
public interface OWLObjectVisitor {
	void visitAnd(And object);

	void visitOr(Or object);

	void visitNot(Not object);

	void visitThing(Thing object);

	void visitNothing(Nothing object);

	void visitOWLClass(OWLClass object);

	void visitOWLEnumeration(OWLEnumeration object);

	void visitFrame(Frame object);

	void visitIndividual(Individual object);

	void visitOntology(Ontology object);

	void visitConcreteData(ConcreteData object);

	void visitConcreteDataType(ConcreteDataType object);

	void visitDataProperty(DataProperty object);

	void visitIndividualProperty(IndividualProperty object);

	void visitDifferentIndividualsAxiom(DifferentIndividualsAxiom object);

	void visitDisjointClassesAxiom(DisjointClassesAxiom object);

	void visitEquivalentClassesAxiom(EquivalentClassesAxiom object);

	void visitEquivalentPropertiesAxiom(EquivalentPropertiesAxiom object);

	void visitSameIndividualsAxiom(SameIndividualsAxiom object);

	void visitSubClassAxiom(SubClassAxiom object);

	void visitSubPropertyAxiom(SubPropertyAxiom object);

	/**
	 * QName is itself a model object, so a visitor that walks names reaches them here.
	 */
	void visitQName(QName object);

	/**
	 * Restrictions have no shared visit method; handling every restriction means implementing all
	 * eight methods from here to visitIndividualCardinalityRestriction.
	 */
	void visitDataAllRestriction(DataAllRestriction object);

	void visitDataSomeRestriction(DataSomeRestriction object);

	void visitDataValueRestriction(DataValueRestriction object);

	void visitDataCardinalityRestriction(DataCardinalityRestriction object);

	void visitIndividualAllRestriction(IndividualAllRestriction object);

	void visitIndividualSomeRestriction(IndividualSomeRestriction object);

	void visitIndividualValueRestriction(IndividualValueRestriction object);

	void visitIndividualCardinalityRestriction(IndividualCardinalityRestriction object);

	/**
	 * Associations are likewise split by property kind; there is no visit method for
	 * PropertyAssociation itself.
	 */
	void visitDataAssociation(DataAssociation object);

	void visitIndividualAssociation(IndividualAssociation object);
}
