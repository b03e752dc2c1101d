package de.tornerex.inf.lat.formaters;

import org.semanticweb.owlapi.manchestersyntax.renderer.ManchesterOWLSyntaxOWLObjectRendererImpl;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObject;

/** Manchester syntax with short names, by the OWL API's renderer. */
public class ManSyntaxFormatter {
    public static String format(OWLObject object) {
        return new ManchesterOWLSyntaxOWLObjectRendererImpl().render(object);
    }

    /** The literal's lexical value only, e.g. "3/4". */
    public static String formatOWLLiteral(OWLLiteral literal) {
        return literal.getLiteral();
    }
}
