package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.Method;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.Restriction;

/**
 * Implementation specific adaptor to the Restriction bean design: the specific
 * accessors (get/set DataProperty, get/set IndividualProperty) read and write
 * the one generic Property, so getProperty returns what they set. Immediately
 * extends the (proxy based) OWLOntologyObjectInvocationHandler.
 */
public class RestrictionInvocationHandler extends OWLOntologyObjectInvocationHandler {
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (name.equals("getDataProperty") || name.equals("getIndividualProperty")) {
			return ((Restriction) proxy).getProperty();
		} else if (name.equals("setDataProperty") || name.equals("setIndividualProperty")) {
			((Restriction) proxy).setProperty((OWLObject) args[0]);
			return null;
		} else
			return super.invoke(proxy, method, args);
	}
}
