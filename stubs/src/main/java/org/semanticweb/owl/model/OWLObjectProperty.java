// Stand-in for OWL API 2 (not served by any registry): only the members 007_cohse calls.
// A named object property; its axioms are read from the triples of the given ontology only
// (asserted, no reasoning).
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;

public final class OWLObjectProperty implements OWLObjectPropertyExpression {

    private final URI uri;

    public OWLObjectProperty(URI uri) {
        this.uri = uri;
    }

    public URI getURI() {
        return uri;
    }

    public boolean isSymmetric(OWLOntology ontology) {
        return ontology.model.contains(self(ontology.model), RDF.type, OWL.SymmetricProperty);
    }

    /** Both sides of owl:equivalentProperty triples naming this property. */
    public Set<OWLObjectPropertyExpression> getEquivalentProperties(OWLOntology ontology) {
        return linked(ontology.model, OWL.equivalentProperty, true);
    }

    /** Both sides of owl:inverseOf triples naming this property. */
    public Set<OWLObjectPropertyExpression> getInverses(OWLOntology ontology) {
        return linked(ontology.model, OWL.inverseOf, true);
    }

    /** The properties stated rdfs:subPropertyOf this one. */
    public Set<OWLObjectPropertyExpression> getSubProperties(OWLOntology ontology) {
        return linked(ontology.model, RDFS.subPropertyOf, false);
    }

    private Resource self(Model model) {
        return model.createResource(uri.toString());
    }

    private Set<OWLObjectPropertyExpression> linked(Model model, Property p, boolean bothWays) {
        Set<OWLObjectPropertyExpression> result = new HashSet<OWLObjectPropertyExpression>();
        Resource self = self(model);
        for (Statement s : model.listStatements(null, p, self).toList()) {
            add(result, s.getSubject());
        }
        if (bothWays) {
            for (Statement s : model.listStatements(self, p, (RDFNode) null).toList()) {
                add(result, s.getObject());
            }
        }
        return result;
    }

    private static void add(Set<OWLObjectPropertyExpression> result, RDFNode node) {
        if (node.isURIResource()) {
            result.add(new OWLObjectProperty(URI.create(node.asResource().getURI())));
        }
    }

    public boolean equals(Object o) {
        return o instanceof OWLObjectProperty && ((OWLObjectProperty) o).uri.equals(uri);
    }

    public int hashCode() {
        return uri.hashCode();
    }
}
