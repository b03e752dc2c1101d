package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.Method;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.PropertyAssociation;

/**
 * Implementation specific adaptor to the PropertyAssociation bean design: the
 * specific accessors (get/set DataProperty, get/set IndividualProperty) read
 * and write the one generic Property, so getProperty returns what they set.
 * Immediately extends the (proxy based) OWLOntologyObjectInvocationHandler.
 */
public class PropertyAssociationInvocationHandler extends OWLOntologyObjectInvocationHandler {
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (name.equals("getDataProperty") || name.equals("getIndividualProperty")) {
			return ((PropertyAssociation) proxy).getProperty();
		} else if (name.equals("setDataProperty") || name.equals("setIndividualProperty")) {
			((PropertyAssociation) proxy).setProperty((OWLObject) args[0]);
			return null;
		} else
			return super.invoke(proxy, method, args);
	}
}
