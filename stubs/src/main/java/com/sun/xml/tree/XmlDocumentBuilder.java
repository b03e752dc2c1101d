package com.sun.xml.tree;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Stand-in for the old Sun XML library's com.sun.xml.tree.XmlDocumentBuilder: a SAX1
 * DocumentHandler that builds an XmlDocument, handing the work to crimson's SAX2 builder.
 */
public class XmlDocumentBuilder extends org.apache.crimson.tree.XmlDocumentBuilder implements DocumentHandler {

  public XmlDocumentBuilder() {
    setDisableNamespaces(true);
  }

  public org.apache.crimson.tree.XmlDocument createDocument() {
    return new XmlDocument();
  }

  public XmlDocument getDocument() {
    return (XmlDocument) super.getDocument();
  }

  public void startElement(String name, AttributeList atts) throws SAXException {
    AttributesImpl attributes = new AttributesImpl();
    for (int i = 0; i < atts.getLength(); i++)
      attributes.addAttribute("", atts.getName(i), atts.getName(i), atts.getType(i), atts.getValue(i));
    startElement("", name, name, attributes);
  }

  public void endElement(String name) throws SAXException {
    endElement("", name, name);
  }
}
