package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import java.io.Reader;

import org.apache.jena.rdf.model.RDFErrorHandler;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.parser.ParserException;

/**
 * The DAML+OIL parser that also reads a document from a stream under the URI it was published
 * at, so its relative names resolve as they would there.
 */
public class ParserTE extends Parser {
    public Ontology parseOntology(Reader input, String baseURI) throws ParserException {
        return parse(input, baseURI);
    }

    protected RDFErrorHandler errorHandler() { return new ParserTEErrorHandler(this); }

    protected RDFErrorHandler importHandler() { return new ParserTEWarningHandler(this); }
}
