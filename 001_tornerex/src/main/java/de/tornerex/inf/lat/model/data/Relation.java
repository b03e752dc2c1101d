package de.tornerex.inf.lat.model.data;

import org.semanticweb.owlapi.model.OWLObjectProperty;

/** An edge of a model, seen from the element that holds it: forward means holder -r-> element2. */
public class Relation {
    private final OWLObjectProperty roleName;
    private final Element element2;
    private final boolean forward;
    private final boolean backward;

    public Relation(OWLObjectProperty roleName, Element element2, boolean forward, boolean backward) {
        this.roleName = roleName;
        this.element2 = element2;
        this.forward = forward;
        this.backward = backward;
    }

    public OWLObjectProperty getRoleName() {
        return roleName;
    }

    public Element getElement2() {
        return element2;
    }

    public boolean isForward() {
        return forward;
    }

    public boolean isBackward() {
        return backward;
    }
}
