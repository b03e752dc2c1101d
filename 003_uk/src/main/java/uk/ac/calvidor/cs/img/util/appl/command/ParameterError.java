/*
 * Holds the fixed error text that Parameter uses when it refuses a value's type.
 */
package uk.ac.calvidor.cs.img.util.appl.command;

public class ParameterError {

  public static final String WRONG_PARAM_TYPE = "Wrong parameter type entered.";

}
