/*
 * Checked exception for a failed parse that may carry source line and column; both stay 0 when
 * only a message is given.
 */
package uk.ac.calvidor.cs.img.oil.parser;

public class ParserException extends Exception {
  private int line=0;
  private int column=0;

  public ParserException(String message) {
    super(message);
  }

  public ParserException(int lineNumber, int columnNumber, String message) {
    super(message);
    line=lineNumber;
    column=columnNumber;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }
}
