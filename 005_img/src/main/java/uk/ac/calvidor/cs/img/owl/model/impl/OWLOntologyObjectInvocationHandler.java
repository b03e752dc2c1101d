package uk.ac.calvidor.cs.img.owl.model.impl;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Implementation of the Invocation handler for the POJO bean interface.
 * Essentially maintains a Map of all the variables.
 * 
 * The class implements the following OWL concepts on the standard bean based
 * methodologies.
 * <ul>
 * <li>Catches the getters and setters and keeps a map of string versus object.
 * The getters return the value stored in the map under the remainder of the
 * method name.</li>
 * <li> Catches the clone method and creates a copy of the object. The copy is
 * the same java type of object and has a newly initialised map. The map
 * entries are then added by reference only and so the copy is a shallow
 * clone.</li>
 * <li>Creation and access to the Singleton implementation of the
 * OWLDataFactory</li>
 * <li>Getters with an OWLList return type create and store the data typed
 * list on first access.</li>
 * </ul>
 *  
 */
public class OWLOntologyObjectInvocationHandler extends ObjectMethodsInvocationHandler {
	/**************************************************************************
	 * object member variables
	 **************************************************************************/
	private Map values = ListFactory.getMap();

	/**************************************************************************
	 * statics
	 **************************************************************************/
	static Class owlListClass;

	/*************************************************************************
	 * Get the stored value for the given property name
	 */
	protected Object getMemberValueAt(String methodBody) {
		// The key is the method name with its get, set or is prefix removed, for example
		// "Namespace" for getNamespace.
		return (values.get(methodBody));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		/**********************************************************************
		 * Clone proxy causes a new proxy to be created, as if you were
		 * constructing a new one, but initialised to the cloned object.
		 */
		if (method.getName().equals("clone")) {
			// Gets the class or interfacelets class-loader.
			Class cls = proxy.getClass();
			// The so-called <code>InvocationHandler</code>, of this handler's own class.
			InvocationHandler ih = (InvocationHandler) getClass().getDeclaredConstructor().newInstance();
			((OWLOntologyObjectInvocationHandler) ih).values.putAll(this.values);
			// And here all magic happens.
			return ((OWLObject) Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(), ih));
		}
		/**********************************************************************
		 * Standard accept method for visitor pattern. Will call the specific
		 * visitor method for the OWL interface implemented by the proxy.
		 */
		else if (method.getName().equals("accept")) {
			// The visit method is picked from the first OWLObject interface the proxy class
			// declares, so the order of the proxy's interfaces decides the choice.
			Class proxyClass = proxy.getClass();
			Class owlIface = getOWLInterface(proxyClass);
			if (owlIface == null) {
				throw new IntrospectionException("OWLObject invocation handler used on non-OWLObject");
			}
			String methodName = "";
			try {
				// Work out the (perhaps limited) OWLDL class that the
				// proxy class implements and ensure that the visitor
				// structure will accept this!
				methodName = "visit" + owlIface.getName().substring(owlIface.getName().lastIndexOf('.') + 1);
				Class visitorClass = Class.forName("uk.ac.calvidor.cs.img.owl.model.OWLObjectVisitor");
				Method visitMethod = visitorClass.getMethod(methodName, new Class[] { owlIface });
				visitMethod.invoke(args[0], new Object[] { proxy });
			}
			catch (NoSuchMethodException ex) {
				System.out.println("Calling method: '" + methodName + "'");
				ex.printStackTrace();
				throw new NoSuchMethodError(ex.getMessage());
			} catch (InvocationTargetException ex) {
				// The visitor's own exception is rethrown unwrapped, so callers see it as if it
				// were thrown directly.
				throw ex.getTargetException();
			}
			// After the visit this falls through to the Object-method handler, which returns null
			// for "accept".
			return super.invoke(proxy, method, args);
		} else if (method.getName().equals("getOWLDataFactory")) {
			return (SimpleOWLDataFactory.getInstance());
		}
		else if (method.getName().equals("getContainedObjects")) {
			// Only the stored values that are OWLObjects are kept (not strings, counters or nulls).
			Object[] objects = values.values().toArray();
			ArrayList list = new ArrayList();
			for (int i = 0; i < objects.length; i++) {
				if (objects[i] instanceof OWLObject) {
					list.add(objects[i]);
				}
			}
			Object[] retn = list.toArray();
			OWLObject[] retnObj = new OWLObject[retn.length];
			System.arraycopy(retn, 0, retnObj, 0, retn.length);
			return (retnObj);
		} else if (method.getName().substring(0, 3).equals("get")) {
			String methodBody = method.getName().substring(3);
			Class returnClass = method.getReturnType();
			// Getters whose return type is assignable to OWLList create the list on first access
			// and store it, so every later call returns the same instance.
			if ((owlListClass == null ? (owlListClass = findClass("uk.ac.calvidor.cs.img.owl.model.OWLList"))
					: owlListClass).isAssignableFrom(returnClass)) {
				Object returnList = values.get(methodBody);
				if (returnList == null) {
					returnList = OWLListFactory.getListForClass(returnClass);
					values.put(methodBody, returnList);
				}
				return (returnList);
			}
			/*
			 * returned just the default for a primitive
			 */
			if (returnClass == Integer.TYPE) {
				// An unset int property reads as 0 and that default is stored.
				Integer returnInteger = (Integer) values.get(methodBody);
				if (returnInteger == null) {
					returnInteger = new Integer(0);
					values.put(methodBody, returnInteger);
				}
				return (returnInteger);
			}
			/*
			 * Just return the stored value using the name derived
			 */
			return values.get(methodBody);
		}
		// Remove the is and then return the boolean value store (create
		// default if needed!)
		else if (method.getName().substring(0, 2).equals("is")) {
			String methodBody = method.getName().substring(2);
			Boolean returnBoolean = (Boolean) values.get(methodBody);
			if (returnBoolean == null) {
				// An unset boolean property reads as false, the bean default, and that default is stored.
				returnBoolean = Boolean.FALSE;
				values.put(methodBody, returnBoolean);
			}
			return (returnBoolean);
		} else if (method.getName().substring(0, 3).equals("set")) {
			// Derive the property name
			String methodBody = method.getName().substring(3);
			// Put value into the map
			values.put(methodBody, args[0]);
			// Setters have void return type so return null..
			return null;
		} else {
			// Names shorter than the prefix checked above throw StringIndexOutOfBoundsException
			// from substring before reaching here.
			return super.invoke(proxy, method, args);
		}
	}

	/*************************************************************************
	 * Returns the first interface directly implemented by the given class that
	 * is an OWLObject, or null if there is none.
	 */
	private Class getOWLInterface(Class proxyClass) throws ClassNotFoundException {
		// Only interfaces declared directly by the proxy class are scanned; for a proxy that is
		// the list given when it was created.
		Class owlIface = Class.forName("uk.ac.calvidor.cs.img.owl.model.OWLObject");
		Class[] interfaces = proxyClass.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			if (owlIface.isAssignableFrom(interfaces[i])) {
				return interfaces[i];
			}
		}
		return null;
	}

	static Class findClass(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw (new NoClassDefFoundError(e.getMessage()));
		}
	}
}
