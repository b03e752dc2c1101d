package uk.ac.calvidor.cs.img.owl.model.test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestSuite;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Tests a provided OWLObject implementation.
 */
public class OWLObjectTest extends ObjectTest
{
	private OWLObject object;
	private TestSuite listTestSuite;
	
	/**
	 * Cache of OWLList Class.
	 */
	static Class owlListClass;
	
	//** constructor **//
	
	/**
	 * Creates an OWLObjectTest.
	 * 
	 * @param suite The TestSuite to add tests to.
	 * @param object The OWLObject to test.
	 */
	public OWLObjectTest( TestSuite suite, OWLObject object )
	{
		// The object's class name is used as the test name.
		super( object.getClass().getName(), object );
		
		this.object = object;
		// List tests are added to the same suite the object test came from.
		listTestSuite = suite;
	}
	
	//** public methods **//
	
	/**
	 * Runs the test. Creates a test for each of the OWLLists
	 * returned by the tested OWLObject.
	 * 
	 * @throws Throwable Any thrown exception indicating test failure.
	 */
	public void runTest() throws Throwable
	{
		super.runTest();
		testListMethods();
		testContainedObjects();
	}
	
	//** private methods **//
	
	/**
	 * Gets the methods from the tested OWLObject class that return
	 * an OWLList.
	 */
	private Method[] selectListMethods()
	{
		Class clazz = object.getClass();
		Method[] declaredMethods = clazz.getDeclaredMethods();
		List list = new ArrayList();
		
		for ( int i = 0; i < declaredMethods.length; i++ )
		{
			Class retnType = declaredMethods[ i ].getReturnType();
			
			// The OWLList class is looked up once and cached in the static field on first use.
			if ( ( null != owlListClass ? owlListClass :
				( owlListClass = loadClass( "uk.ac.calvidor.cs.img.owl.model.OWLList" ) ) ).
					isAssignableFrom( retnType ) )
			{ list.add( declaredMethods[ i ] ); }
		}
		
		Object[] retn = list.toArray();
		Method[] retnM = new Method[ retn.length ];
		System.arraycopy( retn, 0, retnM, 0, retn.length );
		
		return retnM;
	}
	
	//** public accessors **//
	
	/**
	 * Tests the access methods to the contained objects.
	 */
	public void testContainedObjects()
	{
		// This only checks that getContainedObjects runs without throwing; its result is not
		// examined.
		object.getContainedObjects();
		assertTrue( true );
		
		// instanceof is false for null, so this also requires a non-null factory.
		assertTrue( object.getOWLDataFactory() instanceof OWLDataFactory );
	}
	
	/**
	 * Tests each list.
	 */
	public void testListMethods() throws InvocationTargetException
	{
		Method[] methods = selectListMethods();
		
		for ( int i = 0; i < methods.length; i++ )
		{
			try
			{
				// Only no-argument list getters can be invoked here; an InvocationTargetException
				// is declared and propagates out of the test.
				OWLList list = ( OWLList )methods[ i ].invoke( object, null );
		
				//the list must be non-null and equal to
				//another retrieved list
				assertNotNull( list );
				// Repeated calls need only return equal lists, not the same instance.
				assertEquals( list,
					methods[ i ].invoke( object, null ) );
				
				listTestSuite.addTest(
					createOWLListTest( object, list ) );
			}
			//if the method can't be invoked then it isn't
			//part of the API
			catch ( IllegalAccessException iae )
			{ }
		}
	}
	
	/**
	 * Creates an OWLListTest instance.
	 * 
	 * @param object The parent OWLObject.
	 * @param list The list to be tested.
	 * 
	 * @return An OWLListTest instance.
	 */
	protected OWLListTest createOWLListTest( OWLObject object, OWLList list )
	{
		return new OWLListTest( object, list );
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
