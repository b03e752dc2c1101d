package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.Method;

import uk.ac.calvidor.cs.img.owl.model.CardinalityRestriction;

/**
 * Implementation specific adaptor to the Restriction bean design that adds
 * extra methods not included in the bean. Immediately extends the (proxy
 * based) RestrictionInvocationHandler.
 * 
 *  
 */
public class CardinalityRestrictionInvocationHandler extends RestrictionInvocationHandler {

	/**
	 * As per the superclass method dynamically invokes a method of each call to
	 * the model interface.
	 * 
	 * @param proxy
	 *            the proxied cardinality restriction
	 * @param method
	 *            the name of the method to call, the bean based getters and
	 *            setters must be present unless they deviate from the standard
	 *            style.
	 * @param args
	 *            array of arguments
	 * @return the value of the method, if applicable, null otherwise
	 * @throws Throwable
	 *             as per the parent method!
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// isExactly is derived rather than stored: it holds when the at-least and at-most values
		// compare equal as read through the proxy, so it always tracks later changes to either
		// bound.
		if (method.getName().equals("isExactly")) {
			// The == compares whatever getAtLeast and getAtMost return; for int returns it is a
			// numeric comparison.
			return new Boolean(((CardinalityRestriction) proxy).getAtLeast() == ((CardinalityRestriction) proxy)
					.getAtMost());
		} else if (method.getName().equals("setExactly")) {
			((CardinalityRestriction) proxy).setAtLeast((Integer) args[0]);
			((CardinalityRestriction) proxy).setAtMost((Integer) args[0]);
			// setExactly writes the same value to both bounds through the proxy, so the superclass
			// stores each one under its own property name.
			return null;
		} else
			return super.invoke(proxy, method, args);
	}
}
