/*
 * Handler bound to a Parser: every error and warning first reports its message through warn, and
 * only afterwards runs the default RDFDefaultErrorHandler behaviour.
 */
package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import com.hp.hpl.mesa.rdf.jena.common.RDFDefaultErrorHandler;

class ParserWarningHandler extends RDFDefaultErrorHandler {
  private final Parser outer;

  ParserWarningHandler(Parser outer) {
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
