package uk.ac.calvidor.cs.img.owl.model;

/**
 * The data property has the value.
 */
public interface DataValueRestriction extends DataRestriction {
	ConcreteData getValue();

	void setValue(ConcreteData value);
}
