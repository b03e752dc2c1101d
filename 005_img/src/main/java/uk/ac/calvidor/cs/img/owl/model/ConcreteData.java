package uk.ac.calvidor.cs.img.owl.model;

/**
 * A data value (its lexical form) of a concrete data type.
 */
public interface ConcreteData extends OWLObject {
	String getValue();

	void setValue(String value);

	ConcreteDataType getDataType();

	void setDataType(ConcreteDataType dataType);
}
