package uk.ac.calvidor.cs.img.owl.model.event;

import java.util.EventListener;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Hears the changes of a list: the list, the objects concerned and the first and last index of
 * the interval changed.
 */
public interface OWLListListener extends EventListener {
	void intervalAdded(OWLObject list, OWLObject[] added, int index0, int index1);

	void intervalRemoved(OWLObject list, OWLObject[] removed, int index0, int index1);

	/**
	 * The objects given are the ones that were replaced.
	 */
	void contentsChanged(OWLObject list, OWLObject[] replaced, int index0, int index1);
}
