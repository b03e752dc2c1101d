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
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLIndividualAxiom;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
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
        this.signature = new HashSet<>(signature);
    }

    @Override
    public void setObservation(scala.collection.immutable.Set<ExtendedAxiom<T>> observation) {
        this.observation = new ArrayList<>(JavaConverters.setAsJavaSet(observation));
    }

    @Override
    public Stream<scala.collection.immutable.Set<OWLIndividualAxiom>> generateExplanations(Optional<CSVEntry> csvEntry) throws ModelGenerationException {
        List<scala.collection.immutable.Set<OWLIndividualAxiom>> models = new ArrayList<>();
        for (ExtendedAxiom<T> obs : observation)
            models.add(counterModel((OWLSubClassOfAxiom) obs.axiom()));
        return models.stream();
    }

    private scala.collection.immutable.Set<OWLIndividualAxiom> counterModel(OWLSubClassOfAxiom axiom) throws ModelGenerationException {
        OWLClass lhs = axiom.getSubClass().asOWLClass();
        OWLClass rhs = axiom.getSuperClass().asOWLClass();
        List<Element> elements = modelGenerator.generateModel(reasoner.getElk(), ontology.ontology(), lhs);
        if (elements.get(0).getTypes().contains(rhs))
            throw new ModelGenerationException("The canonical model of " + lhs + " satisfies " + axiom);
        OWLDataFactory df = OWLManager.getOWLDataFactory();
        String ns = lhs.getIRI().getNamespace();
        Map<Element, OWLNamedIndividual> individuals = new HashMap<>();
        elements.forEach(e -> individuals.put(e, df.getOWLNamedIndividual(IRI.create(ns + e.getName()))));
        Map<OWLClass, T> cmap = JavaConverters.mapAsJavaMap(ontology.constraintMap());
        Set<OWLIndividualAxiom> res = new HashSet<>();
        for (Element e : elements) {
            OWLNamedIndividual ind = individuals.get(e);
            e.getTypes().stream().filter(signature::contains).forEach(c -> res.add(df.getOWLClassAssertionAxiom(c, ind)));
            for (Relation r : e.getRelations())
                if (r.isForward())
                    res.add(df.getOWLObjectPropertyAssertionAxiom(r.getRoleName(), ind, individuals.get(r.getElement2())));
            List<T> positive = e.getTypes().stream().filter(cmap::containsKey).map(cmap::get).collect(Collectors.toList());
            if (positive.isEmpty())
                continue;
            Set<OWLDataProperty> vars = Tools.dataProperties(positive);
            // a constraint on an attribute without a value does not hold, so only these can
            List<T> negative = new ArrayList<>();
            cmap.forEach((c, phi) -> {
                if (!e.getTypes().contains(c) && vars.containsAll(JavaConverters.setAsJavaSet(phi.getOWLDataProperties())))
                    negative.add(phi);
            });
            Map<OWLDataProperty, V> values = cdGenerator.generateCounterexample(positive, negative)
                    .orElseThrow(() -> new ModelGenerationException("No attribute values for " + e.getName() + " " + positive));
            vars.forEach(x -> res.add(df.getOWLDataPropertyAssertionAxiom(x, ind, cdGenerator.toOWLLiteral(values.get(x), df))));
        }
        return JavaConverters.asScalaSet(res).toSet();
    }
}
