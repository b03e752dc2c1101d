package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.CardinalityRestriction;
import uk.ac.calvidor.cs.img.owl.model.DataProperty;
import uk.ac.calvidor.cs.img.owl.model.DataRestriction;
import uk.ac.calvidor.cs.img.owl.model.IndividualProperty;
import uk.ac.calvidor.cs.img.owl.model.IndividualRestriction;
import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;

/**
 * Tests the provided Restriction implementations.
 */
public class RestrictionTest extends OWLDataFactoryTest
{
	/**
	 * This field hides the inherited factory and is never assigned; the methods use getFactory()
	 * instead.
	 */
	private OWLDataFactory factory;

	/**
	 * Cache of DataRestriction Class.
	 */
	static Class dataRestrictionClass;
	
	/**
	 * Cache of IndividualRestriction Class.
	 */
	static Class individualRestrictionClass;
	
	//** constructor **//
	
	/**
	 * Creates a RestrictionTest.
	 * 
	 * @param suite The test suite to add tests to.
	 * @param fact The OWLDataFactory to use.
	 */
	public RestrictionTest( TestSuite suite, OWLDataFactory fact )
	{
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
		// The inherited runTest is not called, so no OWLObject tests are added from this class.
		testCardinalityAccessors();
		testDataPropertyAccessors();
		testIndividualPropertyAccessors();
	}
	
	//** private methods **//
	
	/**
	 * Tests the cardinality accessors.
	 */
	private void testCardinalityAccessors()
	{
		CardinalityRestriction restriction = getFactory().getIndividualCardinalityRestriction();
		
		//sets a plain cardinality restriction and reads the object
		//back with its max value
		int n = 10;
		restriction.setAtMost( n );
		// With atLeast equal to atMost, isExactly must be true; here both are 10.
		restriction.setAtLeast( restriction.getAtMost() );
		assertTrue( restriction.isExactly() );
		
		//set a range, must not be exactly
		restriction.setAtMost( n );
		// A lower bound of 10/2 = 5 against an upper bound of 10 is a range, so isExactly must be
		// false.
		restriction.setAtLeast( restriction.getAtMost() / 2 );
		assertTrue( !restriction.isExactly() );
		
		//set to exactly
		restriction.setExactly( n );
		assertTrue( ( restriction.getAtLeast() == restriction.getAtMost() ) );
	}
	
	/**
	 * Tests the DataProperty accessors.
	 */
	private void testDataPropertyAccessors()
	{
		DataProperty prop = getFactory().getDataProperty();
		// The DataRestriction class is looked up once and cached in the static field on first use.
		Method[] methods = 
			selectFactoryMethods( ( null != dataRestrictionClass) ?
				dataRestrictionClass : ( dataRestrictionClass = loadClass("uk.ac.calvidor.cs.img.owl.model.DataRestriction") ) );
		
		// Each factory method that returns a DataRestriction is exercised with the same property
		// instance.
		for ( int i = 0; i < methods.length; i++ )
		{
			//invoke each method and call the accessors on the object,
			//the specific getter must return the same as the generic one
			try
			{
				DataRestriction restr = ( DataRestriction )methods[ i ].invoke( getFactory(), null);
				
				restr.setDataProperty( prop );
				assertTrue( ( restr.getDataProperty() == restr.getProperty() ) );
			}
			//do not handle unauthorised accesses since only the API
			//should be tested here
			catch ( IllegalAccessException iae )
			{ }
			
			//the factory method threw an exception
			catch ( InvocationTargetException ite )
			{ }
		}
	}
	
	/**
	 * Tests the IndividualProperty accessors.
	 */
	private void testIndividualPropertyAccessors()
	{
		IndividualProperty prop = getFactory().getIndividualProperty();
		// The IndividualRestriction class is looked up and cached in the same way as the data
		// case.
		Method[] methods = 
			selectFactoryMethods( ( null != individualRestrictionClass ) ?
				individualRestrictionClass : ( individualRestrictionClass = loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualRestriction") ) );
		
		for ( int i = 0; i < methods.length; i++ )
		{
			//invoke each method and call the accessors on the object,
			//the specific getter must return the same as the generic one
			try
			{
				IndividualRestriction restr = ( IndividualRestriction )methods[ i ].invoke( getFactory(), null );
				
				restr.setIndividualProperty( prop );
				assertTrue( ( restr.getIndividualProperty() == restr.getProperty() ) );
			}
			//do not handle unauthorised accesses since only the API
			//should be tested here
			catch ( IllegalAccessException iae )
			{ }
			
			//the factory method threw an exception
			catch ( InvocationTargetException ite )
			{ }
		}
	}
	
	/**
	 * Loads and returns the specified class.
	 * 
	 * @return The Class instance.
	 */
	static Class loadClass( String className )
	{
		Class classInstance = null;
		
		try
		{ classInstance = Class.forName( className ); }

		catch( ClassNotFoundException e )
		{ throw new NoClassDefFoundError( e.getMessage() ); }
	
		return classInstance;
	}
}
