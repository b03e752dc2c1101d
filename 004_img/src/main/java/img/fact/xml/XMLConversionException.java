package img.fact.xml;

/**
 * Thrown when an XML concept or role cannot be converted.
 */
public class XMLConversionException extends Exception {
  public XMLConversionException(String message) {
    super(message);
  }
}
