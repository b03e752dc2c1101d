// Stand-in for ObjectSpace JGL's com.objectspace.jgl.OrderedSetIterator.
package com.objectspace.jgl;

import java.util.Enumeration;
import java.util.List;

/**
 * Reads by list index, so inserting a smaller element shifts what it reads, unlike JGL's tree-node
 * iterators.
 */
public class OrderedSetIterator implements Enumeration {
    private final List elems;
    private int pos;

    OrderedSetIterator(List elems, int pos) { this.elems = elems; this.pos = pos; }

    public boolean atEnd() { return pos >= elems.size(); }
    public Object get() { return atEnd() ? null : elems.get(pos); }
    public void advance() { pos++; }
    public boolean hasMoreElements() { return !atEnd(); }
    public Object nextElement() { return elems.get(pos++); }
}
