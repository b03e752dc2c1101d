package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.Method;

import uk.ac.calvidor.cs.img.owl.model.QName;

/**
 * Implementation specific adaptor to the QName bean design that adds the
 * qualifiedName property. Getting it joins the namespace and local name with
 * '#'; setting it splits the given String at the first '#' into the namespace
 * and local name. Immediately extends the (proxy based)
 * OWLOntologyObjectInvocationHandler.
 * 
 *  
 */
public class QNameInvocationHandler extends OWLOntologyObjectInvocationHandler {
	/**
	 * As per the superclass method dynamically invokes a method of each call to
	 * the model interface.
	 * 
	 * @param proxy
	 *            the proxied qualified name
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
		if (method.getName().equals("getQualifiedName")) {
			// A property that was never set gives a NullPointerException; the joined form is, for
			// example, namespace "ns" and local "x" giving "ns#x".
			return (((String) getMemberValueAt("Namespace")).concat("#").concat((String) getMemberValueAt("Local")));
		} else if (method.getName().equals("setQualifiedName")) {
			String name = (String) args[0];
			/**
			 * Seaches for the # character located between the namespace and the
			 * local name.
			 */
			int hashPosition = name.indexOf('#');
			/**
			 * If this is found then the submatches from the URI should be
			 * valid.
			 */
			if (hashPosition > -1) {
				((QName) proxy).setNamespace(name.substring(0, hashPosition));
				((QName) proxy).setLocal(name.substring(hashPosition + 1));
			}
			/**
			 * No separator found, so the whole name is used as the local part
			 * with an empty namespace.
			 */
			else {
				((QName) proxy).setNamespace("");
				((QName) proxy).setLocal(name);
			}
			// Only the first '#' splits the name, so "a#b#c" gives namespace "a" and local "b#c".
			return null;
		} else
			return super.invoke(proxy, method, args);
	}
}
