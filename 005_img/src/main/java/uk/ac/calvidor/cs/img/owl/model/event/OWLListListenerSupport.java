package uk.ac.calvidor.cs.img.owl.model.event;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Keeps the listeners of one list and sends them its events. A listener added with a
 * GraphListenerStrategy is also added to the lists held by the objects of the list that the
 * strategy follows, as they join the list, and taken off them as they leave it.
 */
public class OWLListListenerSupport {
	/**
	 * The list whose events are sent.
	 */
	private OWLObject source;

	/**
	 * The registrations, each a listener and its strategy (null for the list alone).
	 */
	private List entries = new ArrayList();

	public OWLListListenerSupport(OWLObject source) {
		this.source = source;
	}

	public void addOWLListListener(OWLListListener listener) {
		add(listener, null);
	}

	public void addOWLListListener(OWLListListener listener, GraphListenerStrategy strategy) {
		// A registration already there stops here, which also ends the walk round a cycle.
		if (add(listener, strategy)) {
			reach(source.getContainedObjects(), listener, strategy, true, new IdentityHashMap());
		}
	}

	public void removeOWLListListener(OWLListListener listener) {
		entries.remove(new Entry(listener, null));
	}

	public void removeOWLListListener(OWLListListener listener, GraphListenerStrategy strategy) {
		if (entries.remove(new Entry(listener, strategy))) {
			reach(source.getContainedObjects(), listener, strategy, false, new IdentityHashMap());
		}
	}

	public void fireIntervalAdded(OWLObject object, int index) {
		fireIntervalAdded(new OWLObject[] { object }, index, index);
	}

	public void fireIntervalAdded(OWLObject[] objects, int index0, int index1) {
		Object[] now = entries.toArray();
		for (int i = 0; i < now.length; i++) {
			Entry entry = (Entry) now[i];
			entry.listener.intervalAdded(source, objects, index0, index1);
			if (entry.strategy != null) {
				reach(objects, entry.listener, entry.strategy, true, new IdentityHashMap());
			}
		}
	}

	public void fireIntervalRemoved(OWLObject object, int index) {
		fireIntervalRemoved(new OWLObject[] { object }, index, index);
	}

	public void fireIntervalRemoved(OWLObject[] objects, int index0, int index1) {
		Object[] now = entries.toArray();
		for (int i = 0; i < now.length; i++) {
			Entry entry = (Entry) now[i];
			entry.listener.intervalRemoved(source, objects, index0, index1);
			if (entry.strategy != null) {
				reach(objects, entry.listener, entry.strategy, false, new IdentityHashMap());
			}
		}
	}

	public void fireContentsChanged(OWLObject object, int index) {
		fireContentsChanged(new OWLObject[] { object }, index, index);
	}

	/**
	 * The objects given are the replaced ones; the graph listeners leave them and join the
	 * objects now in the interval.
	 */
	public void fireContentsChanged(OWLObject[] objects, int index0, int index1) {
		Object[] now = entries.toArray();
		for (int i = 0; i < now.length; i++) {
			Entry entry = (Entry) now[i];
			entry.listener.contentsChanged(source, objects, index0, index1);
			if (entry.strategy != null) {
				reach(objects, entry.listener, entry.strategy, false, new IdentityHashMap());
				reach(((OWLList) source).getAsList().subList(index0, index1 + 1).toArray(), entry.listener,
						entry.strategy, true, new IdentityHashMap());
			}
		}
	}

	private boolean add(OWLListListener listener, GraphListenerStrategy strategy) {
		Entry entry = new Entry(listener, strategy);
		if (entries.contains(entry)) {
			return false;
		}
		return entries.add(entry);
	}

	/**
	 * Adds the listener to (or removes it from) the lists among the objects the strategy follows,
	 * looking through the objects that are not lists to the objects they hold.
	 */
	private static void reach(Object[] objects, OWLListListener listener, GraphListenerStrategy strategy,
			boolean add, Map seen) {
		for (int i = 0; i < objects.length; i++) {
			if (!(objects[i] instanceof OWLObject) || !strategy.follow((OWLObject) objects[i])
					|| seen.put(objects[i], objects[i]) != null) {
				continue;
			}
			if (objects[i] instanceof OWLList) {
				OWLListEventProducer list = (OWLListEventProducer) objects[i];
				if (add) {
					list.addOWLListListener(listener, strategy);
				} else {
					list.removeOWLListListener(listener, strategy);
				}
			} else {
				reach(((OWLObject) objects[i]).getContainedObjects(), listener, strategy, add, seen);
			}
		}
	}

	private static class Entry {
		OWLListListener listener;
		GraphListenerStrategy strategy;

		Entry(OWLListListener listener, GraphListenerStrategy strategy) {
			this.listener = listener;
			this.strategy = strategy;
		}

		public boolean equals(Object o) {
			return o instanceof Entry && ((Entry) o).listener == listener && ((Entry) o).strategy == strategy;
		}

		public int hashCode() {
			return System.identityHashCode(listener);
		}
	}
}
