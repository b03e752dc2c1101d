/*
 * Checks that each OWLObject the factory builds accepts the shared visitor adapter without
 * throwing. testAccept selects the factory methods whose return type is assignable to OWLObject
 * and calls accept on a fresh instance from each. runTest does not call the inherited runTest, so
 * no tests are added to the suite.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.Method;

import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.OWLObjectVisitorAdapter;

/**
 * @description test case on visitors, all OWLObjects
 */
public class VisitorTest extends OWLDataFactoryTest {
    
    OWLObjectVisitorAdapter visitor;
    
    public VisitorTest(TestSuite suite, OWLDataFactory factory, OWLObjectVisitorAdapter visitor) { 
        super(suite, factory);
        this.visitor= visitor;
    }
    
    public void runTest() throws Throwable {
        this.testAccept();
    }
    
    /**
     * Static field of its own, hiding the field of the same name in OWLDataFactoryTest; it is
     * filled on first use.
     */
    static Class owlObjectClass;
    public void testAccept() throws Throwable {
        Method[] methods= this.selectFactoryMethods((owlObjectClass==null) 
            ? (owlObjectClass= loadClass("uk.ac.calvidor.cs.img.owl.model.OWLObject"))
            : owlObjectClass);
        for (int i= 0; i < methods.length; i++) 
            try {
                // Only IllegalAccessException is skipped, so a failing factory method or accept
                // call fails the test.
                OWLObject obj= (OWLObject) methods[i].invoke(this.factory, null);
                obj.accept(visitor);
            } catch (IllegalAccessException ex) {
            // inaccessible methods are skipped
        }
        return;
    }
    
    static Class loadClass(String className) {
        try { 
            return Class.forName(className);
        } catch (ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
