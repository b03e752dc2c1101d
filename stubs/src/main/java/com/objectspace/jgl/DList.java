// Stand-in for ObjectSpace JGL's com.objectspace.jgl.DList: a doubly linked list whose iterators
// stay on their node while other nodes are added or removed. As in JGL, remove(Object) removes
// every element equal to the argument and returns how many it removed; add appends.
package com.objectspace.jgl;

import java.util.Enumeration;

/**
 * This stub implements only Container, while JGL's DList is a Sequence, so code that uses it as a
 * Sequence will not compile against this stub.
 */
public class DList implements Container {
    static final class Node {
        Object value;
        Node prev, next;
        Node(Object value) { this.value = value; }
    }

    final Node head = new Node(null); // sentinel: head.next is the first node, head itself the end
    private int length;

    public DList() { head.prev = head.next = head; }

    public DList(DList other) {
        this();
        for (Node n = other.head.next; n != other.head; n = n.next) pushBack(n.value);
    }

    public DListIterator begin() { return new DListIterator(this, head.next); }
    public Enumeration elements() { return begin(); }

    public int size() { return length; }
    public boolean isEmpty() { return length == 0; }

    public Object add(Object o) { pushBack(o); return null; }
    public void pushBack(Object o) { link(head, o); }

    public Object popFront() { return unlink(first()); }

    public Object at(int index) { return node(index).value; }

    public Object put(int index, Object o) {
        Node n = node(index);
        Object old = n.value;
        n.value = o;
        return old;
    }

    public void insert(int index, Object o) {
        if (index < 0 || index > length) throw new IndexOutOfBoundsException("index " + index + ", size " + length);
        link(index == length ? head : node(index), o);
    }

    public int remove(Object o) {
        int count = 0;
        for (Node n = head.next; n != head; ) {
            Node next = n.next;
            if (o == null ? n.value == null : o.equals(n.value)) {
                unlink(n);
                count++;
            }
            n = next;
        }
        return count;
    }

    public Object remove(int index) { return unlink(node(index)); }

    public boolean contains(Object o) { return indexOf(o) >= 0; }

    public int indexOf(Object o) {
        int i = 0;
        for (Node n = head.next; n != head; n = n.next, i++)
            if (o == null ? n.value == null : o.equals(n.value)) return i;
        return -1;
    }

    public void clear() {
        head.prev = head.next = head;
        length = 0;
    }

    public Object clone() { return new DList(this); }

    public boolean equals(Object o) {
        if (!(o instanceof DList) || ((DList) o).length != length) return false;
        for (Node a = head.next, b = ((DList) o).head.next; a != head; a = a.next, b = b.next)
            if (a.value == null ? b.value != null : !a.value.equals(b.value)) return false;
        return true;
    }

    public int hashCode() {
        int h = 1;
        for (Node n = head.next; n != head; n = n.next) h = 31 * h + (n.value == null ? 0 : n.value.hashCode());
        return h;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("DList( ");
        for (Node n = head.next; n != head; n = n.next) sb.append(n.value).append(", ");
        if (length > 0) sb.setLength(sb.length() - 2);
        return sb.append(" )").toString();
    }

    private Node link(Node before, Object o) {
        Node n = new Node(o);
        n.prev = before.prev;
        n.next = before;
        before.prev.next = n;
        before.prev = n;
        length++;
        return n;
    }

    private Object unlink(Node n) {
        n.prev.next = n.next;
        n.next.prev = n.prev;
        length--;
        return n.value;
    }

    private Node first() {
        if (length == 0) throw new IndexOutOfBoundsException("empty DList");
        return head.next;
    }

    private Node node(int index) {
        if (index < 0 || index >= length) throw new IndexOutOfBoundsException("index " + index + ", size " + length);
        Node n = head.next;
        for (int i = 0; i < index; i++) n = n.next;
        return n;
    }
}
