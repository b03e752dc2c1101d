/*
 * Answers OWL-level questions about SKOS object properties by reaching through the SKOS API to the
 * dataset's underlying OWL ontology: symmetry and the asserted equivalent, inverse and
 * sub-properties of a property. Each query maps the SKOS property to its OWL property, asks the
 * ontology, and converts the OWL answers back into SKOS properties through the data factory. It
 * also holds the fixed root list of broader, narrower and related used to start hierarchy walks.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyExpression;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.skos.SKOSDataFactory;
import org.semanticweb.skos.SKOSDataset;
import org.semanticweb.skos.SKOSObjectProperty;

import uk.ac.manchester.cs.skos.SKOSDatasetImpl;
import uk.ac.manchester.cs.skos.SKOSObjectPropertyImpl;

class SKOSPropertyUtils {

    private OWLOntology owlOntology;

    private SKOSDataFactory dataFactory;

    /**
     * Filled once in the constructor with exactly three properties and returned as the same list
     * on each call.
     */
    private List<SKOSObjectProperty> rootProperties =
            new ArrayList<SKOSObjectProperty>();

    SKOSPropertyUtils(SKOSDataset dataset, SKOSDataFactory dataFactory) {
        owlOntology = getOWLOntology(dataset);
        this.dataFactory = dataFactory;
        rootProperties.add(getBroaderProperty());
        rootProperties.add(getNarrowerProperty());
        rootProperties.add(getRelatedProperty());
    }

    Collection<SKOSObjectProperty> getRootProperties() {
        return rootProperties;
    }

    SKOSObjectProperty getBroaderProperty() {
        return dataFactory.getSKOSBroaderProperty();
    }

    SKOSObjectProperty getNarrowerProperty() {
        return dataFactory.getSKOSNarrowerProperty();
    }

    SKOSObjectProperty getRelatedProperty() {
        return dataFactory.getSKOSRelatedProperty();
    }

    boolean isSymmetric(SKOSObjectProperty property) {
        // Decided by the axioms in the dataset's ontology.
        return getOWLProperty(property).isSymmetric(owlOntology);
    }

    Collection<SKOSObjectProperty> getAssertedEquivalents(
            SKOSObjectProperty property) {
        return getProperties(getOWLEquivalentProperties(property));
    }

    Collection<SKOSObjectProperty> getAssertedInverses(
            SKOSObjectProperty property) {
        return getProperties(getOWLInverseProperties(property));
    }

    Collection<SKOSObjectProperty> getSubProperties(SKOSObjectProperty property) {
        return getProperties(getOWLSubProperties(property));
    }

    private OWLOntology getOWLOntology(SKOSDataset dataset) {
        // Casts to the SKOS API implementation class to reach its OWL ontology, so any other
        // SKOSDataset implementation throws ClassCastException.
        return ((SKOSDatasetImpl) dataset).getAsOWLOntology();
    }

    private Collection<SKOSObjectProperty> getProperties(
            Collection<OWLObjectPropertyExpression> owlPropExprs) {
        List<SKOSObjectProperty> properties = new ArrayList<SKOSObjectProperty>();
        Iterator<OWLObjectPropertyExpression> i = owlPropExprs.iterator();
        while (i.hasNext()) {
            OWLObjectPropertyExpression next = i.next();
            // Anonymous expressions, such as an inverse-of expression, are dropped and only named
            // properties are converted, e.g. the equivalents {Q, inverse(R)} yield just Q.
            if (next instanceof OWLObjectProperty) {
                URI uri = ((OWLObjectProperty) next).getURI();
                properties.add(dataFactory.getSKOSObjectProperty(uri));
            }
        }
        return properties;
    }

    private Set<OWLObjectPropertyExpression> getOWLEquivalentProperties(
            SKOSObjectProperty property) {
        return getOWLProperty(property).getEquivalentProperties(owlOntology);
    }

    private Set<OWLObjectPropertyExpression> getOWLInverseProperties(
            SKOSObjectProperty property) {
        return getOWLProperty(property).getInverses(owlOntology);
    }

    private Set<OWLObjectPropertyExpression> getOWLSubProperties(
            SKOSObjectProperty property) {
        return getOWLProperty(property).getSubProperties(owlOntology);
    }

    private OWLObjectProperty getOWLProperty(SKOSObjectProperty property) {
        // Same cast requirement: the property must be the implementation class for its OWL
        // counterpart to be reached.
        return ((SKOSObjectPropertyImpl) property).getOWLObjectProperty();
    }

}
