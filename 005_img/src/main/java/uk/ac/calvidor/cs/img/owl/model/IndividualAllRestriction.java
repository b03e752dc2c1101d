package uk.ac.calvidor.cs.img.owl.model;

/**
 * All values of the property belong to the filler class expression.
 */
public interface IndividualAllRestriction extends IndividualRestriction {
	OWLObject getFiller();

	void setFiller(OWLObject filler);
}
