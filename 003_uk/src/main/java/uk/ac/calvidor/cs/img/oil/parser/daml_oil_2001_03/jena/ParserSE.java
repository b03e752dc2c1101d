package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import org.apache.jena.rdf.model.RDFErrorHandler;

/**
 * The DAML+OIL parser as FactDb's loaders use it (with imports on); its RDF messages go through
 * its own handlers.
 */
public class ParserSE extends Parser {
    protected RDFErrorHandler errorHandler() { return new ParserSEErrorHandler(this); }

    protected RDFErrorHandler importHandler() { return new ParserSEWarningHandler(this); }
}
