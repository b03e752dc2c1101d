// Stand-in for the SKOS API (not served by any registry): only the members 007_cohse calls.
package org.semanticweb.skos;

import java.util.Collection;
import java.util.Set;

public interface SKOSDataset {
    /** Every resource typed skos:Concept. */
    Set<SKOSConcept> getSKOSConcepts();

    /** The named objects of "entity property ?object" (concepts where typed skos:Concept). */
    Collection<SKOSEntity> getSKOSObjectRelationByProperty(SKOSEntity entity, SKOSObjectProperty property);
}
