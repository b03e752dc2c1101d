package de.tornerex.lat.elkCD;

import de.tornerex.lat.cd_reasoning.CDReasonerWithStatistics;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.letheCD.FreshConceptGenerator;
import de.tornerex.lat.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.elk.owlapi.ElkReasoner;
import org.semanticweb.elk.owlapi.ElkReasonerFactory;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.reasoner.InferenceType;

import scala.collection.JavaConverters;
import scala.collection.mutable.MultiMap;

/**
 * ELK classification interleaved with concrete-domain reasoning. The constraint concepts a class
 * has as superclasses give its constraints; if they are unsatisfiable the class is subsumed by
 * owl:Nothing, and every constraint concept whose constraint they imply becomes a superclass. These
 * subsumptions are added to the ontology (which is thus saturated) and ELK runs again, until
 * nothing new follows. Only named classes are checked, so first every filler F of an ∃r.F that is
 * no class name gets a fresh name X, defined by X ≡ F.
 */
public class ELKCDReasoner<T extends CDConstraint> implements ReasonerWithStatistics {
    private final ExtendedOntology<T> extOnt;
    private final CDReasonerWithStatistics<T> cdReasoner;
    /** Each added subsumption with the constraint concepts it was derived from. */
    private final Map<OWLSubClassOfAxiom, List<OWLClass>> derivations = new LinkedHashMap<>();
    /** The definition X ≡ F of the fresh name of each complex filler F. */
    private final Map<OWLClassExpression, OWLAxiom> definitions = new LinkedHashMap<>();
    private ElkReasoner elk;

    public ELKCDReasoner(ExtendedOntology<T> extOnt, CDReasonerWithStatistics<T> cdReasoner) {
        this.extOnt = extOnt;
        this.cdReasoner = cdReasoner;
    }

    @Override
    public void statisticsEnabled(boolean statisticsEnabled) {
        cdReasoner.statisticsEnabled(statisticsEnabled);
    }

    @Override
    public MultiMap<OWLEntity, OWLClass> classify() throws InterruptedException {
        OWLOntology ont = extOnt.ontology();
        OWLDataFactory df = OWLManager.getOWLDataFactory();
        Map<OWLClass, T> cmap = JavaConverters.mapAsJavaMap(extOnt.constraintMap());
        for (OWLClassExpression c : new ArrayList<>(ont.getNestedClassExpressions()))
            if (c instanceof OWLObjectSomeValuesFrom && ((OWLObjectSomeValuesFrom) c).getFiller().isAnonymous())
                definitions.computeIfAbsent(((OWLObjectSomeValuesFrom) c).getFiller(), f -> df.getOWLEquivalentClassesAxiom(
                        df.getOWLClass(IRI.create("urn:fresh:" + FreshConceptGenerator.newConcept().name())), f));
        ont.getOWLOntologyManager().addAxioms(ont, definitions.values());
        if (elk != null)
            elk.dispose();
        elk = new ElkReasonerFactory().createReasoner(ont);
        boolean changed = true;
        while (changed) {
            changed = false;
            elk.flush();
            elk.precomputeInferences(InferenceType.CLASS_HIERARCHY);
            for (OWLClass x : ont.getClassesInSignature()) {
                if (Thread.interrupted())
                    throw new InterruptedException("classification interrupted");
                if (x.isOWLNothing() || !elk.isSatisfiable(x))
                    continue;
                Set<OWLClass> supers = superClasses(x);
                List<OWLClass> constraintConcepts = supers.stream().filter(cmap::containsKey).collect(Collectors.toList());
                if (constraintConcepts.isEmpty())
                    continue;
                List<T> constraints = constraintConcepts.stream().map(cmap::get).collect(Collectors.toList());
                if (!cdReasoner.isSatisfiable(constraints)) {
                    derive(df.getOWLSubClassOfAxiom(x, df.getOWLNothing()), constraintConcepts);
                    changed = true;
                    continue;
                }
                Set<OWLDataProperty> vars = Tools.dataProperties(constraints);
                for (Map.Entry<OWLClass, T> d : cmap.entrySet()) {
                    if (!supers.contains(d.getKey())
                            && vars.containsAll(JavaConverters.setAsJavaSet(d.getValue().getOWLDataProperties()))
                            && cdReasoner.implies(constraints, d.getValue())) {
                        derive(df.getOWLSubClassOfAxiom(x, d.getKey()), constraintConcepts);
                        changed = true;
                    }
                }
            }
        }
        ClassificationMap res = new ClassificationMap();
        Set<OWLClass> all = ont.getClassesInSignature();
        for (OWLClass x : all) {
            if (elk.isSatisfiable(x)) {
                superClasses(x).forEach(s -> res.addBinding(x, s));
            } else {
                all.forEach(s -> res.addBinding(x, s));
                res.addBinding(x, df.getOWLNothing());
            }
        }
        return res;
    }

    private void derive(OWLSubClassOfAxiom axiom, List<OWLClass> from) {
        derivations.put(axiom, new ArrayList<>(from));
        extOnt.ontology().getOWLOntologyManager().addAxiom(extOnt.ontology(), axiom);
    }

    /** The named superclasses of x, x itself included, owl:Thing left out. */
    private Set<OWLClass> superClasses(OWLClass x) {
        Set<OWLClass> res = new HashSet<>(elk.getSuperClasses(x, false).getFlattened());
        res.addAll(elk.getEquivalentClasses(x).getEntities());
        res.add(x);
        res.remove(OWLManager.getOWLDataFactory().getOWLThing());
        return res;
    }

    public Map<OWLSubClassOfAxiom, List<OWLClass>> getDerivations() {
        return derivations;
    }

    /** The definitions of the fresh names, after classify. */
    public Collection<OWLAxiom> getDefinitions() {
        return definitions.values();
    }

    public CDReasonerWithStatistics<T> getCDReasoner() {
        return cdReasoner;
    }

    /** ELK over the saturated ontology, after classify. */
    public ElkReasoner getElk() {
        return elk;
    }
}
