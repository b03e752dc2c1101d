/*
 * Reads text annotations of SKOS concepts from a dataset: preferred and alternative labels, and
 * definitions used as documentation. Every read passes through getStringLiteralValues, which turns
 * the dataset's literals into plain strings and drops empty ones; the package-visible helpers then
 * merge, pick or compare those strings.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.semanticweb.skos.SKOSConcept;
import org.semanticweb.skos.SKOSDataFactory;
import org.semanticweb.skos.SKOSDataProperty;
import org.semanticweb.skos.SKOSDataset;
import org.semanticweb.skos.SKOSLiteral;
import org.semanticweb.skos.SKOSObjectProperty;
import org.semanticweb.skos.properties.SKOSDefinitionDataProperty;

class SKOSConceptUtils {

    private SKOSDataset dataset;

    private SKOSDataFactory dataFactory;

    private List<SKOSObjectProperty> rootProperties =
            new ArrayList<SKOSObjectProperty>();

    SKOSConceptUtils(SKOSDataset dataset, SKOSDataFactory dataFactory) {
        this.dataset = dataset;
        this.dataFactory = dataFactory;
    }

    /**
     * Merges preferred and alternative labels into a set, so a string that is both a preferred and
     * an alternative label appears once, and no order is kept.
     */
    Collection<String> getAllLabels(SKOSConcept concept) {
        Set<String> terms = new HashSet<String>();
        terms.addAll(getPreferredLabels(concept));
        terms.addAll(getAlternativeLabels(concept));
        return terms;
    }

    /**
     * Takes the first non-empty preferred label, falls back to the first alternative label, and
     * returns null when the concept has neither; for example a concept whose only prefLabel is
     * empty and whose altLabel is heart returns heart.
     */
    String getPreferredLabel(SKOSConcept concept) {
        Collection<String> terms = getPreferredLabels(concept);
        if (terms.size() == 0) {
            terms = getAlternativeLabels(concept);
            if (terms.size() == 0) {
                return null;
            }
        }
        return terms.iterator().next();
    }

    boolean hasLabel(SKOSConcept concept, String label) {
        // Both sides are lowercased with the default locale so matching ignores case, e.g. Heart
        // matches heart; a null label throws NullPointerException here.
        label = label.toLowerCase();
        Iterator<String> i = getAllLabels(concept).iterator();
        while (i.hasNext()) {
            if (i.next().toLowerCase().equals(label)) {
                return true;
            }
        }
        return false;
    }

    String getDocumentation(SKOSConcept concept) {
        SKOSDefinitionDataProperty defProp =
                dataFactory.getSKOSDefinitionDataProperty();
        Collection<SKOSLiteral> defs = getDataPropertyValues(concept, defProp);
        Collection<String> values = getStringLiteralValues(defs);
        // Returns the first non-empty definition, or the empty string when there is none, unlike
        // getPreferredLabel which returns null.
        return (values.size() != 0 ?
            values.iterator().next() : "");
    }

    private Collection<String> getPreferredLabels(SKOSConcept concept) {
        return getStringPropertyValues(concept,
                dataFactory.getSKOSPrefLabelProperty());
    }

    private Collection<String> getAlternativeLabels(SKOSConcept concept) {
        return getStringPropertyValues(concept,
                dataFactory.getSKOSAltLabelProperty());
    }

    private Collection<String> getStringPropertyValues(SKOSConcept concept,
            SKOSDataProperty labelProperty) {
        return getStringLiteralValues(
                getDataPropertyValues(concept, labelProperty));
    }

    private Collection<SKOSLiteral> getDataPropertyValues(SKOSConcept concept,
            SKOSDataProperty labelProperty) {
        return concept.getSKOSRelatedConstantByProperty(dataset, labelProperty);
    }

    private Collection<String> getStringLiteralValues(
            Collection<SKOSLiteral> literals) {
        List<String> values = new ArrayList<String>();
        Iterator<SKOSLiteral> i = literals.iterator();
        while (i.hasNext()) {
            String value = i.next().getLiteral();
            // Empty literals are skipped.
            if (value.length() != 0) {
                values.add(value);
            }
        }
        return values;
    }

}
