/*
 * Runs the shared OWLObjectTest against one default-handler And proxy built by the factory's
 * package-private getOWLObject, which is why this test lives in the same package.
 */
package uk.ac.calvidor.cs.img.owl.model.impl;

import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.test.OWLObjectTest;

public class SpecificOWLObjectTest extends TestCase {
  static Class andClass;
  
  public SpecificOWLObjectTest(String name) {
    super(name);
  }
  
  public static TestSuite suite() {
    TestSuite suite = new TestSuite();
    // Loads and caches And lazily, the same way the factory getters do.
    OWLObject obj = SimpleOWLDataFactory.getOWLObject(andClass == null ?
    andClass = loadClass("uk.ac.calvidor.cs.img.owl.model.And") :
    andClass);
    suite.addTest(new OWLObjectTest(suite, obj));
    return suite;
  }
  
  public static void main(String[] args) {
    TestRunner.run(suite());
  }
  
 static Class loadClass(String name) {
	try {
		Class clazz = Class.forName(name);
		return clazz;
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
  }
}
