package uk.ac.calvidor.cs.img.owl.model;

/**
 * Some value of the property belongs to the filler class expression.
 */
public interface IndividualSomeRestriction extends IndividualRestriction {
	OWLObject getFiller();

	void setFiller(OWLObject filler);
}
