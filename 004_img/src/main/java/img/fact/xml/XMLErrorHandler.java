package img.fact.xml;

import org.xml.sax.HandlerBase;
import org.xml.sax.SAXParseException;

/**
 * Recoverable errors are rethrown so parsing stops and convert() reports them as a conversion
 * failure. Warnings only print to standard output and parsing continues.
 */
public class XMLErrorHandler extends HandlerBase {
  /**
   * Error handler to call when there is an error in
   * the input document.
   *
   * Throws the SAXParseException, so that parsing stops.
   */
  public void error(SAXParseException e) throws SAXParseException {
    throw(e);
  }

  /**
   * Error handler to call when there is a warning.
   *
   * Prints out the warning and goes on.
   */
  public void  warning (SAXParseException e) throws SAXParseException {
    System.out.println("** Warning"
                       + ", line " + e.getLineNumber()
                       + ", uri " + e.getSystemId());
    System.out.println("   " + e.getMessage());
  }
}
