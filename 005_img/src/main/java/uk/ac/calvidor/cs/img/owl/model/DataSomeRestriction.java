package uk.ac.calvidor.cs.img.owl.model;

/**
 * Some value of the data property is of the data type.
 */
public interface DataSomeRestriction extends DataRestriction {
	ConcreteDataType getDataType();

	void setDataType(ConcreteDataType dataType);
}
