package uk.ac.calvidor.cs.img.oil.parser.standard;

import java.util.Vector;

/**
 * Parse-tree node for a name (of a class or an individual; slot names are slot_name nodes). The
 * name is kept as written and toString gives it back unquoted.
 */
public class symbol extends STRING {
  public static final int TYPE = 42;

  protected transient Vector _hookeddata = new Vector();

  symbol(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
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
    return _string;
  }
}
