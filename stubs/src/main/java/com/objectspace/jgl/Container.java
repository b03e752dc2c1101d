// Stand-in for ObjectSpace JGL's com.objectspace.jgl.Container (the members the callers use).
package com.objectspace.jgl;

import java.util.Enumeration;

public interface Container extends Cloneable {
    Object add(Object o);
    void clear();
    Object clone();
    Enumeration elements();
    boolean isEmpty();
    int size();
}
