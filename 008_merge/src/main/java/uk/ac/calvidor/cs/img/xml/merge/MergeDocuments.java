/*
 * Merges a main and a merge DOM document into an output document. Each top-level merge element
 * that a predicate accepts is stored under a predicate instance as its key. The main tree is then
 * copied node by node, and any element with a matching key is replaced by the merge element, which
 * is adapted when the predicate allows it. Merge elements left unmatched are appended to the
 * output root in document order.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MergeDocuments
{
  private UniquePredicate predicates[];

  public Document merge(Document mainDoc,Document mergeDoc,Document outputDoc)
  {
    Map mergeMap=generateUniques(mergeDoc);
    recurseTreeForMerge(mainDoc.getDocumentElement(),outputDoc,outputDoc,mergeMap);

    // append the merge elements that had no counterpart in the main document
    Iterator iter=mergeMap.values().iterator();
    while(iter.hasNext())
    {
      Element node=(Element)iter.next();
      outputDoc.getDocumentElement().appendChild(outputDoc.importNode(node,true));
    }
    return outputDoc;
  }

  /**
   * Copies current under currentOutput; a matched element is replaced whole, and its main children
   * are not visited.
   */
  private final void recurseTreeForMerge(Node current,Node currentOutput,Document outputDocument,Map mergeMap)
  {
    Node newOutputNode;
    UniquePredicate predicate;
    Node mergeNode=current;
    if(current instanceof Element && (predicate=getUniquePredicate((Element)current))!=null)
    {
      Element element=(Element)current;
      // The lookup relies on the predicate instances' equals and hashCode. Elements at any depth
      // of the main tree can match, but keys come only from the merge root's children.
      if(mergeMap.get(predicate)!=null)
      {
        newOutputNode=outputDocument.importNode((Element)mergeMap.get(predicate),true);
        if(predicate instanceof AdaptableUniquePredicate)
        {
          Element importElement=(Element)outputDocument.importNode(element,true);
          newOutputNode=((AdaptableUniquePredicate)predicate).adaptChild(importElement,(Element)newOutputNode);
        }
        currentOutput.appendChild(newOutputNode);
        // Removing the key means each merge element replaces at most one main element, and it is
        // not appended again at the end.
        mergeMap.remove(predicate);
        return;
      }
    }

    // A shallow import copies the node alone; the recursion adds its children so that each one can
    // be checked for a match.
    newOutputNode=outputDocument.importNode(mergeNode,false);
    currentOutput.appendChild(newOutputNode);
    NodeList children=current.getChildNodes();
    int length=children.getLength();
    for(int i=0;i<length;i++)
    {
      recurseTreeForMerge(children.item(i),newOutputNode,outputDocument,mergeMap);
    }
  }

  private final UniquePredicate getUniquePredicate(Element element)
  {
    for(int i=0;i<predicates.length;i++)
    {
      if(predicates[i].accept(element))
      {
        return predicates[i].newInstance(element);
      }
    }
    return null;
  }

  private final Map generateUniques(Document document)
  {
    Map retn=new LinkedHashMap();
    NodeList children=document.getDocumentElement().getChildNodes();

    int length=children.getLength();
    for(int i=0;i<length;i++)
    {
      UniquePredicate predicate;
      Node child=children.item(i);
      if(child instanceof Element && (predicate=getUniquePredicate((Element)child))!=null)
      {
        // A later element with an equal key replaces the stored value but keeps the first
        // element's position in the map.
        retn.put(predicate,predicate.getElement());
      }
    }
    return retn;
  }

  public MergeDocuments(UniquePredicate predicates[])
  {
    this.predicates=predicates;
  }
}
