// Stand-in for ObjectSpace JGL's com.objectspace.jgl.Set.
package com.objectspace.jgl;

public interface Set extends Container {
}
