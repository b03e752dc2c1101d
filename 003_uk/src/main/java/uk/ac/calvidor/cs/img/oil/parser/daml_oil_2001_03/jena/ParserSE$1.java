/*
 * RDF error handler for a ParserSE: each error or warning message goes to that parser's warn
 * before the inherited default handling runs.
 */
package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import com.hp.hpl.mesa.rdf.jena.common.RDFDefaultErrorHandler;

class ParserSEErrorHandler extends RDFDefaultErrorHandler {
  private final ParserSE outer;

  ParserSEErrorHandler(ParserSE outer) {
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
