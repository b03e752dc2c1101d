/*
 * Assembles one JUnit suite that runs the model tests against a single SimpleOWLDataFactory
 * instance. suite() passes that same factory to every test and the same visitor adapter to
 * VisitorTest. Tests built with the suite as an argument keep a reference to it, so they can
 * append further tests to it while they run. main hands the suite to the text runner.
 */
package uk.ac.calvidor.cs.img.owl.model.impl.test;

import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLObjectVisitorAdapter;
import uk.ac.calvidor.cs.img.owl.model.event.test.OWLDataFactoryEventTest;
import uk.ac.calvidor.cs.img.owl.model.impl.SimpleOWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.test.PropertyAssociationTest;
import uk.ac.calvidor.cs.img.owl.model.test.QNameTest;
import uk.ac.calvidor.cs.img.owl.model.test.RestrictionTest;
import uk.ac.calvidor.cs.img.owl.model.test.VisitorTest;

/**
 * @description Drives, in a single suite, all the test cases for the api with
 * a default factory (obj. SimpleOWLDataFactory.getInstance())
 */
public class SimpleImplBuildTest extends TestCase {

    /** 
    * The "default constructor for a Suite" pattern
    */
    public SimpleImplBuildTest(String name) { 
        super(name);
    }
    
    public static TestSuite suite() {
        TestSuite suite= new TestSuite();
        OWLDataFactory fact= SimpleOWLDataFactory.getInstance();
        OWLObjectVisitorAdapter visitor= new OWLObjectVisitorAdapter();
        suite.addTest(new OWLDataFactoryEventTest(suite, fact));
        // QNameTest is a plain TestCase, so JUnit uses this name to find the test method by
        // reflection; it must match testAccessors exactly.
        suite.addTest(new QNameTest("testAccessors", fact));
        suite.addTest(new RestrictionTest(suite, fact));
        suite.addTest(new PropertyAssociationTest(suite, fact));
        suite.addTest(new VisitorTest(suite, fact, visitor));
        return suite;
    }
    
    
    public static void main(String[] args) { 
        TestRunner.run(suite()); 
    }
    
}
