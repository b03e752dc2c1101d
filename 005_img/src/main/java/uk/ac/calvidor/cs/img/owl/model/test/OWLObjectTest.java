/*
 * Checks one OWLObject's list-returning methods and its link to a factory, and appends an
 * OWLListTest to a shared suite for each list it finds. runTest runs the inherited ObjectTest
 * checks, then testListMethods, then testContainedObjects. testListMethods uses selectListMethods
 * to find declared methods whose return type is assignable to OWLList, calls each twice, and
 * requires a non-null result that is equal on both calls.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * @description Tests all the methods returning an OWL List for an OWLObject
 */
public class OWLObjectTest extends ObjectTest {
    
    private OWLObject object;
    private TestSuite listTestSuite;
    
    public OWLObjectTest(TestSuite suite, OWLObject object) { 
        super(object.getClass().getName(), object);
        this.object= object;
        this.listTestSuite= suite;
    }
    
    public void runTest() throws Throwable {
        super.runTest();
        this.testListMethods();
        this.testContainedObjects();
    }

    private Method[] selectListMethods() {
        Class clazz= this.object.getClass();
        Method[] declaredMethods= clazz.getDeclaredMethods();
        List list= new ArrayList();
        int i;
        for (i= 0; i < declaredMethods.length; i++) { 
            Class retnType= declaredMethods[i].getReturnType();
            // The conditional loads the OWLList class and caches it in owlListClass on the first
            // check, then reuses the cached class for later ones.
            if ((owlListClass==null)
            ? (owlListClass= loadClass("uk.ac.calvidor.cs.img.owl.model.OWLList")).isAssignableFrom(retnType)
            : owlListClass.isAssignableFrom(retnType))
                list.add(declaredMethods[i]);
        }
        Object[] retn= list.toArray();
        Method[] retnM= new Method[retn.length];
        System.arraycopy(retn, 0, retnM, 0, retn.length);
        return retnM;
    }
    
    public void testContainedObjects() { 
        // Only requires that the call returns without throwing; the result is not examined.
        this.object.getContainedObjects();
        Assert.assertTrue(true);
        // instanceof is false for null, so this also requires a non-null factory.
        Assert.assertTrue(this.object.getOWLDataFactory() instanceof OWLDataFactory);
    }
    
    static Class owlListClass;
    public void testListMethods() throws InvocationTargetException {
        Method[] methods= this.selectListMethods();
        for (int i= 0; i < methods.length; i++) 
            try {
                OWLList list= (OWLList) methods[i].invoke(this.object, null);
                Assert.assertNotNull(list);
                Assert.assertEquals(list, methods[i].invoke(this.object, null));
                // listTestSuite is the suite handed down from OWLDataFactoryTest, so the list
                // tests join that same suite.
                this.listTestSuite.addTest(this.createOWLListTest(this.object, list));
            } catch (IllegalAccessException iae) {
            // the method can not be accessed...
        }
    }
    
    /**
     * Override hook that lets subclasses supply a different list test.
     */
    protected OWLListTest createOWLListTest(OWLObject object, OWLList list) { 
        return new OWLListTest(object, list);
    }
    
    static Class loadClass(String className) {
        try { 
            return Class.forName(className);
        } catch (ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }

    
}
