// Stand-in for ObjectSpace JGL's com.objectspace.jgl.HashSet, over java.util.LinkedHashSet:
// add keeps one copy of equal elements and returns null when it added, else the element present.
package com.objectspace.jgl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;

public class HashSet implements Set {
    private LinkedHashSet elems = new LinkedHashSet();

    public Object add(Object o) {
        if (elems.add(o)) return null;
        for (Object e : elems) if (e.equals(o)) return e;
        return null;
    }
    public void clear() { elems.clear(); }
    public Object clone() {
        HashSet h = new HashSet();
        h.elems.addAll(elems);
        return h;
    }
    public int count(Object o) { return elems.contains(o) ? 1 : 0; }
    public Enumeration elements() { return Collections.enumeration(elems); }
    public boolean isEmpty() { return elems.isEmpty(); }
    public int size() { return elems.size(); }
    public String toString() { return "HashSet" + elems; }
}
