/*
 * Keeps, for each property URI, a set of related properties; SKOSLinkedConceptsFinder uses one
 * instance for equivalents and one for inverses. Pairs are stored in both directions and sets only
 * grow.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.semanticweb.skos.SKOSObjectProperty;

class SKOSPropertySetFinder {

    private Map<URI, Set<SKOSObjectProperty>> finder =
            new HashMap<URI, Set<SKOSObjectProperty>>();

    /**
     * Each related property is paired both ways, e.g. add(P, [Q, R]) gives P:{Q,R}, Q:{P}, R:{P}.
     */
    void add(SKOSObjectProperty property,
            Collection<SKOSObjectProperty> relatedProperties) {
        Iterator<SKOSObjectProperty> i = relatedProperties.iterator();
        while (i.hasNext()) {
            add(property, i.next());
        }
    }

    void add(SKOSObjectProperty property1, SKOSObjectProperty property2) {
        addToSet(property1, property2);
        addToSet(property2, property1);
    }

    void addSymmetric(SKOSObjectProperty property) {
        addToSet(property, property);
    }

    Set<SKOSObjectProperty> findSet(SKOSObjectProperty property) {
        // Returns the stored set itself, or an immutable empty set when the URI was never added.
        Set<SKOSObjectProperty> set = finder.get(property.getURI());
        if (set != null) {
            return set;
        }
        return Collections.emptySet();
    }

    private void addToSet(SKOSObjectProperty property1,
            SKOSObjectProperty property2) {
        getSet(property1.getURI()).add(property2);
    }

    /**
     * Creates the set on first use, keyed by URI so lookups need only an equal URI.
     */
    private Set<SKOSObjectProperty> getSet(URI uri) {
        Set<SKOSObjectProperty> set = finder.get(uri);
        if (set == null) {
            set = new HashSet<SKOSObjectProperty>();
            finder.put(uri, set);
        }
        return set;
    }

}
