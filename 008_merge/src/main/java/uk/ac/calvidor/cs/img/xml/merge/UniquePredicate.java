/*
 * Accepts elements and builds per-element keys whose equals and hashCode pair matches across
 * documents.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import org.w3c.dom.Element;

public interface UniquePredicate
{
  public boolean accept(Element element);

  public UniquePredicate newInstance(Element element);

  public Element getElement();

  public int hashCode();

  public boolean equals(Object object);
}
