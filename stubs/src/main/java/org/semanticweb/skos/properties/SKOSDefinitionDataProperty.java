// Stand-in for the SKOS API (not served by any registry): only the members 007_cohse calls.
package org.semanticweb.skos.properties;

import org.semanticweb.skos.SKOSDataProperty;

public interface SKOSDefinitionDataProperty extends SKOSDataProperty {
}
