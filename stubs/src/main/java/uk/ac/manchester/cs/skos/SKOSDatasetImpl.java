// Stand-in for the SKOS API implementation (not served by any registry): only the members 007_cohse
// calls, answering from SKOS RDF held in an Apache Jena model.
package uk.ac.manchester.cs.skos;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.SKOS;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.skos.SKOSConcept;
import org.semanticweb.skos.SKOSDataset;
import org.semanticweb.skos.SKOSEntity;
import org.semanticweb.skos.SKOSLiteral;
import org.semanticweb.skos.SKOSObjectProperty;

/**
 * Answers queries by listing triples in the Jena model: concepts are URI subjects typed
 * skos:Concept, related objects become concepts only when typed so and plain entities otherwise,
 * and literals give only their lexical form, dropping language tags and datatypes.
 */
public class SKOSDatasetImpl implements SKOSDataset {

    private final Model model;

    private final OWLOntology ontology;

    public SKOSDatasetImpl(Model model) {
        this.model = model;
        this.ontology = new OWLOntology(model);
    }

    public OWLOntology getAsOWLOntology() {
        return ontology;
    }

    public Set<SKOSConcept> getSKOSConcepts() {
        Set<SKOSConcept> concepts = new HashSet<SKOSConcept>();
        for (Resource r : model.listSubjectsWithProperty(RDF.type, SKOS.Concept).toList()) {
            if (r.isURIResource()) {
                concepts.add(new SKOSConceptImpl(URI.create(r.getURI())));
            }
        }
        return concepts;
    }

    public Collection<SKOSEntity> getSKOSObjectRelationByProperty(SKOSEntity entity,
            SKOSObjectProperty property) {
        List<SKOSEntity> entities = new ArrayList<SKOSEntity>();
        for (Statement s : statements(entity.getURI(), property.getURI())) {
            RDFNode o = s.getObject();
            if (o.isURIResource()) {
                URI uri = URI.create(o.asResource().getURI());
                entities.add(model.contains(o.asResource(), RDF.type, SKOS.Concept)
                        ? new SKOSConceptImpl(uri) : () -> uri);
            }
        }
        return entities;
    }

    Collection<SKOSLiteral> getLiterals(URI subject, URI property) {
        List<SKOSLiteral> literals = new ArrayList<SKOSLiteral>();
        for (Statement s : statements(subject, property)) {
            if (s.getObject().isLiteral()) {
                String value = s.getLiteral().getLexicalForm();
                literals.add(() -> value);
            }
        }
        return literals;
    }

    private List<Statement> statements(URI subject, URI property) {
        return model.listStatements(model.createResource(subject.toString()),
                model.createProperty(property.toString()), (RDFNode) null).toList();
    }
}
