// Stand-in for OWL API 2 (not served by any registry): only the members 007_cohse calls.
package org.semanticweb.owl.model;

public interface OWLObjectPropertyExpression {
}
