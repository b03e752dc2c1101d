/*
 * Identifies elements by their id attribute alone, whatever their tag. The instance from
 * prototypeInstance holds no element and only serves accept and newInstance. hashCode and equals
 * read the bound element's id, so they need an instance from newInstance.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import org.w3c.dom.Element;

/**
 * Accepts any element with an "id" attribute; two are the same when their ids are equal.
 */
public class UniqueIDAtttributePredicate implements UniquePredicate
{
  private final Element element;

  private UniqueIDAtttributePredicate(Element element)
  {
    this.element=element;
  }

  public static UniquePredicate prototypeInstance()
  {
    return new UniqueIDAtttributePredicate(null);
  }

  public boolean accept(Element element)
  {
    return element.hasAttribute("id");
  }

  public UniquePredicate newInstance(Element element)
  {
    return new UniqueIDAtttributePredicate(element);
  }

  public Element getElement()
  {
    return element;
  }

  public int hashCode()
  {
    // Only the id counts, so &lt;path id='cp'&gt; and &lt;target id='cp'&gt; match each other.
    return element.getAttribute("id").hashCode();
  }

  public boolean equals(Object object)
  {
    return object instanceof UniqueIDAtttributePredicate
      && element.getAttribute("id").equals(((UniqueIDAtttributePredicate)object).element.getAttribute("id"));
  }
}
