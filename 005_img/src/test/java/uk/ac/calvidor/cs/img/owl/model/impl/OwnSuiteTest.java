package uk.ac.calvidor.cs.img.owl.model.impl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.impl.test.SimpleImplBuildTest;

/**
 * The project's own JUnit 3 suites, as their mains run them: they add tests to themselves while
 * they run, which JUnit 3.8's TestSuite allows.
 */
public class OwnSuiteTest extends TestCase {
    public static Test suite() {
        TestSuite suite = new TestSuite("005 owl.model suites");
        suite.addTest(SimpleImplBuildTest.suite());
        suite.addTest(SpecificOWLObjectTest.suite());
        return suite;
    }
}
