package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Tests the provided OWLDataFactory implementation.
 */
public class OWLDataFactoryTest extends ObjectTest
{
	private TestSuite suite;
	
	/**
	 * The OWLDataFactory to be tested.
	 */
	protected OWLDataFactory factory;
	
	/**
	 * Cache of OWLObject Class.
	 */
	static Class owlObjectClass;
	
	//** constructor **//
	
	/**
	 * Creates an OWLDataFactoryTest.
	 * 
	 * @param suite The TestSuite to add tests to.
	 * @param factory The OWLDataFactory to be tested.
	 */
	public OWLDataFactoryTest( TestSuite suite, OWLDataFactory factory )
	{
		// The factory's class name becomes the JUnit test name, so each factory under test reports
		// separately.
		super( factory.getClass().getName(), factory );
		
		this.factory = factory;
		this.suite = suite;
	}
	
	//** protected methods **//
	
	/**
	 * Gets the TestSuite to add tests to.
	 * 
	 * @return The TestSuite to add tests to.
	 */
	protected TestSuite getSuite() { return suite; }
	
	/**
	 * Gets the OWLDataFactory to be tested.
	 * 
	 * @return The OWLDataFactory to be tested.
	 */
	protected OWLDataFactory getFactory() { return factory; }
	
	/**
	 * Runs the test. Creates a test for each of the OWLObjects 
	 * provided by the tested factory.
	 * 
	 * @throws Throwable Any thrown exception indicating test failure.
	 */
	public void runTest() throws Throwable
	{
		// The inherited checks run first; the per-object tests are only added to the suite
		// afterwards, so they run later in the same suite.
		super.runTest();
		testOWLObjectMethods();
	}
	
	/**
	 * Adds a test for each OWLObject provided by the factory to the suite.
	 */
	private void testOWLObjectMethods() throws Throwable
	{
		//get the OWLObjects and test each
		Method[] methods = 
			selectFactoryMethods( (null != owlObjectClass) ?
				owlObjectClass : ( owlObjectClass = loadClass("uk.ac.calvidor.cs.img.owl.model.OWLObject") ) );
		
		// An empty method array adds no tests and still passes.
		for ( int i = 0; i < methods.length; i++ )
		{
			//invoke each method. The OWLObject returned must not
			//be null and must differ in identity from another
			//new OWLObject of the same type
			try
			{
				// Invoking with no arguments assumes the selected factory methods take none; any
				// that do raise IllegalArgumentException, which is not caught here.
				OWLObject obj = ( OWLObject )methods[ i ].invoke( factory, null );
				
				assertNotNull( obj );
				// Two calls must yield distinct instances, so a factory that caches and returns
				// one shared object fails here.
				assertTrue( obj != methods[ i ].invoke( factory, null ) );
				
				// Each created object gets its own test added to the shared suite, which the suite
				// runs after this test.
				suite.addTest( createOWLObjectTest( suite, obj ) );
			}
			//if the call fails it is not part of the API
			catch ( IllegalAccessException iae )
			{ }
		}
	}
	
	/**
	 * Gets all the methods from the tested factory class that
	 * return objects that are instances of the requiredType
	 * 
	 * @param requiredType Type of class to refine method selection
	 * 			to.
	 */
	protected Method[] selectFactoryMethods( Class requiredType )
	{
		// getDeclaredMethods covers only methods declared on the factory's own class, not
		// inherited ones, and includes non-public methods, which then fail with
		// IllegalAccessException when invoked.
		Class clazz = factory.getClass();
		Method[] declaredMethods = clazz.getDeclaredMethods();
		List list = new ArrayList();
		
		for ( int i = 0; i < declaredMethods.length; i++ )
		{
			Class retnType = declaredMethods[ i ].getReturnType();
			
			// Subtypes also match, so a method returning any OWLObject subclass is selected.
			if ( requiredType.isAssignableFrom( retnType ) )
			{ list.add( declaredMethods[ i ] ); }
		}
		
		// The copy into a Method array is needed because the untyped toArray returns Object[].
		Object[] retn = list.toArray();
		Method[] retnM = new Method[retn.length];
		System.arraycopy( retn, 0, retnM, 0, retn.length );
		
		return retnM;
	}
	
	/**
	 * Creates an OWLObjectTest instance.
	 * 
	 * @param suite The TestSuite to add tests to.
	 * @param object The OWLObject to be tested.
	 * 
	 * @return An OWLObjectTest instance.
	 */
	protected OWLObjectTest createOWLObjectTest( TestSuite suite, OWLObject object )
	{
		return new OWLObjectTest( suite, object );
	}
	
	/**
	 * Loads and returns the specified class.
	 * 
	 * @return The Class instance.
	 */
	static Class loadClass( String className )
	{
		// A missing class is turned into an Error, so it is not caught by the
		// IllegalAccessException handlers in the callers.
		Class classInstance = null;
		
		try
		{ classInstance = Class.forName( className ); }

		catch( ClassNotFoundException e )
		{ throw new NoClassDefFoundError( e.getMessage() ); }
	
		return classInstance;
	}
}
