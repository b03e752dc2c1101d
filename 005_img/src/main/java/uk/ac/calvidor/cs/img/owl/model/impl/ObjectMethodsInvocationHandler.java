package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Implements the core Java methods for an arbitrary proxied object. Can be
 * subclassed for different functionality.
 * 
 *  
 */
class ObjectMethodsInvocationHandler implements InvocationHandler {
	/**
	 * As per the superclass method dynamically invokes a method of each call to
	 * the model interface.
	 * 
	 * @param proxy
	 *            not used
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
		/**********************************************************************
		 * Returns a description of the proxy based on this handler.
		 */
		if (method.getName().equals("toString")) {
			// The text depends on the handler, not on the stored values.
			return (proxyToString());
		}
		/**********************************************************************
		 * Simply checks whther the other object is a proxy object. Then if the
		 * invocation handler matches the equals statement holds true.
		 */
		else if (method.getName().equals("equals")) {
			// Two proxies are equal only when their handlers are equal; by default that means the
			// same handler instance, so a clone is not equal to its original.
			return (proxyEquals(args));
		}
		/**********************************************************************
		 * Returns the hashcode of this handler, so proxies sharing a handler
		 * share a hashcode.
		 */
		else if (method.getName().equals("hashCode")) {
			// Matches equals: the hash comes from the handler, so equal proxies give equal hashes.
			return (proxyHashCode());
		}
		// Not one of the Object methods, so not handled here
		else {
			// A null here tells a subclass to carry on, so a handled method whose real result is
			// null cannot be told apart from an unhandled one.
			return null;
		}
	}

	/**
	 * Implementes the toString for a proxy object. The returned string is
	 * "Proxy Object  with handler " followed by the string representation of
	 * this invocation handler.
	 * 
	 * @return String
	 */
	public String proxyToString() {
		return ("Proxy Object  with handler " + this);
	}

	/**
	 * Uses the proxy Instance methods to get the invocationHandler and compares
	 * it using the equals implemented for this class.
	 * 
	 * @param args
	 *            identically to the method invoke the comaprison
	 *            object should be in elemene zero (anyway!), however it is
	 *            assumed here that other values are ignored.
	 * @return Boolean - basically either true of false!
	 */
	public Boolean proxyEquals(Object[] args) {
		// A null args array throws NullPointerException here.
		Object other = args[0];
		// If the object isnt a proxy the return here there are no handlers and
		// comparison is not possible
		if (other == null || !Proxy.isProxyClass(other.getClass())) {
			return (Boolean.FALSE);
		} else {
			return (this.equals(Proxy.getInvocationHandler(other)) ? Boolean.TRUE : Boolean.FALSE);
		}
	}

	/**
	 * Implements the Java hascode for the proxy object
	 * 
	 * @return Integer the hascode of the object
	 */
	public Integer proxyHashCode() {
		return (new Integer(hashCode()));
	}
}
