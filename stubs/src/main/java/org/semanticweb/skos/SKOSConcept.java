// Stand-in for the SKOS API (not served by any registry): only the members 007_cohse calls.
package org.semanticweb.skos;

import java.util.Collection;

public interface SKOSConcept extends SKOSEntity {
    /** The literal values of "this property ?literal" in the dataset. */
    Collection<SKOSLiteral> getSKOSRelatedConstantByProperty(SKOSDataset dataset, SKOSDataProperty property);

    /** The named objects of "this property ?object" in the dataset. */
    Collection<SKOSEntity> getSKOSRelatedEntitiesByProperty(SKOSDataset dataset, SKOSObjectProperty property);
}
