/*
 * Handler tied to a ParserSE: messages from errors and warnings reach its warn first, then the
 * exception continues to RDFDefaultErrorHandler's own handling.
 */
package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import com.hp.hpl.mesa.rdf.jena.common.RDFDefaultErrorHandler;

class ParserSEWarningHandler extends RDFDefaultErrorHandler {
  private final ParserSE outer;

  ParserSEWarningHandler(ParserSE outer) {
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
