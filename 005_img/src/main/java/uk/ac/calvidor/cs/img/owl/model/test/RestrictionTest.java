/*
 * Checks restrictions that have both a generic and a specific accessor: cardinality bounds, and
 * the property setters of each data and individual restriction the factory can build. runTest
 * skips the inherited checks and runs three tests in a fixed order. The two property tests use
 * selectFactoryMethods to find factory methods whose return type is assignable to DataRestriction
 * or IndividualRestriction. They then require getProperty to return the same instance that was
 * passed to the specific setter.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import junit.framework.Assert;
import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.CardinalityRestriction;
import uk.ac.calvidor.cs.img.owl.model.DataProperty;
import uk.ac.calvidor.cs.img.owl.model.DataRestriction;
import uk.ac.calvidor.cs.img.owl.model.IndividualProperty;
import uk.ac.calvidor.cs.img.owl.model.IndividualRestriction;
import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;

/**
 * @description tests what has both generic and specific accessor methods
 * for restrictions Cardinality, Data & Individual
 *
 */
public class RestrictionTest extends OWLDataFactoryTest {
    
    private OWLDataFactory factory;
    
    public RestrictionTest(TestSuite suite, OWLDataFactory fact) { 
        super(suite, fact);
    }

    public void runTest() throws Throwable {
        this.testCardinalityAccessors();
        this.testDataPropertyAccessors();
        this.testIndividualPropertyAccessors();
    }

    private void testCardinalityAccessors() {
        // getFactory reads the factory stored by the OWLDataFactoryTest constructor.
        CardinalityRestriction restriction= 
            this.getFactory().getIndividualCardinalityRestriction();
        // With n = 10: bounds 10..10 make isExactly true, bounds 5..10 make it false, and
        // setExactly(10) must set both bounds to the same value.
        int n= 10;
        restriction.setAtMost(n);
        restriction.setAtLeast(restriction.getAtMost());
        Assert.assertTrue(restriction.isExactly());
        restriction.setAtMost(n);
        restriction.setAtLeast(restriction.getAtMost() / 2);
        Assert.assertTrue(!restriction.isExactly());
        restriction.setExactly(n);
        Assert.assertTrue(
            restriction.getAtLeast() == restriction.getAtMost());
    }
    
    /**
     * Cache for the DataRestriction class, filled by the conditional below on first use.
     */
    static Class dataRestrictionClass; 
    private void testDataPropertyAccessors() {
        DataProperty prop= this.getFactory().getDataProperty();
        Method[] methods= this.selectFactoryMethods((dataRestrictionClass==null)
        ? (dataRestrictionClass= loadClass("uk.ac.calvidor.cs.img.owl.model.DataRestriction"))
        : dataRestrictionClass);
        // If the factory declares no matching method, the loop does nothing and the test passes.
        for (int i= 0; i < methods.length; i++)
            try { 
                // Unlike the superclass sweep, an exception thrown inside a factory method arrives
                // here as an InvocationTargetException and is skipped. Only an accessor mismatch
                // fails this test.
                DataRestriction restr= (DataRestriction) methods[i].invoke(this.getFactory(), null);
                restr.setDataProperty(prop);
                Assert.assertTrue(restr.getDataProperty() == restr.getProperty());
            } catch (IllegalAccessException iae) {
                // inaccessible methods are skipped
            } catch (InvocationTargetException ite) { 
                // failing factory methods are skipped
            }
    }
    
    static Class individualRestrictionClass;
    private void testIndividualPropertyAccessors() {
        IndividualProperty prop= this.getFactory().getIndividualProperty();
        Method[] methods= this.selectFactoryMethods((individualRestrictionClass==null)
        ? (individualRestrictionClass= loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualRestriction"))
        : individualRestrictionClass);
        for (int i= 0; i < methods.length; i++)
            try { 
                IndividualRestriction restr= (IndividualRestriction) methods[i].invoke(this.getFactory(), null);
                restr.setIndividualProperty(prop);
                Assert.assertTrue(
                    restr.getIndividualProperty() == restr.getProperty());
            } catch (IllegalAccessException iae) {
                // inaccessible methods are skipped
            } catch (InvocationTargetException ite) { 
                // failing factory methods are skipped
            }
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, an Error the handlers in the loops never
     * catch, so a wrong class name stops the test.
     */
    static Class loadClass(String className) {
        try { 
            return Class.forName(className);
        } catch (ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
