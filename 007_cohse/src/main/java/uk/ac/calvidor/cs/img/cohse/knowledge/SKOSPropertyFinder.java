/*
 * Registers broader, narrower, related and, recursively, each sub-property beneath them with the
 * URI-keyed finder base, so property URIs from that hierarchy resolve to property objects.
 */
package uk.ac.calvidor.cs.img.cohse.knowledge;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;

import org.semanticweb.skos.SKOSObjectProperty;

class SKOSPropertyFinder extends URITaggedEntityFinder<SKOSObjectProperty> {

    SKOSPropertyFinder(SKOSPropertyUtils propertyUtils) {
        super("Property");
        populate(propertyUtils, propertyUtils.getRootProperties());
    }

    URI getURI(SKOSObjectProperty property) {
        return property.getURI();
    }

    private void populate(SKOSPropertyUtils propertyUtils,
            Collection<SKOSObjectProperty> properties) {
        Iterator<SKOSObjectProperty> i = properties.iterator();
        while (i.hasNext()) {
            SKOSObjectProperty property = i.next();
            add(property);
            // Depth-first: each property is added before its sub-properties, recursing once per
            // hierarchy level.
            populate(propertyUtils, propertyUtils.getSubProperties(property));
        }
    }

}
