/*
 * Extends unique matching with a hook that combines a main element with its matching merge
 * element.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import org.w3c.dom.Element;

public interface AdaptableUniquePredicate extends UniquePredicate
{
  Element adaptChild(Element original, Element mergeElement);

}
