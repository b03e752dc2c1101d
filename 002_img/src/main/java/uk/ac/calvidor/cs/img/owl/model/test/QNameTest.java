package uk.ac.calvidor.cs.img.owl.model.test;

import junit.framework.TestCase;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.QName;

/**
 * Tests the QName accessors.
 */
public class QNameTest extends TestCase
{
	private OWLDataFactory factory;

	/**
	 * Constructor.
	 * 
	 * @param name The name of the test.
	 * @param fact The OWLDataFactory to use.
	 */
	public QNameTest( String name, OWLDataFactory fact )
	{
		super( name );
		
		factory = fact;
	}

	/**
	 * Tests the qualified name, namespace and local name accessors.
	 */
	public void testAccessors()
	{
		QName qualSet = factory.getQName();
		QName partsSet = factory.getQName();
		
		// The namespace and local parts taken from a full name must rebuild the same qualified
		// name when set separately.
		qualSet.setQualifiedName( "http://www.ontology-host.example/ontologies#aConcept" );
		partsSet.setNamespace( qualSet.getNamespace() );
		partsSet.setLocal( qualSet.getLocal() );
		
		assertTrue( qualSet.getQualifiedName().equals( partsSet.getQualifiedName() ) );

		// A name with no separator must give an empty namespace and the whole string as the local
		// part.
		qualSet.setQualifiedName( "abcdefg" );
		assertTrue( ( qualSet.getNamespace().equals( "" ) && qualSet.getLocal().equals( "abcdefg" ) ) );
	}
}
