/*
 * Keeps the STRING nodes of an import statement in the order they were added and prints them after
 * the keyword. The hooked data and the per-list listeners follow the same pattern as the other
 * parser nodes.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for an import line: the quoted URIs of the imported ontologies.
 */
public class import_exp extends OILStandardParserNode {
  public static final int TYPE = 4;

  protected transient Vector _hookeddata = new Vector();

  protected DList _STRING_list = new DList();
  protected transient SList _STRINGlisteners = new SList();

  import_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // setSize(index + 1) pads with nulls, so index 4 on an empty vector leaves slots 0 to 3 null.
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

    // With no strings added, the output is just "import ". With two strings it is the keyword,
    // then each string's text followed by a space.
    s += "import ";

    {
      DListIterator it = _STRING_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public void addSTRING(STRING val) {
    _STRING_list.add(val);
  }

  public int removeSTRING(STRING val) {
    return _STRING_list.remove(val);
  }

  public DListIterator getFirstSTRINGIt() {
    return _STRING_list.begin();
  }

  public void addSTRINGListener(PropertyChangeListener l) {
    _STRINGlisteners.add(l);
  }

  public int removeSTRINGListener(PropertyChangeListener l) {
    return _STRINGlisteners.remove(l);
  }
}
