/*
 * Leaf node with no children or listeners: toString always returns "string " and getTYPE returns
 * TYPE, while the Vector holds data attached by index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import java.util.Vector;

/**
 * Parse-tree node for the string concrete type.
 */
public class string_exp extends OILStandardParserNode {
  public static final int TYPE = 22;

  protected transient Vector _hookeddata = new Vector();

  string_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // Grows with null padding, so any non-negative index can be set.
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    s += "string ";

    return s;
  }
}
