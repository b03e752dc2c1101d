package uk.ac.calvidor.cs.img.owl.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Returns list instances of various types such as get and copy for a List or
 * get and copy for a Map etc. This acts as a hook to changing what type of
 * implementation is used (by those reusing the code base) and to also abstract
 * this information from the rest of the code base.
 *  
 */
public class ListFactory {
	/**
	 * All map, list and set creation in the model goes through here, so changing the
	 * implementation type here changes it everywhere.
	 */
	public static Map getMap() {
		return (new HashMap());
	}

	/**
	 * Returns a new map holding the same entries; the keys and values themselves are shared, not
	 * copied.
	 */
	public static Map getMap(Map map) {
		return (new HashMap(map));
	}

	public static List getList() {
		return (new ArrayList());
	}

	/**
	 * Shallow copy: a new list whose elements are the same references as the argument.
	 */
	public static List getList(List list) {
		return (new ArrayList(list));
	}

	public static Set getSet() {
		return (new HashSet());
	}

	public static Set getSet(Collection c) {
		return (new HashSet(c));
	}

	/**
	 * Collections are backed by a list, so duplicates and insertion order are kept.
	 */
	public static Collection getCollection() {
		return (new ArrayList());
	}
}
