/*
 * Builds OWLList instances as dynamic proxies that implement both the given interface and the
 * event producer interface, each backed by a new OWLListInvocationHandler.
 */
package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.Proxy;

import uk.ac.calvidor.cs.img.owl.model.OWLList;

/**
 * Static class that generates instances of OWLList from a specified class
 *  
 */
class OWLListFactory {
	/**
	 * Loaded lazily by the first getListForClass call, then reused.
	 */
	static Class owlListEventProducerClass;

	static OWLList getListForClass(Class clazz) {
		return ((OWLList) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] {
				clazz,
				owlListEventProducerClass == null
						? (owlListEventProducerClass = findClass("uk.ac.calvidor.cs.img.owl.model.event.OWLListEventProducer"))
						: owlListEventProducerClass }, new OWLListInvocationHandler()));
	}

	static Class findClass(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error, so callers need not catch a checked exception.
			throw (new NoClassDefFoundError(e.getMessage()));
		}
	}
}
