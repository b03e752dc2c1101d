/*
 * Identifies an element by its tag name plus the value of one key attribute, so a merge can match
 * an element in one document to its counterpart in another. An instance made by the public
 * constructor holds no element and only serves accept and newInstance. Instances bound through
 * newInstance compare and hash by key value, so they can act as map keys.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import org.w3c.dom.Element;

/**
 * Accepts elements &lt;tag attribute="..."&gt;; two are the same when tag, attribute name and
 * attribute value are equal.
 */
public class UniqueAttributeTagPredicate implements UniquePredicate
{
  protected final String tag;
  protected final String attribute;
  private final Element element;

  public UniqueAttributeTagPredicate(String tag,String attribute)
  {
    this(tag,attribute,null);
  }

  protected UniqueAttributeTagPredicate(String tag,String attribute,Element element)
  {
    this.tag=tag;
    this.attribute=attribute;
    this.element=element;
  }

  public boolean accept(Element element)
  {
    return element.getTagName().equals(tag) && element.hasAttribute(attribute);
  }

  public UniquePredicate newInstance(Element element)
  {
    return new UniqueAttributeTagPredicate(tag,attribute,element);
  }

  public Element getElement()
  {
    return element;
  }

  public int hashCode()
  {
    // Needs a bound element. On an unbound instance, element is null and this throws
    // NullPointerException. The string hashed is the same one that equals compares, so equal
    // instances hash alike.
    return (tag+" "+attribute+"="+element.getAttribute(attribute)).hashCode();
  }

  public boolean equals(Object object)
  {
    // Using getClass rather than instanceof means an instance of a subclass, such as the ${super}
    // variant, never equals an instance of this class with the same key.
    if(object==null || object.getClass()!=getClass())
    {
      return false;
    }
    UniqueAttributeTagPredicate other=(UniqueAttributeTagPredicate)object;
    return tag.equals(other.tag) && attribute.equals(other.attribute)
      && element.getAttribute(attribute).equals(other.element.getAttribute(attribute));
  }
}
