package uk.ac.calvidor.cs.img.owl.model.test;

import java.util.List;

import uk.ac.calvidor.cs.img.owl.model.OWLList;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;

/**
 * Tests the provided OWLList implementation.
 */
public class OWLListTest extends ObjectTest
{
	/**
	 * The OWLObject to test.
	 */
	protected OWLObject owlObject;
	
	/**
	 * The list to test.
	 */
	protected OWLList list;
	
	//** constructor **//
	
	/**
	 * Creates an OWLListTest.
	 * 
	 * @param owlObject The OWLObject to test.
	 * @param list The list to test.
	 */
	public OWLListTest( OWLObject owlObject, OWLList list )
	{
		// The suffix keeps list tests distinct by name from the object test for the same class.
		super( owlObject.getClass().getName() + ": list tests", owlObject );
		
		this.owlObject = owlObject;
		this.list = list;
	}
	
	//** public methods **//

	/**
	 * Runs the test. 
	 * 
	 * @throws Throwable Any thrown exception indicating test failure.
	 */
	public void runTest() throws Throwable
	{
		super.runTest();
		testMethods();
	}
	
	/**
	 * Tests the access methods on the list.
	 */
	public void testMethods()
	{
		//the number of list events generated
		int events = 0;
		// The clone supplies a second object, so the checks below can tell positions apart by
		// identity.
		OWLObject owlObjectClone = ( OWLObject )owlObject.clone();
		
		assertNotNull( owlObjectClone );
		
		//list must be empty
		assertEquals( list.getLength(), 0 );
		// Reading index 0 of an empty list must throw; this shows the list started empty.
		assertTrue( testIndexOutOfBounds() );
		
		//test getAsList()
		List utilList = list.getAsList();
		assertTrue( utilList instanceof List );
		assertEquals( utilList.size(), 0 );
		
		//insert a new object and check it's the first
		list.insert( owlObject );
		events++;
		assertTrue( !testIndexOutOfBounds() );
		assertSame( list.getAt( 0 ), owlObject );
		
		// insertAt(0) shifts the existing item right, so the clone goes first and the original
		// moves to index 1.
		list.insertAt( 0, owlObjectClone );
		events++;
		assertTrue( !testIndexOutOfBounds() );
		assertSame( list.getAt( 0 ), owlObjectClone );
		assertSame( list.getAt( 1 ), owlObject );
		
		//length must be 2, the set should match the object
		assertEquals( list.getLength(), 2 );
		// setAt replaces without changing the length, leaving the same object at both indices.
		list.setAt( 0, owlObject );
		events++;
		assertTrue( !testIndexOutOfBounds() );
		assertSame( list.getAt( 0 ), owlObject );
		assertSame( list.getAt( 1 ), owlObject );
		
		//setting all changes the list
		assertEquals( list.getLength(), 2 );
		// setAll starting at 0 overwrites both existing slots in order.
		list.setAll( 0, new OWLObject[]{ owlObject, owlObjectClone } );
		events++;
		assertTrue( !testIndexOutOfBounds() );
		assertSame( list.getAt( 0 ), owlObject );
		assertSame( list.getAt( 1 ), owlObjectClone );
		
		//check the object was removed at the first item
		assertEquals( list.getLength(), 2 );
		// Removing index 0 twice empties a two-element list because the second item shifts down.
		list.removeAt( 0 );
		list.removeAt( 0 );
		// The events counter is never checked against the list; it only records how many mutating
		// steps were made.
		events++;
		assertEquals( list.getLength(), 0 );
		assertTrue( testIndexOutOfBounds() );
		
		list.insertAll( 0, new OWLObject[]{ owlObject, owlObjectClone } );
		events++;
		assertTrue( !testIndexOutOfBounds() );
		assertSame( list.getAt( 0 ), owlObject );
		assertSame( list.getAt( 1 ), owlObjectClone );
		
		assertEquals( list.getLength(), 2 );
		list.removeAll();
		events++;
		assertEquals( list.getLength(), 0 );
		assertTrue( testIndexOutOfBounds() );
	}
	
	/**
	 * Tests that an IndexOutOfBoundsException is thrown when an attempt is
	 * made to access the first item of the list.
	 * 
	 * @return True if the exception is thrown.
	 */
	public boolean testIndexOutOfBounds()
	{
		try
		{
			list.getAt( 0 );
			return false;
		}
		catch ( IndexOutOfBoundsException ioob )
		{ return true; }
	}
}
