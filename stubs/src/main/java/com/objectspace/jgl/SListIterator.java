// Stand-in for ObjectSpace JGL's com.objectspace.jgl.SListIterator.
package com.objectspace.jgl;

import java.util.Enumeration;

/**
 * Only an Enumeration here; JGL's SListIterator is a ForwardIterator.
 */
public class SListIterator implements Enumeration {
    private final DListIterator it;

    SListIterator(DListIterator it) { this.it = it; }

    public boolean atEnd() { return it.atEnd(); }
    public Object get() { return it.get(); }
    public void advance() { it.advance(); }
    public boolean hasMoreElements() { return it.hasMoreElements(); }
    public Object nextElement() { return it.nextElement(); }
}
