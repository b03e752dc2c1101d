// Stand-in for the SKOS API (not served by any registry): only the members 007_cohse calls.
package org.semanticweb.skos;

import java.net.URI;

public interface SKOSEntity {
    URI getURI();
}
