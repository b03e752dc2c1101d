package uk.ac.calvidor.cs.img.owl.model;

/**
 * A restriction on a data property.
 */
public interface DataRestriction extends Restriction {
	DataProperty getDataProperty();

	void setDataProperty(DataProperty dataProperty);
}
