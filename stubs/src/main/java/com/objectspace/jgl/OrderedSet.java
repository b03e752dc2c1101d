// Stand-in for ObjectSpace JGL's com.objectspace.jgl.OrderedSet: elements kept sorted by the
// predicate ("less than"); an element equivalent to one present (neither is less) is not added.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class OrderedSet implements Set {
    private final BinaryPredicate less;
    private ArrayList elems = new ArrayList();

    public OrderedSet(BinaryPredicate less) { this.less = less; }

    public Object add(Object o) {
        int lo = 0, hi = elems.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (less.execute(elems.get(mid), o)) lo = mid + 1; else hi = mid;
        }
        if (lo < elems.size() && !less.execute(o, elems.get(lo))) return elems.get(lo);
        elems.add(lo, o);
        return null;
    }
    public OrderedSetIterator begin() { return new OrderedSetIterator(elems, 0); }
    public void clear() { elems.clear(); }
    public Object clone() {
        OrderedSet s = new OrderedSet(less);
        s.elems.addAll(elems);
        return s;
    }
    public Enumeration elements() { return Collections.enumeration(elems); }
    public boolean isEmpty() { return elems.isEmpty(); }
    public int size() { return elems.size(); }
}
