package de.tornerex.lat.tools;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.dlsyntax.renderer.DLSyntaxObjectRenderer;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.util.SimpleShortFormProvider;

import scala.collection.JavaConverters;

/**
 * Between constraint concepts (OWL class names) and the constraints they stand for.
 */
public class OWLClass2CDPDecoder<C> {

    /** The entries of the constraint map whose concept occurs in the axiom. */
    public scala.collection.immutable.Map<OWLClass, C> filterMap(scala.collection.immutable.Map<OWLClass, C> constraintMap, OWLAxiom axiom) {
        Set<OWLClass> names = axiom.getClassesInSignature();
        Map<OWLClass, C> res = new HashMap<>();
        JavaConverters.mapAsJavaMap(constraintMap).forEach((k, v) -> {
            if (names.contains(k))
                res.put(k, v);
        });
        return Tools.toScalaImmutableMap(res);
    }

    /** The axiom in DL notation, each constraint concept written as its constraint: "A ⊑ [x > 2]". */
    public String decodeAxiom(ExtendedAxiom<C> extAx, OWLDataFactory factory) {
        Map<OWLClass, C> map = JavaConverters.mapAsJavaMap(extAx.map());
        SimpleShortFormProvider shortForms = new SimpleShortFormProvider();
        DLSyntaxObjectRenderer renderer = new DLSyntaxObjectRenderer();
        renderer.setShortFormProvider(e -> map.containsKey(e) ? "[" + map.get(e) + "]" : shortForms.getShortForm(e));
        return renderer.render(extAx.axiom());
    }

    /**
     * The rule name; for a concrete-domain rule ("[...]") followed by the constraint step it makes,
     * e.g. "[Gaussian elimination] x = 1 ∧ y = 2 ⊨ x + y = 3".
     */
    public String decodeRuleName(IInference<ExtendedAxiom<C>> inference, OWLDataFactory factory) {
        String rule = inference.getRuleName();
        if (!rule.startsWith("["))
            return rule;
        String premises = inference.getPremises().stream().map(this::rhsConstraint).collect(Collectors.joining(" ∧ "));
        return rule + " " + premises + " ⊨ " + rhsConstraint(inference.getConclusion());
    }

    private String rhsConstraint(ExtendedAxiom<C> extAx) {
        if (!(extAx.axiom() instanceof OWLSubClassOfAxiom))
            return "?";
        OWLSubClassOfAxiom ax = (OWLSubClassOfAxiom) extAx.axiom();
        if (ax.getSuperClass().isOWLNothing())
            return "⊥";
        if (ax.getSuperClass().isAnonymous() || extAx.map().get(ax.getSuperClass().asOWLClass()).isEmpty())
            return "?";
        return String.valueOf(extAx.map().get(ax.getSuperClass().asOWLClass()).get());
    }
}
