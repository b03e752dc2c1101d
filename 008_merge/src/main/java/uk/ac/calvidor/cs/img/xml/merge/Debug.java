/*
 * Prints a DOM node as indented XML to standard output, for debugging.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Debug
{
  public static void printNode(Node node)
  {
    try
    {
	  DocumentBuilderFactory builderFactory=new DocumentBuilderFactoryImpl();
	  DocumentBuilder builder=builderFactory.newDocumentBuilder();
	  Document output=builder.newDocument();
	  // The node is deep-copied into a new document, since a node owned by another document can't
	  // be appended directly; the copy becomes that document's root.
	  output.appendChild(output.importNode(node,true));
	  OutputFormat format=new OutputFormat(output,null,true);
	  StringWriter stringOut=new StringWriter();
	  XMLSerializer serial=new XMLSerializer(stringOut,format);
	  serial.asDOMSerializer();
	  serial.serialize(output.getDocumentElement());
	  System.out.println(stringOut.toString());
	}
	catch(Exception exp)
	{
		// Any failure, in parser setup or in serialising, is only printed, so callers never see an
		// exception.
		exp.printStackTrace();
	}
  }
}
