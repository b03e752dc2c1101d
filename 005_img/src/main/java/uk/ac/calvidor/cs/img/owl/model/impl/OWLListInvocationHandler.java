package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * OWLList implementation specific to the proxy/invocation handler architecture. Extends the
 * ObjectMethodsInvocationHandler super class to add some features and also
 * implements the OWLList specific methods
 * <ul>
 * <li>Access methods (get values as a list, length and getAt(index))</li>
 * <li>Mutator the set methods (including set whole list or just one element)</li>
 * <li>Insert and remove elements, again at one location or whole list</li>
 * <li>Get the OWLDataFactory from the list</li>
 * <li>Retrieve the owl groups, from the Objects fromming the list</li>
 * </ul>
 * 
 *  
 */
public class OWLListInvocationHandler extends ObjectMethodsInvocationHandler {
	/**
	 * The list of objects contained, held as a list
	 */
	private List list = ListFactory.getList();

	/**
	 * This handler ensures that any event specific elements are handled
	 * before passing to the regular list handling.
	 */
	private OWLListEventInvocationHandler eventHandler = new OWLListEventInvocationHandler();

	/**
	 * As per the superclass method dynamically invokes a method of each call to
	 * the model interface.
	 * 
	 * @param proxy
	 *            the proxied list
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
		 * Ensures that the event producing support is initialised.
		 */
		this.eventHandler.getEventSupport(proxy);
		/**********************************************************************
		 * Test for any of the methods from Object. If so the call has been
		 * handled and can return.
		 */
		Object retn = super.invoke(proxy, method, args);
		// A non-null result means an Object method (toString, equals, hashCode) was handled; every
		// other call falls through to the checks below.
		if (retn != null) {
			return (retn);
		}
		/**********************************************************************
		 * pass off to the event handler which will deal with any evvent
		 * related methods.
		 */
		if (eventHandler.invoke(proxy, method, args)) {
			/*
			 * returned true so handled, the result does not need to be
			 * passed back from this.
			 */
			return (null);
		}
		/**********************************************************************
		 * Clone proxy to a new list holding the same members (shallow copy).
		 */
		else if (method.getName().equals("clone")) {
			// Gets the class or interfacelets class-loader.
			Class cls = proxy.getClass();
			// The so-called <code>InvocationHandler</code>.
			InvocationHandler ih = new OWLListInvocationHandler();
			((OWLListInvocationHandler) ih).list.addAll(this.list);
			// The clone gets the same interfaces but a new handler and a new event support, so
			// listeners are not copied to it.
			return ((OWLList) Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(), ih));
		}
		/**********************************************************************
		 * Simply return the size of the list
		 */
		else if (method.getName().equals("getLength")) {
			// Boxed because a proxy must return an object; the proxy unboxes it for an int return
			// type.
			return (new Integer(list.size()));
		}
		/**********************************************************************
		 * Return copy of the list held in this object
		 */
		else if (method.getName().equals("getAsList")) {
			// Returns a copy, so changing the result does not alter this list and fires no events.
			return (ListFactory.getList(list));
		}
		/**********************************************************************
		 * Return the object contained at the specified index of the list.
		 */
		else if (method.getName().equals("getAt")) {
			// An index outside 0..size-1 throws IndexOutOfBoundsException from the backing list.
			return (list.get(((Integer) args[0]).intValue()));
		}
		/**********************************************************************
		 * returns the contents of the list, equivalent to getAsList().toArray()
		 */
		else if (method.getName().equals("getContainedObjects")) {
			// The result is Object[], not OWLObject[], even when every element is an OWLObject.
			return (list.toArray());
		}
		/**********************************************************************
		 * Returns a *shared* reference to the SimpleOWLDataFactory that is
		 * used as the *singleton*.
		 */
		else if (method.getName().equals("getOWLDataFactory")) {
			// Every list returns the same factory instance.
			return (SimpleOWLDataFactory.getInstance());
		}
		/**********************************************************************
		 * Remove the element at the given index and fire a removal event.
		 */
		else if (method.getName().equals("removeAt")) {
			// The value is read before removal so the event can report both the object and the
			// position it occupied.
			int interval = ((Integer) args[0]).intValue();
			/*
			 * The removed object is needed for the event.
			 */
			Object removed = list.remove(interval);
			// Every element must be an OWLObject or this cast throws ClassCastException after the
			// element has already been removed.
			eventHandler.getEventSupport().fireIntervalRemoved((OWLObject) removed, interval);
			return null;
		}
		/**********************************************************************
		 * Clear the whole list and fire a single removal event covering all
		 * the previous contents.
		 */
		else if (method.getName().equals("removeAll")) {
			/*
			 * this needs the length BEFORE the contents are removed.
			 */
			int last = list.size() - 1;
			/*
			 * Needed for the event and clear method )the setter uses the
			 * specific reference and hence a List cant be used)
			 */
			Object[] removed = list.toArray();
			// On an empty list last is -1, so the event reports the interval 0 to -1 with an empty
			// array.
			list.clear();
			/*
			 * remove all the objects in one go, event is None to last
			 */
			eventHandler.getEventSupport().fireIntervalRemoved(forObjectGetOWL(removed), 0, last);
			// One event covers the whole range; for example, 3 elements give the interval 0 to 2.
			return null;
		}
		/**********************************************************************
		 * Replace the element at the given index, or, for an array value, the
		 * consecutive elements starting at that index, and fire a change event.
		 */
		else if (method.getName().substring(0, 3).equals("set")) {
			// Every method whose name starts with "set" comes here and needs args[0] to be an
			// Integer index.
			int interval = ((Integer) args[0]).intValue();
			/*
			 * if the value is an array
			 */
			if (args[1].getClass().isArray()) {
				// Each array element overwrites one slot; for example, index 2 with 3 elements
				// replaces slots 2, 3 and 4 and reports the interval 2 to 4.
				OWLObject[] toAdd = (OWLObject[]) args[1];
				List removedList = ListFactory.getList();
				/*
				 * Overwrites existing items, so the array must fit within the
				 * current list length.
				 */
				for (int i = 0; i < toAdd.length; i++) {
					// If the array runs past the end, earlier slots have already been replaced
					// when IndexOutOfBoundsException is thrown, and no event is fired.
					removedList.add((OWLObject)list.set(interval + i, toAdd[i]));
				}
				eventHandler.getEventSupport().fireContentsChanged((OWLObject[]) removedList.toArray(new OWLObject[0]),
						interval, interval + removedList.size() - 1);
				return null;
			} else {
				// A null args[1] throws NullPointerException in the isArray check above, so a
				// single null value cannot be set.
				Object removed = list.set(interval, args[1]);
				eventHandler.getEventSupport().fireContentsChanged((OWLObject) removed, interval);
				return null;
			}
		}
		/**********************************************************************
		 * As per the above but for inserting to lists. Only real difference is
		 * now that we just need the fireInsertEvent
		 */
		else if (method.getName().substring(0, 3).equals("ins")) {
			/**
			 * If the Arg count is greater than 1 then we know that the call is
			 * the insert(index,object) case, otherwise the single argument is
			 * inserted at the start of the list.
			 */
			if (args.length > 1) {
				// With two arguments the first is the insert position, which may be anything from
				// 0 up to the current size.
				int interval = ((Integer) args[0]).intValue();
				if ((args[1] != null) && args[1].getClass().isArray()) {
					// Inserting an array of n elements at index i shifts the existing ones right
					// and reports the interval i to i+n-1.
					List addList = Arrays.asList((OWLObject[])args[1]);
					list.addAll(interval, addList);
					eventHandler.getEventSupport().fireIntervalAdded((OWLObject[])args[1], interval,
							interval + addList.size() - 1);
				} else {
					list.add(interval, args[1]);
					eventHandler.getEventSupport().fireIntervalAdded((OWLObject) args[1], interval);
				}
			} else {
				/*
				 * The answer was no to the above, so we just need to insert at
				 * start
				 */
				list.add(0, args[0]);
				// Reached only for the single-argument call; args[0] is the value inserted.
				eventHandler.getEventSupport().fireIntervalAdded((OWLObject) args[0], 0);
			}
			return null;
		}
		/**********************************************************************
		 * Dont recognise the interface method, therefore throw an exception
		 * as this indicates a mistake with the model.
		 */
		else {
			// Any unmatched name is treated as a mismatch between the interface and this handler.
			throw new IllegalArgumentException("This probably represents a coding error!");
		}
	}

	/**
	 * Change the intarface Object[] to an OWLObject[];
	 * @param object	the interface object[]
	 * @return	           the same elements in the OWL extended array (different elem type only)
	 */
	private OWLObject[] forObjectGetOWL(Object[] object) {
		// The copy makes the element type OWLObject; arraycopy throws ArrayStoreException if any
		// element is not an OWLObject.
		OWLObject[] retn=new OWLObject[object.length];
		System.arraycopy(object,0,retn,0,retn.length);
		return(retn);
	}
}
