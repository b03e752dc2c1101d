/*
 * Holds the version text printed directly after the program name.
 */
package uk.ac.calvidor.cs.img.xml.merge;

public class Version
{
  public static final String VERSION="-1.0.5";
}
