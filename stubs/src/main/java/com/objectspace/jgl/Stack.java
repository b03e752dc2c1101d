// Stand-in for ObjectSpace JGL's com.objectspace.jgl.Stack, over java.util.ArrayList.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EmptyStackException;

/**
 * Always backed by an ArrayList here; JGL's Stack can adapt any Sequence and uses an Array by
 * default.
 */
public class Stack implements Container {
    private ArrayList elems = new ArrayList();

    public void push(Object o) { elems.add(o); }
    public Object pop() {
        if (elems.isEmpty()) throw new EmptyStackException();
        return elems.remove(elems.size() - 1);
    }
    public Object top() {
        if (elems.isEmpty()) throw new EmptyStackException();
        return elems.get(elems.size() - 1);
    }
    public Object add(Object o) { push(o); return null; }
    public void clear() { elems.clear(); }
    public Object clone() {
        Stack s = new Stack();
        s.elems.addAll(elems);
        return s;
    }
    public Enumeration elements() { return Collections.enumeration(elems); }
    public boolean isEmpty() { return elems.isEmpty(); }
    public int size() { return elems.size(); }
}
