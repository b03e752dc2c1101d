/*
 * A parse-tree node that holds one int and writes it back as decimal text, with per-node hooked
 * data kept in a Vector that grows as needed.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import java.util.Vector;

/**
 * Parse-tree node for a non-negative integer literal.
 */
public class INTEGER extends OILStandardParserNode {
  public static final int TYPE = 41;

  /**
   * Transient, so it is not written out with the node.
   */
  protected transient Vector _hookeddata = new Vector();

  /**
   * Starts at 0, so toString gives "0" until setInt is called.
   */
  protected int _int = 0;

  INTEGER(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // Grows the Vector so the index fits, and fills any gap with nulls: size 0 and index 2 give
    // size 3, with slots 0 and 1 null.
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // An index past the end reads as null, the same as a slot that was never set.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public int getInt() {
    return _int;
  }

  public void setInt(int val) {
    _int = val;
  }

  public String toString() {
    return String.valueOf(_int);
  }
}
