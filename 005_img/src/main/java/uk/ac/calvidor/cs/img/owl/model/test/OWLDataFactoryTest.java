/*
 * Calls every factory method that returns an OWLObject and, for each object it gets, adds an
 * OWLObjectTest to a shared suite. runTest first runs the inherited ObjectTest checks, then
 * testOWLObjectMethods. That method finds the factory methods through selectFactoryMethods, calls
 * each one twice, and requires a non-null result and a different instance on each call. Subclasses
 * reuse selectFactoryMethods for narrower return types and can override createOWLObjectTest to
 * change which test is appended.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * @description Basic test on the product of an OWLDataFactory implementation
 *
 * OWLDataFactoryTest implements {@link #runTest()} invoking {@link #testOWLObjectMethods()}
 * that tests all the object return methods for the methods of the given
 * OWLDataFactory that have as return type values that <strong>are</strong>
 * assignable at OWLObject.
 */
public class OWLDataFactoryTest extends ObjectTest {

    /**
     * Suite that receives the generated OWLObjectTest cases; since it is the one the caller passed
     * in, the new tests land in the enclosing suite.
     */
    private TestSuite suite;
    protected OWLDataFactory factory;
    
    /** 
    * The "self reference inclusive constructor" pattern
    */
    public OWLDataFactoryTest(TestSuite suite, OWLDataFactory factory) { 
        super(factory.getClass().getName(), factory);
        this.factory= factory;
        this.suite= suite;
    }
    
    protected TestSuite getSuite() { 
        return this.suite;
    }
    
    protected OWLDataFactory getFactory() { 
        return this.factory;
    }
    
    public void runTest() throws Throwable {
        super.runTest();
        this.testOWLObjectMethods();
    }
    
    /**
     * Cache for the OWLObject class, filled by the conditional in testOWLObjectMethods on first
     * use and reused afterwards.
     */
    static Class owlObjectClass;
    private void testOWLObjectMethods() throws Throwable {
        Method[] methods= this.selectFactoryMethods((owlObjectClass==null)
            ? (owlObjectClass= loadClass("uk.ac.calvidor.cs.img.owl.model.OWLObject"))
            : owlObjectClass);
        for (int i= 0; i < methods.length; i++) 
            try {
                // A null argument array only fits methods that take no parameters. An
                // IllegalAccessException from a non-public declared method is swallowed below, but
                // an InvocationTargetException is not caught and fails the test.
                OWLObject obj= (OWLObject) methods[i].invoke(this.factory, null);
                Assert.assertNotNull(obj);
                Assert.assertTrue(obj != methods[i].invoke(this.factory, null));
                suite.addTest(this.createOWLObjectTest(suite, obj));
            } catch (IllegalAccessException iae) {
            // inaccessible methods are skipped
        }
    }
    
    protected Method[] selectFactoryMethods(Class requiredType) {
        Class clazz= this.factory.getClass();
        // getDeclaredMethods covers only methods declared on the concrete factory class, private
        // ones included, and no inherited ones.
        Method[] declaredMethods= clazz.getDeclaredMethods();
        List list= new ArrayList();
        int i;
        for (i= 0; i < declaredMethods.length; i++) { 
            Class retnType= declaredMethods[i].getReturnType();
            if (requiredType.isAssignableFrom(retnType))
                list.add(declaredMethods[i]);
        }
        // The raw list yields an Object[], so it is copied into a Method[] to give callers a typed
        // array.
        Object[] retn= list.toArray();
        Method[] retnM= new Method[retn.length];
        System.arraycopy(retn, 0, retnM, 0, retn.length);
        return retnM;
    }

//    Overrides in extending classes
    protected OWLObjectTest createOWLObjectTest(TestSuite suite, OWLObject object) {
        return new OWLObjectTest(suite, object);
    }
    
    
    static Class loadClass(String className) {
        try { 
            return Class.forName(className);
        } catch (ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
