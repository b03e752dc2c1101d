/*
 * RDF error handler that passes each error or warning message to the owning Parser's warn first,
 * then hands the exception to the library's default handling.
 */
package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import com.hp.hpl.mesa.rdf.jena.common.RDFDefaultErrorHandler;

class ParserErrorHandler extends RDFDefaultErrorHandler {
  private final Parser outer;

  ParserErrorHandler(Parser outer) {
    super();
    this.outer=outer;
  }

  public void error(Exception e) {
    outer.warn(e.getMessage());
    super.error(e);
  }

  public void warning(Exception e) {
    outer.warn(e.getMessage());
    super.warning(e);
  }
}
