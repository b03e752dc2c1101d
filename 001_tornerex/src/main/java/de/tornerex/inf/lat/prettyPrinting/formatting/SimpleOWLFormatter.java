package de.tornerex.inf.lat.prettyPrinting.formatting;

import org.semanticweb.owlapi.dlsyntax.renderer.DLSyntaxObjectRenderer;
import org.semanticweb.owlapi.model.OWLObject;

/** Short DL notation with short names, e.g. "A ⊑ ∃r.B", by the OWL API's DL syntax renderer. */
public class SimpleOWLFormatter {
    public static String format(OWLObject object) {
        return new DLSyntaxObjectRenderer().render(object);
    }
}
