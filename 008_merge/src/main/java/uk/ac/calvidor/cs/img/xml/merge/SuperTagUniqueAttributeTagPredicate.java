package uk.ac.calvidor.cs.img.xml.merge;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A merge element &lt;tag attribute="x"&gt; takes the place of the main element with the same
 * value; a &lt;super/&gt; child in it stands for the children of the element it replaces.
 */
public class SuperTagUniqueAttributeTagPredicate extends UniqueAttributeTagPredicate
  implements AdaptableUniquePredicate
{
  public SuperTagUniqueAttributeTagPredicate(String tag,String attribute)
  {
    super(tag,attribute);
  }

  private SuperTagUniqueAttributeTagPredicate(String tag,String attribute,Element element)
  {
    super(tag,attribute,element);
  }

  public UniquePredicate newInstance(Element element)
  {
    return new SuperTagUniqueAttributeTagPredicate(tag,attribute,element);
  }

  public Element adaptChild(Element original,Element mergeElement)
  {
    NodeList supers=mergeElement.getElementsByTagName("super");
    while(supers.getLength()>0)
    {
      Node superNode=supers.item(0);
      NodeList children=original.getChildNodes();
      for(int i=0;i<children.getLength();i++)
      {
        superNode.getParentNode().insertBefore(children.item(i).cloneNode(true),superNode);
      }
      superNode.getParentNode().removeChild(superNode);
    }
    return mergeElement;
  }
}
