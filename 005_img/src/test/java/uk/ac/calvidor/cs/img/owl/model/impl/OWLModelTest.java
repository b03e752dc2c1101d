/*
 * Tests SimpleOWLDataFactory objects for cloning, the objects each one contains, and list
 * listeners that follow the objects held in a list. Each test takes its objects from the factory
 * and checks them through the model interfaces.
 */
package uk.ac.calvidor.cs.img.owl.model.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import uk.ac.calvidor.cs.img.owl.model.And;
import uk.ac.calvidor.cs.img.owl.model.IndividualCardinalityRestriction;
import uk.ac.calvidor.cs.img.owl.model.OWLClass;
import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.Ontology;
import uk.ac.calvidor.cs.img.owl.model.QName;
import uk.ac.calvidor.cs.img.owl.model.event.GraphListenerStrategy;
import uk.ac.calvidor.cs.img.owl.model.event.OWLListEventProducer;
import uk.ac.calvidor.cs.img.owl.model.event.OWLListListener;

/** What the project's own suite does not check. */
public class OWLModelTest {
    /**
     * The factory is a shared instance; each test asks it for new objects and does not rely on any
     * earlier state.
     */
    private final OWLDataFactory f = SimpleOWLDataFactory.getInstance();

    @Test
    public void cloneKeepsTheHandlersBehaviour() {
        QName q = f.getQName();
        q.setQualifiedName("http://a.example/o#Dog");
        // The clone must keep the qualified name set on the original.
        assertEquals("http://a.example/o#Dog", ((QName) q.clone()).getQualifiedName());
        IndividualCardinalityRestriction r = f.getIndividualCardinalityRestriction();
        r.setExactly(2);
        IndividualCardinalityRestriction copy = (IndividualCardinalityRestriction) r.clone();
        // The copy starts as exactly 2; setting at-most 5 on it must turn exactly off, so the
        // clone still runs the restriction's own setter logic.
        copy.setAtMost(5);
        assertFalse(copy.isExactly());
    }

    @Test
    public void containedObjectsAreTheOWLObjectsOnly() {
        QName q = f.getQName();
        q.setQualifiedName("http://a.example/o#Dog");
        OWLClass c = f.getOWLClass();
        c.setName(q);
        // A QName contains no model objects, while a class contains just its name.
        assertEquals(0, q.getContainedObjects().length);
        assertArrayEquals(new Object[] {q}, c.getContainedObjects());
    }

    @Test
    public void graphListenerHearsTheListsOfObjectsWhileTheyAreInTheList() {
        final List<OWLObject> heard = new ArrayList<OWLObject>();
        OWLListListener listener = new OWLListListener() {
            public void intervalAdded(OWLObject list, OWLObject[] added, int i0, int i1) { heard.add(list); }
            public void intervalRemoved(OWLObject list, OWLObject[] removed, int i0, int i1) { heard.add(list); }
            public void contentsChanged(OWLObject list, OWLObject[] replaced, int i0, int i1) { heard.add(list); }
        };
        Ontology onto = f.getOntology();
        And and = f.getAnd();
        OWLList classes = onto.getClasses(), operands = and.getOperands();
        ((OWLListEventProducer) classes).addOWLListListener(listener, new GraphListenerStrategy() {
            public boolean follow(OWLObject object) { return true; }
        });
        classes.insert(and);
        operands.insert(f.getOWLClass());
        classes.removeAt(0);
        operands.insert(f.getThing());
        // Inserting and is heard on classes; the operand insert while and is in classes is heard
        // on operands; the removal is heard on classes; the last insert comes after and left the
        // list and is not heard, giving three entries.
        assertEquals(List.of(classes, operands, classes), heard);
    }
}
