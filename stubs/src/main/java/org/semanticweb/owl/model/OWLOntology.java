// Stand-in for OWL API 2 (not served by any registry): only the members 007_cohse calls.
// The ontology is read from the axioms stated as RDF triples in an Apache Jena model.
package org.semanticweb.owl.model;

import org.apache.jena.rdf.model.Model;

public final class OWLOntology {

    final Model model;

    public OWLOntology(Model model) {
        this.model = model;
    }
}
