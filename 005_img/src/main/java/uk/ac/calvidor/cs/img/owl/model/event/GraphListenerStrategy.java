package uk.ac.calvidor.cs.img.owl.model.event;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Decides how far a listener follows the object graph: a listener added to a list with a
 * strategy is also added to the lists held by each object of the list (and, on, by the objects
 * they hold) that the strategy follows, and leaves them when the object leaves the list.
 */
public interface GraphListenerStrategy {
	boolean follow(OWLObject object);
}
