package uk.ac.calvidor.cs.img.owl.model;

/**
 * All values of the data property are of the data type.
 */
public interface DataAllRestriction extends DataRestriction {
	ConcreteDataType getDataType();

	void setDataType(ConcreteDataType dataType);
}
