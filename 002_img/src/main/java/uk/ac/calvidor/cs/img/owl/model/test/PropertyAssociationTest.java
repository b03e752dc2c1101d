package uk.ac.calvidor.cs.img.owl.model.test;

import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.DataAssociation;
import uk.ac.calvidor.cs.img.owl.model.DataProperty;
import uk.ac.calvidor.cs.img.owl.model.IndividualAssociation;
import uk.ac.calvidor.cs.img.owl.model.IndividualProperty;
import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;

/**
 * Tests the provided property associations.
 */
public class PropertyAssociationTest extends OWLDataFactoryTest
{	
	//** constructor **//
	
	/**
	 * Creates a PropertyAssociationTest.
	 * 
	 * @param suite The test suite to add tests to.
	 * @param fact The OWLDataFactory to use.
	 */
	public PropertyAssociationTest( TestSuite suite, OWLDataFactory fact )
	{
		// Reuses the factory and suite setup but not the inherited object tests, since runTest is
		// replaced below.
		super( suite, fact );
	}
	
	//** public methods **//
	
	/**
	 * Runs the test. 
	 * 
	 * @throws Throwable Any thrown exception indicating test failure.
	 */
	public void runTest() throws Throwable
	{ 
		testDataAssociation();
		testIndividualAssociation();
	}
	
	//** private methods **//
	
	/**
	 * Tests the DataAssociation methods.
	 */
	private void testDataAssociation()
	{
		DataProperty prop = getFactory().getDataProperty();
		DataAssociation assoc = getFactory().getDataAssociation();
		
		assoc.setDataProperty( prop );
		// The specific getter must return the very instance the generic getProperty returns.
		assertTrue( ( assoc.getDataProperty() == assoc.getProperty() ) );
	}
	
	/**
	 * Tests the IndividualAssociation methods.
	 */
	private void testIndividualAssociation()
	{
		IndividualProperty prop = getFactory().getIndividualProperty();
		IndividualAssociation assoc = getFactory().getIndividualAssociation();
		
		assoc.setIndividualProperty( prop );
		// Identity, not equality, is required between the specific and generic property getters.
		assertTrue( ( assoc.getIndividualProperty() == assoc.getProperty() ) );
	}
}
