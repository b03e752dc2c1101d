package uk.ac.calvidor.cs.img.owl.model;

import java.util.List;

/**
 * An ordered list of model objects, held by a many-valued property. Changes to it are sent to the
 * listeners added through OWLListEventProducer.
 */
public interface OWLList extends OWLObject {
	int getLength();

	/**
	 * A copy of the elements: changing it leaves the list as it is.
	 */
	List getAsList();

	OWLObject getAt(int index);

	/**
	 * Inserts the object at the start of the list.
	 */
	void insert(OWLObject object);

	void insertAt(int index, OWLObject object);

	void insertAll(int index, OWLObject[] objects);

	void setAt(int index, OWLObject object);

	/**
	 * Replaces the elements from the index on, one for each of the objects given.
	 */
	void setAll(int index, OWLObject[] objects);

	void removeAt(int index);

	void removeAll();
}
