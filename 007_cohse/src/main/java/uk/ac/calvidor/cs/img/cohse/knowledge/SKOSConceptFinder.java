/*
 * Registers each concept of a collection with the URI-keyed finder base, so SKOSKnowledgeSource
 * can resolve a concept URI back to its concept.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;

import org.semanticweb.skos.SKOSConcept;

class SKOSConceptFinder extends URITaggedEntityFinder<SKOSConcept> {

    SKOSConceptFinder(Collection<SKOSConcept> conceptSet) {
        super("Concept");
        Iterator<SKOSConcept> i = conceptSet.iterator();
        while (i.hasNext()) {
            add(i.next());
        }
    }

    /**
     * Supplies the key the base finder indexes each concept under.
     */
    URI getURI(SKOSConcept concept) {
        return concept.getURI();
    }
}
