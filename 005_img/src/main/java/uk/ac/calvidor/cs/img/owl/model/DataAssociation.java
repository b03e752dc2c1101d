package uk.ac.calvidor.cs.img.owl.model;

/**
 * A data property and its value for an individual.
 */
public interface DataAssociation extends PropertyAssociation {
	DataProperty getDataProperty();

	void setDataProperty(DataProperty dataProperty);

	ConcreteData getValue();

	void setValue(ConcreteData value);
}
