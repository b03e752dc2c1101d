// Stand-in for the SKOS API binding (not served by any registry): only the members 007_cohse calls.
// Reads SKOS RDF (RDF/XML, or N-Triples for a ".nt" file) with Apache Jena.
package org.semanticweb.skosapibinding;

import java.net.URI;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.semanticweb.skos.SKOSDataFactory;
import org.semanticweb.skos.SKOSDataset;

import uk.ac.manchester.cs.skos.SKOSDataFactoryImpl;
import uk.ac.manchester.cs.skos.SKOSDatasetImpl;

public class SKOSManager {

    private final SKOSDataFactory dataFactory = new SKOSDataFactoryImpl();

    public SKOSDataset loadDataset(URI uri) {
        Model model = ModelFactory.createDefaultModel();
        model.read(uri.toString(), uri.getPath() != null && uri.getPath().endsWith(".nt") ? "N-TRIPLE" : null);
        return new SKOSDatasetImpl(model);
    }

    public SKOSDataFactory getSKOSDataFactory() {
        return dataFactory;
    }
}
