/*
 * setOntology, setSignature and setObservation are called first, then generateExplanations returns
 * one assertion set per observed axiom. Each observed axiom must be a subclass axiom between named
 * classes. The canonical model's elements become individuals in the subclass's namespace, and
 * class assertions are limited to the signature. For each element that belongs to a constraint
 * concept, the concrete-domain generator picks values that satisfy its constraints and violate the
 * others over the same attributes. With Java assertions enabled, isModel then rechecks the result
 * against the ontology's class axioms.
 */
package de.tornerex.lat.elkCD;

import de.tornerex.inf.lat.counterExample.relevantExamplesGenerators.ELKRelevantCounterexampleGenerator;
import de.tornerex.inf.lat.evee.general.data.exceptions.ModelGenerationException;
import de.tornerex.inf.lat.model.data.Element;
import de.tornerex.inf.lat.model.data.Relation;
import de.tornerex.lat.CombinedModelGenerator;
import de.tornerex.lat.cd_reasoning.CDCounterexampleGenerator;
import de.tornerex.lat.csv.general.CSVEntry;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLIndividualAxiom;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

import scala.collection.JavaConverters;

/**
 * Counter-models of subsumptions A ⊑ B that ELKCDReasoner did not derive: the canonical model
 * rooted at A (from the relevant-model generator, over the saturated ontology) with attribute
 * values for every element that satisfy the constraints of the constraint concepts it belongs to
 * and none of the others whose attributes it has. As OWL assertions: class, object property and
 * data property assertions.
 */
public class ELKCDCounterexampleGenerator<T extends CDConstraint, V> implements
        CombinedModelGenerator<scala.collection.immutable.Set<ExtendedAxiom<T>>, OWLEntity, ExtendedOntology<T>, scala.collection.immutable.Set<OWLIndividualAxiom>> {
    private final ELKCDReasoner<T> reasoner;
    private final CDCounterexampleGenerator<T, V> cdGenerator;
    private final ELKRelevantCounterexampleGenerator modelGenerator;
    private ExtendedOntology<T> ontology;
    /**
     * Starts empty, so unless setSignature is called, no class assertions are produced.
     */
    private Set<OWLEntity> signature = new HashSet<>();
    private List<ExtendedAxiom<T>> observation = new ArrayList<>();

    public ELKCDCounterexampleGenerator(ELKCDReasoner<T> reasoner, CDCounterexampleGenerator<T, V> cdGenerator,
                                        ELKRelevantCounterexampleGenerator modelGenerator) {
        this.reasoner = reasoner;
        this.cdGenerator = cdGenerator;
        this.modelGenerator = modelGenerator;
    }

    @Override
    public void setOntology(ExtendedOntology<T> ontology) {
        this.ontology = ontology;
    }

    @Override
    public void setSignature(Collection<OWLEntity> signature) {
        // Copied into a HashSet, which the filter in counterModel queries once per type of each
        // element.
        this.signature = new HashSet<>(signature);
    }

    @Override
    public void setObservation(scala.collection.immutable.Set<ExtendedAxiom<T>> observation) {
        // The models follow the iteration order of the Scala set.
        this.observation = new ArrayList<>(JavaConverters.setAsJavaSet(observation));
    }

    @Override
    public Stream<scala.collection.immutable.Set<OWLIndividualAxiom>> generateExplanations(Optional<CSVEntry> csvEntry) throws ModelGenerationException {
        List<scala.collection.immutable.Set<OWLIndividualAxiom>> models = new ArrayList<>();
        // Any axiom that is not a subclass axiom fails this cast. The first exception aborts the
        // whole stream, so none of the models are returned.
        for (ExtendedAxiom<T> obs : observation)
            models.add(counterModel((OWLSubClassOfAxiom) obs.axiom()));
        return models.stream();
    }

    private scala.collection.immutable.Set<OWLIndividualAxiom> counterModel(OWLSubClassOfAxiom axiom) throws ModelGenerationException {
        // asOWLClass accepts only named classes on either side.
        OWLClass lhs = axiom.getSubClass().asOWLClass();
        OWLClass rhs = axiom.getSuperClass().asOWLClass();
        // Index 0 is taken as the root that stands for lhs, both here and at the end of isModel.
        List<Element> elements = modelGenerator.generateModel(reasoner.getElk(), ontology.ontology(), lhs);
        // If the root already has rhs among its types, the model does not refute the axiom, so
        // there is nothing to return.
        if (elements.get(0).getTypes().contains(rhs))
            throw new ModelGenerationException("The canonical model of " + lhs + " satisfies " + axiom);
        OWLDataFactory df = OWLManager.getOWLDataFactory();
        String ns = lhs.getIRI().getNamespace();
        Map<Element, OWLNamedIndividual> individuals = new HashMap<>();
        // Each individual's IRI is lhs's namespace plus the element's name, so two elements with
        // equal names would share one individual.
        elements.forEach(e -> individuals.put(e, df.getOWLNamedIndividual(IRI.create(ns + e.getName()))));
        Map<OWLClass, T> cmap = JavaConverters.mapAsJavaMap(ontology.constraintMap());
        Set<OWLIndividualAxiom> res = new HashSet<>();
        Map<Element, Map<OWLDataProperty, V>> valuesOf = new HashMap<>();
        for (Element e : elements) {
            OWLNamedIndividual ind = individuals.get(e);
            // Only types in the signature are asserted. Constraint concepts outside it still
            // decide the attribute values below.
            e.getTypes().stream().filter(signature::contains).forEach(c -> res.add(df.getOWLClassAssertionAxiom(c, ind)));
            for (Relation r : e.getRelations())
                if (r.isForward())
                    res.add(df.getOWLObjectPropertyAssertionAxiom(r.getRoleName(), ind, individuals.get(r.getElement2())));
            List<T> positive = e.getTypes().stream().filter(cmap::containsKey).map(cmap::get).collect(Collectors.toList());
            // An element with no constraint concept gets no attribute values. Since a constraint
            // over unvalued attributes fails, it stays outside every constraint concept, as
            // isModel requires.
            if (positive.isEmpty())
                continue;
            Set<OWLDataProperty> vars = Tools.dataProperties(positive);
            // a constraint on an attribute without a value does not hold, so only these can
            List<T> negative = new ArrayList<>();
            // If an element is in C with x > 5, then D with x = 3 joins the negatives, because its
            // attribute x gets a value. E with x + 1 = y does not, since y gets no value and E
            // fails anyway.
            cmap.forEach((c, phi) -> {
                if (!e.getTypes().contains(c) && vars.containsAll(JavaConverters.setAsJavaSet(phi.getOWLDataProperties())))
                    negative.add(phi);
            });
            // An empty result means no values satisfy every positive constraint while failing
            // every negative one, so this element has no model.
            Map<OWLDataProperty, V> values = cdGenerator.generateCounterexample(positive, negative)
                    .orElseThrow(() -> new ModelGenerationException("No attribute values for " + e.getName() + " " + positive));
            valuesOf.put(e, values);
            // One data property assertion per attribute in vars, with the literal built by the
            // concrete-domain generator.
            vars.forEach(x -> res.add(df.getOWLDataPropertyAssertionAxiom(x, ind, cdGenerator.toOWLLiteral(values.get(x), df))));
        }
        // Runs only when the JVM enables assertions, and re-checks the built values independently
        // of how they were chosen.
        assert isModel(elements, cmap, valuesOf, rhs) : "Not a model of the ontology with d0 outside " + rhs + ": " + elements + " " + valuesOf;
        return JavaConverters.asScalaSet(res).toSet();
    }

    /**
     * Whether the elements with these values are a model of the ontology in which the first is not
     * in rhs: an element is in a constraint concept iff it has values for the concept's attributes
     * that satisfy its constraint, and the subclass of every class axiom implies its superclass.
     */
    private boolean isModel(List<Element> elements, Map<OWLClass, T> cmap, Map<Element, Map<OWLDataProperty, V>> valuesOf, OWLClass rhs) {
        // An element belongs to a constraint concept exactly when all of the concept's attributes
        // have values and the constraint holds. Membership without satisfaction, or satisfaction
        // without membership, fails the check. Elements without values get an empty map, so only
        // constraints that mention no attributes can still be decided by holds.
        for (Element e : elements) {
            Map<OWLDataProperty, V> values = valuesOf.getOrDefault(e, Collections.emptyMap());
            for (Map.Entry<OWLClass, T> c : cmap.entrySet())
                if (e.getTypes().contains(c.getKey()) != (values.keySet().containsAll(JavaConverters.setAsJavaSet(
                        c.getValue().getOWLDataProperties())) && cdGenerator.holds(c.getValue(), values)))
                    return false;
        }
        // Only subclass and equivalence axioms are checked, and an equivalence is split into both
        // subclass directions. Other logical axioms are not checked.
        for (OWLLogicalAxiom ax : ontology.ontology().getLogicalAxioms()) {
            Collection<OWLSubClassOfAxiom> subs = ax instanceof OWLSubClassOfAxiom ? Collections.singleton((OWLSubClassOfAxiom) ax)
                    : ax instanceof OWLEquivalentClassesAxiom ? ((OWLEquivalentClassesAxiom) ax).asOWLSubClassOfAxioms() : Collections.emptySet();
            for (OWLSubClassOfAxiom s : subs)
                for (Element e : elements)
                    if (satisfies(e, s.getSubClass()) && !satisfies(e, s.getSuperClass()))
                        return false;
        }
        // The root must stay outside rhs, or the assertions would not refute the observation.
        return !satisfies(elements.get(0), rhs);
    }

    /**
     * owl:Thing always holds. An intersection needs every conjunct. An existential needs a forward
     * edge with that property to an element satisfying the filler. Anything else, including a
     * named class, is looked up among the element's types. The recursion ends because each call
     * works on a sub-expression.
     */
    private static boolean satisfies(Element e, OWLClassExpression c) {
        if (c.isOWLThing())
            return true;
        if (c instanceof OWLObjectIntersectionOf)
            return c.asConjunctSet().stream().allMatch(d -> satisfies(e, d));
        if (c instanceof OWLObjectSomeValuesFrom) {
            OWLObjectSomeValuesFrom some = (OWLObjectSomeValuesFrom) c;
            return e.getRelations().stream().anyMatch(r -> r.isForward() && r.getRoleName().equals(some.getProperty())
                    && satisfies(r.getElement2(), some.getFiller()));
        }
        return e.getTypes().contains(c);
    }
}
