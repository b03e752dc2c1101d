/*
 * Gives an empty body to each of the 32 visit methods, so a subclass compiles after overriding
 * only the ones it needs, and objects of other types pass by with no effect. None of the bodies
 * descends into contained objects. A subclass that wants to walk the graph must call accept on the
 * children itself, for instance over getContainedObjects.
 */
package uk.ac.calvidor.cs.img.owl.model;

/**
 * A visitor that does nothing: extend it and override the visit methods you need.
 */
public class OWLObjectVisitorAdapter implements OWLObjectVisitor {
	/**
	 * Does not visit the operands; an override that needs them must iterate getOperands and call
	 * accept on each.
	 */
	public void visitAnd(And object) {
	}

	public void visitOr(Or object) {
	}

	public void visitNot(Not object) {
	}

	public void visitThing(Thing object) {
	}

	public void visitNothing(Nothing object) {
	}

	public void visitOWLClass(OWLClass object) {
	}

	public void visitOWLEnumeration(OWLEnumeration object) {
	}

	/**
	 * A Frame's superclasses and restrictions are also left unvisited here.
	 */
	public void visitFrame(Frame object) {
	}

	public void visitIndividual(Individual object) {
	}

	/**
	 * Likewise reaches none of the ontology's classes, properties, individuals or axioms by
	 * itself.
	 */
	public void visitOntology(Ontology object) {
	}

	public void visitConcreteData(ConcreteData object) {
	}

	public void visitConcreteDataType(ConcreteDataType object) {
	}

	public void visitDataProperty(DataProperty object) {
	}

	public void visitIndividualProperty(IndividualProperty object) {
	}

	public void visitDifferentIndividualsAxiom(DifferentIndividualsAxiom object) {
	}

	public void visitDisjointClassesAxiom(DisjointClassesAxiom object) {
	}

	public void visitEquivalentClassesAxiom(EquivalentClassesAxiom object) {
	}

	public void visitEquivalentPropertiesAxiom(EquivalentPropertiesAxiom object) {
	}

	public void visitSameIndividualsAxiom(SameIndividualsAxiom object) {
	}

	public void visitSubClassAxiom(SubClassAxiom object) {
	}

	public void visitSubPropertyAxiom(SubPropertyAxiom object) {
	}

	public void visitQName(QName object) {
	}

	public void visitDataAllRestriction(DataAllRestriction object) {
	}

	public void visitDataSomeRestriction(DataSomeRestriction object) {
	}

	public void visitDataValueRestriction(DataValueRestriction object) {
	}

	public void visitDataCardinalityRestriction(DataCardinalityRestriction object) {
	}

	public void visitIndividualAllRestriction(IndividualAllRestriction object) {
	}

	public void visitIndividualSomeRestriction(IndividualSomeRestriction object) {
	}

	public void visitIndividualValueRestriction(IndividualValueRestriction object) {
	}

	public void visitIndividualCardinalityRestriction(IndividualCardinalityRestriction object) {
	}

	public void visitDataAssociation(DataAssociation object) {
	}

	public void visitIndividualAssociation(IndividualAssociation object) {
	}
}
