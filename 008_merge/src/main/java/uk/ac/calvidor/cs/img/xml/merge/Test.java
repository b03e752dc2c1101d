/*
 * Loads Test's array class by name and reduces it to its component type, Test itself. It caches
 * that class in testClass, prints it, then prints the same Object twice.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import java.io.PrintStream;

public class Test
{
  private static Object variable = new Object();
  static Class testClass;

  public static void main (String[] args)
  {
    PrintStream out = System.out;
    Class c = testClass;
    if (c == null)
      {
	c = classForName ("[Luk.ac.calvidor.cs.img.xml.merge.Test;", false);
	testClass = c;
      }
    out.println (c);
    System.out.println (variable);
    System.out.println (variable);
  }

  /**
   * Loads the named class; unless arrayType is set, returns its component type.
   * @throws NoClassDefFoundError
   */
  static Class classForName(String className, boolean arrayType)
  {
    try {
      Class c = Class.forName(className);
      if (!arrayType) {
	// With arrayType false, an array name such as the one main passes yields its element class.
	c = c.getComponentType();
      }
      return c;
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError( ( e.getMessage() ));
    }
  }
}
