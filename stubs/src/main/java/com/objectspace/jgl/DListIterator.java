// Stand-in for ObjectSpace JGL's com.objectspace.jgl.DListIterator: a position on a DList node.
// A removed node keeps its links, so an iterator on it can still advance, as in JGL; get() at the
// end gives null (the value the end position holds in JGL).
package com.objectspace.jgl;

import java.util.Enumeration;

public class DListIterator implements Enumeration, Cloneable {
    final DList list;
    DList.Node node;

    DListIterator(DList list, DList.Node node) { this.list = list; this.node = node; }

    public boolean atEnd() { return node == list.head; }
    public Object get() { return node.value; }
    public void put(Object o) {
        if (atEnd()) throw new IndexOutOfBoundsException("DListIterator at end");
        node.value = o;
    }
    public void advance() { node = node.next; }
    public boolean hasMoreElements() { return !atEnd(); }
    public Object nextElement() {
        if (atEnd()) throw new java.util.NoSuchElementException();
        Object o = get();
        advance();
        return o;
    }
    public Object clone() { return new DListIterator(list, node); }
    public boolean equals(Object o) {
        return o instanceof DListIterator && ((DListIterator) o).node == node;
    }
    public int hashCode() { return System.identityHashCode(node); }
}
