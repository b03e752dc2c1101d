package de.tornerex.inf.lat.model.data;

import java.util.LinkedHashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLClass;

/** A domain element of a model: its name, the concept names it belongs to and its edges. */
public class Element {
    private final String name;
    private final Set<OWLClass> types = new LinkedHashSet<>();
    private final Set<Relation> relations = new LinkedHashSet<>();

    public Element(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<OWLClass> getTypes() {
        return types;
    }

    public Set<Relation> getRelations() {
        return relations;
    }

    @Override
    public String toString() {
        return name + types;
    }
}
