package uk.ac.calvidor.cs.img.owl.model.event.test;

import junit.framework.Assert;
import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.event.OWLListEventProducer;
import uk.ac.calvidor.cs.img.owl.model.event.OWLListListener;
import uk.ac.calvidor.cs.img.owl.model.test.OWLDataFactoryTest;
import uk.ac.calvidor.cs.img.owl.model.test.OWLListTest;
import uk.ac.calvidor.cs.img.owl.model.test.OWLObjectTest;

/**
 * @description The factory tests, whose list tests also listen to the list and check the events
 * each change sends.
 */
public class OWLDataFactoryEventTest extends OWLDataFactoryTest {

    public OWLDataFactoryEventTest(TestSuite suite, OWLDataFactory factory) {
        super(suite, factory);
    }

    protected OWLObjectTest createOWLObjectTest(TestSuite suite, OWLObject object) {
        return new OWLObjectTest(suite, object) {
            protected OWLListTest createOWLListTest(OWLObject object, OWLList list) {
                return new OWLListEventTest(object, list);
            }
        };
    }

    /**
     * Runs the list tests while listening: each event is noted as its kind (+ added, - removed,
     * ~ changed), its interval and how many objects it carries.
     */
    static class OWLListEventTest extends OWLListTest implements OWLListListener {
        private StringBuffer events= new StringBuffer();

        OWLListEventTest(OWLObject owlObject, OWLList list) {
            super(owlObject, list);
        }

        public void testMethods() {
            ((OWLListEventProducer) this.list).addOWLListListener(this);
            super.testMethods();
            ((OWLListEventProducer) this.list).removeOWLListListener(this);
            // insert, insertAt, setAt, setAll of 2, removeAt twice, insertAll of 2, removeAll of 2
            Assert.assertEquals("+0,0:1 +0,0:1 ~0,0:1 ~0,1:2 -0,0:1 -0,0:1 +0,1:2 -0,1:2 ",
                this.events.toString());
        }

        private void note(String kind, OWLObject source, OWLObject[] objects, int index0, int index1) {
            Assert.assertSame(this.list, source);
            this.events.append(kind + index0 + "," + index1 + ":" + objects.length + " ");
        }

        public void intervalAdded(OWLObject source, OWLObject[] added, int index0, int index1) {
            this.note("+", source, added, index0, index1);
        }

        public void intervalRemoved(OWLObject source, OWLObject[] removed, int index0, int index1) {
            this.note("-", source, removed, index0, index1);
        }

        public void contentsChanged(OWLObject source, OWLObject[] replaced, int index0, int index1) {
            this.note("~", source, replaced, index0, index1);
        }
    }
}
