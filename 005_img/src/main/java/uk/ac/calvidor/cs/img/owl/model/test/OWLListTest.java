/*
 * Checks the access and mutation contract of one OWLList taken from an OWLObject, using the object
 * and a clone of it as two distinguishable elements. testMethods takes the list through a fixed
 * sequence of inserts, replacements and removals, and checks the length and element identity after
 * each step. testIndexOutOfBounds serves as the emptiness probe. The list must be empty when the
 * test starts, and it is left empty at the end.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import java.util.List;

import junit.framework.Assert;

import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * @description tests all incoming list methods.
 * <br>
 * In other words test from invoking OWLObjetc X.getY() all the incoming list
 * methods of a new instance of OWLObject of which module instance it is.
 */
public class OWLListTest extends ObjectTest {

    protected OWLObject owlObject;
    protected OWLList list;

    public OWLListTest(OWLObject owlObject, OWLList list) { 
        super(owlObject.getClass().getName() + ": list tests", owlObject);
        this.owlObject= owlObject;
        this.list= list;
    }
    
    public void runTest() throws Throwable {
        super.runTest();
        this.testMethods();
    }
   
    public void testMethods() {
        int events= 0;
        // The clone gives a second element distinct from owlObject, so assertSame can tell the two
        // positions apart; this requires the list to store references, not copies.
        OWLObject owlObjectClone= (OWLObject) this.owlObject.clone();
        Assert.assertNotNull(owlObjectClone);
        Assert.assertEquals(list.getLength(), 0);
        Assert.assertTrue(testIndexOutOfBounds());
        List utilList= this.list.getAsList();
        Assert.assertTrue(utilList instanceof List);
        Assert.assertEquals(utilList.size(), 0);
        this.list.insert(this.owlObject); events++;
        Assert.assertTrue(! this.testIndexOutOfBounds());
        Assert.assertSame(this.list.getAt(0), this.owlObject);
        // insertAt(0) shifts the existing element right, so [obj] becomes [clone, obj] with length
        // 2.
        this.list.insertAt(0, owlObjectClone); events++;
        Assert.assertTrue(! this.testIndexOutOfBounds());
        Assert.assertSame(this.list.getAt(0), owlObjectClone);
        Assert.assertSame(this.list.getAt(1), this.owlObject);
        Assert.assertEquals(this.list.getLength(), 2);
        // setAt replaces without shifting, so [clone, obj] becomes [obj, obj].
        this.list.setAt(0, this.owlObject); events++;
        Assert.assertTrue(! this.testIndexOutOfBounds());
        Assert.assertSame(this.list.getAt(0), this.owlObject);
        Assert.assertSame(this.list.getAt(1), this.owlObject);
        Assert.assertEquals(this.list.getLength(), 2);
        // setAll writes the array over the existing slots from index 0, giving [obj, clone] with
        // the length still 2.
        this.list.setAll(0, new OWLObject[] {this.owlObject, owlObjectClone}); 
        events++;
        Assert.assertTrue(! this.testIndexOutOfBounds());
        Assert.assertSame(this.list.getAt(0), this.owlObject);
        Assert.assertSame(this.list.getAt(1), owlObjectClone);
        Assert.assertEquals(this.list.getLength(), 2);
        // Two removeAt(0) calls are needed because the first one shifts the remaining element down
        // to index 0.
        this.list.removeAt(0);
        this.list.removeAt(0); events++;
        Assert.assertEquals(this.list.getLength(), 0);
        Assert.assertTrue(this.testIndexOutOfBounds());
        this.list.insertAll(0, new OWLObject[] {this.owlObject, owlObjectClone}); 
        events++;
        Assert.assertTrue(! this.testIndexOutOfBounds());
        Assert.assertSame(this.list.getAt(0), this.owlObject);
        Assert.assertSame(this.list.getAt(1), owlObjectClone);
        Assert.assertEquals(this.list.getLength(), 2);
        this.list.removeAll(); events++;
        Assert.assertEquals(this.list.getLength(), 0);
        Assert.assertTrue(this.testIndexOutOfBounds());

    }
    
    /**
     * Returns true only when getAt(0) throws IndexOutOfBoundsException, which in these checks
     * means the list is empty; any other exception propagates.
     */
    public boolean testIndexOutOfBounds() {
        try {
            this.list.getAt(0);
            return false;
        } catch (IndexOutOfBoundsException ioob) { 
            return true;
        }
    }
        
}
