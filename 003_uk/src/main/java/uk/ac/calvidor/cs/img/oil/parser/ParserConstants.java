/*
 * Integer parser option codes: severities IGNORE through SKIP, and switches OFF/ON reusing values
 * 0 and 1.
 */
package uk.ac.calvidor.cs.img.oil.parser;

public class ParserConstants {
  public static final int IGNORE=0;
  public static final int WARN=1;
  public static final int ERROR=2;
  public static final int SKIP=3;
  public static final int OFF=0;
  public static final int ON=1;
}
