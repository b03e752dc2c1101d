// Stand-in for ObjectSpace JGL's com.objectspace.jgl.SList (the members the callers use), kept
// in a DList: add appends, remove(Object) removes every equal element and returns the count.
package com.objectspace.jgl;

import java.util.Enumeration;

public class SList implements Container {
    private DList elems = new DList();

    public SListIterator begin() { return new SListIterator(elems.begin()); }
    public Object add(Object o) { return elems.add(o); }
    public int remove(Object o) { return elems.remove(o); }
    public void clear() { elems.clear(); }
    public Object clone() {
        SList s = new SList();
        s.elems = new DList(elems);
        return s;
    }
    public Enumeration elements() { return elems.elements(); }
    public boolean isEmpty() { return elems.isEmpty(); }
    public int size() { return elems.size(); }
}
