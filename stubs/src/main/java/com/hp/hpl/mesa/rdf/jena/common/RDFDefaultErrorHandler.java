// Stand-in for Jena 1's com.hp.hpl.mesa.rdf.jena.common.RDFDefaultErrorHandler, handing on to
// Apache Jena 5's default RDF error handler (warnings and errors logged, fatal errors thrown).
package com.hp.hpl.mesa.rdf.jena.common;

public class RDFDefaultErrorHandler extends org.apache.jena.rdf.model.impl.RDFDefaultErrorHandler {
    public RDFDefaultErrorHandler() {
        super();
    }
}
