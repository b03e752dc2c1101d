package uk.ac.calvidor.cs.img.oil.parser;

import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import uk.ac.calvidor.cs.img.oil.data.Ontology;

/**
 * Reads an OIL ontology from a URL or a character stream.
 */
public interface Parser {
  /** Parse the OIL ontology at the given url.
   * 
   * @param url the url.
   * @exception ParserException if parse fails for whatever reason.
   */ 
  public Ontology parseOntology(URL url) throws ParserException;

  /** Parse the OIL ontology in the given stream.
   *
   * @param input the stream.
   * @exception ParserException if parse fails for whatever reason.
   */  
  public Ontology parseOntology(Reader input) throws ParserException;

  public void setWarn(PrintWriter w);

  /**
   * Values are presumably those in ParserConstants; the accepted option names depend on the
   * implementation.
   */
  public void setOption(String option, int value);
}
