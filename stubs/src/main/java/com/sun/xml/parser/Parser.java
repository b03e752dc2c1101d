package com.sun.xml.parser;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

/**
 * Stand-in for the old Sun XML library's SAX1 parser com.sun.xml.parser.Parser (loaded by name
 * through ParserFactory): crimson's SAX2 reader seen through SAX1.
 */
public class Parser extends XMLReaderAdapter {
  public Parser() throws SAXException {
    super(new org.apache.crimson.parser.XMLReaderImpl());
  }
}
