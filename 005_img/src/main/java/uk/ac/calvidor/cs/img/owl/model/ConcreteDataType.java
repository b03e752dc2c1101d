package uk.ac.calvidor.cs.img.owl.model;

/**
 * A named concrete data type, for example an XML Schema type.
 */
public interface ConcreteDataType extends OWLObject {
	QName getName();

	void setName(QName name);
}
