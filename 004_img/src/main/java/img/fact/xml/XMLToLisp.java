/*
 * Turns an XML description of a concept or role into a Lisp-style s-expression string. The
 * constructor wires a SAX parser to a DOM builder, an error handler and an entity resolver.
 * convert() then runs that parser over the input string, takes the document element and hands it
 * to the recursive toLisp(), which maps each tag to a keyword, a bare name or a parenthesised
 * form. Every failure along the way surfaces as an XMLConversionException. Because the parser and
 * builder are fields reused by each call, convert() on one instance should not run from two
 * threads at once.
 */
package img.fact.xml;

import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;

public class XMLToLisp {
  private static boolean debug = false;
  private Parser parser;
  private XmlDocumentBuilder builder;

  /**
   * The debug flag is static, so creating any instance resets it for all instances from the
   * debugXML system property.
   */
  public XMLToLisp() throws XMLConversionException {
    debug = (System.getProperty("debugXML") != null);
    try {
      builder = new XmlDocumentBuilder();
      builder.setIgnoringLexicalInfo(true);
      parser = ParserFactory.makeParser("com.sun.xml.parser.Parser");
      parser.setDocumentHandler(builder);
      parser.setErrorHandler(new XMLErrorHandler());
      // Every external entity, such as a DOCTYPE's DTD, resolves to empty content, so parsing
      // never opens outside files or URLs.
      parser.setEntityResolver(new EntityResolver() {
          public InputSource resolveEntity(String publicId, String systemId) {
            return(new InputSource(new StringReader("")));
          }
        });
    } catch (Throwable e) {
      // Any setup failure, including an unavailable parser class, is reported through the single
      // checked exception type.
      throw(new XMLConversionException(e.getMessage()));
    }
  }

  /**
   * Parses the string, then reads the document the builder produced from that parse. Errors reach
   * XMLErrorHandler, which rethrows them, so parsing stops at the first one.
   */
  public String convert(String arg) throws XMLConversionException {
    try {
      InputSource input = new InputSource(new StringReader(arg));
      parser.parse(input);
      Element root = builder.getDocument().getDocumentElement();
      // Merges adjacent text nodes, so getNonTextChildNodes sees a clean list of element children.
      root.normalize();
      return(toLisp(root));
    } catch (SAXParseException spe) {
      String err = "** Parsing error"
        + ", line " + spe.getLineNumber()
        + ", uri " + spe.getSystemId()
        + "\n   " + spe.getMessage();
      throw(new XMLConversionException(err));
    } catch (SAXException se) {
      // A SAXException may wrap the real cause, so the message is taken from the wrapped exception
      // when one is present.
      Throwable realException = se;
      if (se.getException() != null) {
        realException = se.getException();
      }
      throw(new XMLConversionException(realException.getMessage()));
    } catch (Throwable t) {
      throw(new XMLConversionException(t.getMessage()));
    }
  }

  /**
   * Role XML goes through the same path, since toLisp handles ROLE, PRIMROLE and INVROLE alongside
   * the concept tags.
   */
  public String convertRole(String arg) throws XMLConversionException {
    return(convert(arg));
  }

  /**
   * Only TEXT_NODE children are dropped, which filters out the whitespace between tags. All other
   * node types are kept in document order.
   */
  private Node[] getNonTextChildNodes(Node n) {
    NodeList nl = n.getChildNodes();
    ArrayList al = new ArrayList();
    for (int ii=0; ii<nl.getLength(); ii++) {
      Node nn = nl.item(ii);
      if (nn.getNodeType() != Node.TEXT_NODE) {
        al.add(nn);
      }
    }
    return((Node[])al.toArray(new Node[al.size()]));
  }

  /**
   * For example, AND with PRIMITIVE NAME="A" and NOT over PRIMITIVE NAME="B" gives "(and A (not
   * B))". ATMOST with NUM="2", a PRIMROLE R and a PRIMITIVE C gives "(atmost 2 R C)". CONCEPT and
   * ROLE are wrappers that convert only their first element child.
   */
  private String toLisp(Node n) throws XMLConversionException {
    String nName = n.getNodeName();
    try {
      if (nName.equals("CONCEPT")) {
        return(toLisp(getNonTextChildNodes(n)[0]));
      } else if (nName.equals("ROLE")) {
        return(toLisp(getNonTextChildNodes(n)[0]));
      } else if (nName.equals("PRIMITIVE")) {
        return(((Element)n).getAttribute("NAME"));
      } else if (nName.equals("TOP")) {
        return(":TOP");
      } else if (nName.equals("BOTTOM")) {
        return(":BOTTOM");
      } else if (nName.equals("AND")) {
        String s = "(and";
        Node[] nodes = getNonTextChildNodes(n);
        for (int ii=0; ii<nodes.length; ii++) {
          s += " " + toLisp(nodes[ii]);
        }
        s += ")";
        return(s);
      } else if (nName.equals("OR")) {
        String s = "(or";
        Node[] nodes = getNonTextChildNodes(n);
        for (int ii=0; ii<nodes.length; ii++) {
          s += " " + toLisp(nodes[ii]);
        }
        s += ")";
        return(s);
      } else if (nName.equals("NOT")) {
        String s = "(not";
        Node[] nodes = getNonTextChildNodes(n);
        s += " " + toLisp(nodes[0]);
        s += ")";
        return(s);
      } else if (nName.equals("SOME")) {
        String s = "(some";
        Node[] nodes = getNonTextChildNodes(n);
        // SOME and ALL expect the role first and the filler second, and any further children are
        // ignored.
        s += " " + toLisp(nodes[0]);
        s += " " + toLisp(nodes[1]);
        s += ")";
        return(s);
      } else if (nName.equals("ALL")) {
        String s = "(all";
        Node[] nodes = getNonTextChildNodes(n);
        s += " " + toLisp(nodes[0]);
        s += " " + toLisp(nodes[1]);
        s += ")";
        return(s);
      } else if (nName.equals("ATMOST")) {
        // ATMOST and ATLEAST put the NUM attribute text in place unchanged, with no check that it
        // is a number.
        String s = "(atmost";
        Node[] nodes = getNonTextChildNodes(n);
        Attr attr = ((Element)n).getAttributeNode("NUM");
        s += " " + attr.getValue();
        s += " " + toLisp(nodes[0]);
        s += " " + toLisp(nodes[1]);
        s += ")";
        return(s);
      } else if (nName.equals("ATLEAST")) {
        String s = "(atleast";
        Node[] nodes = getNonTextChildNodes(n);
        Attr attr = ((Element)n).getAttributeNode("NUM");
        s += " " + attr.getValue();
        s += " " + toLisp(nodes[0]);
        s += " " + toLisp(nodes[1]);
        s += ")";
        return(s);
      } else if (nName.equals("PRIMROLE")) {
        return(((Element)n).getAttribute("NAME"));
      } else if (nName.equals("INVROLE")) {
        String s = "(inv";
        Node[] nodes = getNonTextChildNodes(n);
        s += " " + toLisp(nodes[0]);
        s += ")";
        return(s);
      } else {
        throw(new XMLConversionException("Unexpected tag: " + nName));
      }
    } catch (XMLConversionException xce) {
      // Rethrown as it is, so a nested "Unexpected tag" message is not wrapped again by the
      // general catch below.
      throw(xce);
    } catch (Exception e) {
      // A missing child, such as NOT with no element inside, raises an index exception here and is
      // reported as an unexpected exception.
      throw(new XMLConversionException("Unexpected exception: "
                                       + e.getMessage()));
    }
  }

  public static void main(String[] args) {
    try {
      XMLToLisp xtl = new XMLToLisp();
      String total = "";
      String line;
      String fileName = args[0];
      FileInputStream fis = new FileInputStream(fileName);
      BufferedReader br = new BufferedReader(new InputStreamReader(fis));
      while ((line = br.readLine()) != null) {
        // Lines are joined without line breaks. This is harmless between tags but merges text that
        // spans lines.
        total += line;
      }
      fis.close();
      String result = xtl.convert(total);
      System.out.println(result);
    } catch (IOException ioe) {
      System.err.println("Can't read from `" + ioe.getMessage() + "'");
      System.exit(1);
    } catch (XMLConversionException xce) {
      System.err.println(xce.getMessage());
    }
  }
}
