/*
 * Checks that a property set through the specific setter of a data or individual association is
 * the same instance the generic getProperty returns. runTest does not call the inherited runTest.
 * As a result, neither the ObjectTest checks nor the OWLObject sweep that adds tests to the suite
 * run for this case.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import junit.framework.Assert;
import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.DataAssociation;
import uk.ac.calvidor.cs.img.owl.model.DataProperty;
import uk.ac.calvidor.cs.img.owl.model.IndividualAssociation;
import uk.ac.calvidor.cs.img.owl.model.IndividualProperty;
import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;

/**
 * @description tests what makes add *PropertyAssociations
 *
 */
public class PropertyAssociationTest extends OWLDataFactoryTest {
    
    public PropertyAssociationTest(TestSuite suite, OWLDataFactory fact) { 
        super(suite, fact);
    }

    public void runTest() throws Throwable {
        this.testDataAssociation();
        this.testIndividualAssociation();
    }
    
    private void testDataAssociation() {
        DataProperty prop= this.getFactory().getDataProperty();
        DataAssociation assoc= this.getFactory().getDataAssociation();
        assoc.setDataProperty(prop);
        // == compares identity, so the generic accessor must return the very object the specific
        // setter stored.
        Assert.assertTrue(assoc.getDataProperty() == assoc.getProperty());
    }
    
    private void testIndividualAssociation() {
        IndividualProperty prop= this.getFactory().getIndividualProperty();
        IndividualAssociation assoc= this.getFactory().getIndividualAssociation();
        assoc.setIndividualProperty(prop);
        Assert.assertTrue(assoc.getIndividualProperty() == assoc.getProperty());
    }
   
}
