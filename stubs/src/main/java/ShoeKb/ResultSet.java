package ShoeKb;

import java.util.Vector;

/**
 * STAND-IN for the SHOE knowledge-base library's result set: one column per query variable, rows
 * of String values.
 */
public class ResultSet {
  protected String[] colVars;
  protected Vector rows = new Vector();

  public ResultSet(String[] colVars) {
    this.colVars = colVars;
  }

  public String getColVar(int col) {
    return colVars[col];
  }

  public String[] getColVars() {
    return colVars;
  }

  /** Keeps the first of each set of equal rows. */
  public void removeDuplicates() {
    Vector unique = new Vector();
    java.util.Set seen = new java.util.HashSet();
    for (int i = 0; i < rows.size(); i++) {
      String[] row = (String[]) rows.elementAt(i);
      if (seen.add(java.util.Arrays.asList(row))) unique.addElement(row);
    }
    rows = unique;
  }
}
