package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.Method;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.event.GraphListenerStrategy;
import uk.ac.calvidor.cs.img.owl.model.event.OWLListListener;
import uk.ac.calvidor.cs.img.owl.model.event.OWLListListenerSupport;

/**
 * Encapsulates the logic to implement the {@link OWLListEventProducer}methods
 * for the OWL Proxy invocation handler. Also, by externalising the processing
 * the head can be ignored and the logic does not clutter the invocation
 * handler.
 * 
 */
public class OWLListEventInvocationHandler {
	/**
	 * only created if needed and then one only
	 */
	private OWLListListenerSupport eventSupp;

	/**
	 * Either returns the previously existing event support or creates a new one
	 * if necessary.
	 * 
	 * @param proxy
	 *            the proxy to use if support is constructed
	 * @return the cached event support.
	 */
	public OWLListListenerSupport getEventSupport(Object proxy) {
		// The support is created once, on the first call, and bound to that first proxy; later
		// calls with a different proxy get the same instance.
		if (eventSupp == null)
			eventSupp = new OWLListListenerSupport((OWLObject) proxy);
		return (eventSupp);
	}

	/**
	 * Returns the previously created event support, or null if none has been
	 * created yet.
	 * 
	 * @return the cached event support.
	 */
	public OWLListListenerSupport getEventSupport() {
		// May return null if the one-argument overload has not yet been called; callers in this
		// package call that overload first.
		return (eventSupp);
	}

	/**
	 * Just takes the method and arguments and returns an indicator of whether the method
	 * matched one of the event handling ones.
	 * 
	 * @param proxy
	 *            the proxy to have this invocation
	 * @param method
	 *            the method which will be needed
	 * @param args
	 *            the arguments to apply to the event support instance if
	 *            any
	 * @return true if the call was handled here, false otherwise
	 */
	public boolean invoke(Object proxy, Method method, Object[] args) {
		// Only method names and argument counts are checked, so any other arity of these names
		// falls through and returns false.
		if (method.getName().equals("addOWLListListener")) {
			if (args.length == 1) {
				// eventSupp must already exist; getEventSupport(proxy) has to run before this or
				// this line throws a NullPointerException.
				eventSupp.addOWLListListener((OWLListListener) args[0]);
				return (true);
			} else if (args.length == 2) {
				// The two-argument form also passes a GraphListenerStrategy to the support.
				eventSupp.addOWLListListener((OWLListListener) args[0], (GraphListenerStrategy) args[1]);
				return (true);
			}
		} else if (method.getName().equals("removeOWLListListener")) {
			if (args.length == 1) {
				eventSupp.removeOWLListListener((OWLListListener) args[0]);
				return (true);
			} else if (args.length == 2) {
				eventSupp.removeOWLListListener((OWLListListener) args[0], (GraphListenerStrategy) args[1]);
				return (true);
			}
		}
		// event method not recognised, exit with no change to return value
		return (false);
	}
}
