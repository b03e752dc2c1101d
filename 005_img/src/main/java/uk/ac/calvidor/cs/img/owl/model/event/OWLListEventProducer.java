package uk.ac.calvidor.cs.img.owl.model.event;

/**
 * Takes listeners to the changes of a list. Every object the factory makes is one; only lists
 * send events, and a listener added with a GraphListenerStrategy also hears the lists held by
 * the list's elements.
 */
public interface OWLListEventProducer {
	void addOWLListListener(OWLListListener listener);

	void addOWLListListener(OWLListListener listener, GraphListenerStrategy strategy);

	void removeOWLListListener(OWLListListener listener);

	void removeOWLListListener(OWLListListener listener, GraphListenerStrategy strategy);
}
