package uk.ac.calvidor.cs.img.xml.merge;

import org.w3c.dom.Element;

/**
 * A merge element &lt;tag keyAttribute="x" valueAttribute="..."&gt; takes the place of the main
 * element with the same key; "${super}" in its value stands for the value it replaces.
 */
public class SuperVarUniqueAttributeTagPredicate extends UniqueAttributeTagPredicate
  implements AdaptableUniquePredicate
{
  private final String valueAttribute;

  public SuperVarUniqueAttributeTagPredicate(String tag,String keyAttribute,String valueAttribute)
  {
    this(tag,keyAttribute,valueAttribute,null);
  }

  private SuperVarUniqueAttributeTagPredicate(String tag,String keyAttribute,String valueAttribute,Element element)
  {
    super(tag,keyAttribute,element);
    this.valueAttribute=valueAttribute;
  }

  public UniquePredicate newInstance(Element element)
  {
    return new SuperVarUniqueAttributeTagPredicate(tag,attribute,valueAttribute,element);
  }

  public Element adaptChild(Element original,Element mergeElement)
  {
    if(mergeElement.hasAttribute(valueAttribute))
    {
      mergeElement.setAttribute(valueAttribute,
        mergeElement.getAttribute(valueAttribute).replace("${super}",original.getAttribute(valueAttribute)));
    }
    return mergeElement;
  }
}
