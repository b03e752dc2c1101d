package de.tornerex.inf.lat.counterExample.relevantExamplesGenerators;

import de.tornerex.inf.lat.counterExample.data.ModelType;
import de.tornerex.inf.lat.model.data.Element;
import de.tornerex.inf.lat.model.data.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

/**
 * The canonical model of an EL ontology from a classified reasoner, rooted at a class: every
 * element stands for a concept (the root for the class, the others for fillers of existential
 * restrictions) and belongs to exactly its named subsumers; an element gets an r-successor for
 * every ∃r.F that a told superclass of its names (or the concept itself) requires. The root is thus
 * an instance of the class that is in no non-subsumer, which refutes every non-entailed
 * subsumption of the class. See ModelType for the two shapes.
 */
public class ELKRelevantCounterexampleGenerator {
    private final ModelType type;
    private OWLReasoner reasoner;
    private OWLOntology ontology;
    private final Map<OWLClassExpression, Element> compact = new HashMap<>();
    private final List<Element> elements = new ArrayList<>();

    public ELKRelevantCounterexampleGenerator(ModelType type) {
        this.type = type;
    }

    /** The elements of the model; the first one is the root. */
    public List<Element> generateModel(OWLReasoner reasoner, OWLOntology ontology, OWLClass root) {
        this.reasoner = reasoner;
        this.ontology = ontology;
        compact.clear();
        elements.clear();
        if (type == ModelType.Alpha)
            compactElement(root);
        else
            treeElement(root, new ArrayList<>(), new ArrayList<>());
        return new ArrayList<>(elements);
    }

    private Element newElement(OWLClassExpression concept) {
        Element e = new Element("d" + elements.size());
        e.getTypes().addAll(reasoner.getEquivalentClasses(concept).getEntities());
        if (!concept.isAnonymous())
            e.getTypes().add(concept.asOWLClass());
        // ELK answers only owl:Thing for the superclasses of a complex concept, so ask them of its names
        new ArrayList<>(e.getTypes()).forEach(n -> e.getTypes().addAll(reasoner.getSuperClasses(n, false).getFlattened()));
        e.getTypes().remove(OWLManager.getOWLDataFactory().getOWLThing());
        elements.add(e);
        return e;
    }

    private Element compactElement(OWLClassExpression concept) {
        Element e = compact.get(concept);
        if (e != null)
            return e;
        e = newElement(concept);
        compact.put(concept, e);
        for (OWLObjectSomeValuesFrom ex : existentials(concept, e.getTypes()))
            link(e, ex.getProperty().asOWLObjectProperty(), compactElement(ex.getFiller()));
        return e;
    }

    private Element treeElement(OWLClassExpression concept, List<OWLClassExpression> pathConcepts, List<Element> path) {
        Element e = newElement(concept);
        List<OWLClassExpression> pc = new ArrayList<>(pathConcepts);
        List<Element> p = new ArrayList<>(path);
        pc.add(concept);
        p.add(e);
        for (OWLObjectSomeValuesFrom ex : existentials(concept, e.getTypes())) {
            int i = pc.indexOf(ex.getFiller());
            link(e, ex.getProperty().asOWLObjectProperty(), i >= 0 ? p.get(i) : treeElement(ex.getFiller(), pc, p));
        }
        return e;
    }

    private static void link(Element from, OWLObjectProperty r, Element to) {
        from.getRelations().add(new Relation(r, to, true, false));
        to.getRelations().add(new Relation(r, from, false, true));
    }

    /** The ∃r.F conjuncts of the concept and of the told superclasses of its names and of owl:Thing. */
    private Set<OWLObjectSomeValuesFrom> existentials(OWLClassExpression concept, Set<OWLClass> names) {
        Set<OWLClassExpression> sups = new LinkedHashSet<>(concept.asConjunctSet());
        Stream.concat(names.stream(), Stream.of(OWLManager.getOWLDataFactory().getOWLThing())).forEach(n -> {
            ontology.getSubClassAxiomsForSubClass(n).forEach(ax -> sups.addAll(ax.getSuperClass().asConjunctSet()));
            ontology.getEquivalentClassesAxioms(n).forEach(ax -> ax.getClassExpressions()
                    .forEach(c -> sups.addAll(c.asConjunctSet())));
        });
        Set<OWLObjectSomeValuesFrom> res = new LinkedHashSet<>();
        sups.forEach(c -> {
            if (c instanceof OWLObjectSomeValuesFrom)
                res.add((OWLObjectSomeValuesFrom) c);
        });
        return res;
    }
}
