/*
 * Indexes entities by a URI that each subclass extracts, then looks them up by that URI and throws
 * a checked exception naming the entity kind when none was added.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

abstract class URITaggedEntityFinder<E> {

    private Map<URI, E> finder = new HashMap<URI, E>();

    private String entityDescription;

    URITaggedEntityFinder(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    void add(E entity) {
        // A later entity with the same URI replaces the earlier one.
        finder.put(getURI(entity), entity);
    }

    E find(URI uri) throws KnowledgeSourceException {
        E entity = finder.get(uri);

        if (entity == null) {
            throw new KnowledgeSourceException(entityDescription + " not found + \"" + uri + "\"");
        }

        return entity;
    }

    Collection<E> getAll() {
        // The values view is backed by the map, so later adds show through it.
        return finder.values();
    }

    abstract URI getURI(E entity);

}
