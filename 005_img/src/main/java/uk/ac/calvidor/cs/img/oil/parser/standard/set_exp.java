/*
 * Stores the individual names of a one-of set as STRING entries in a list, in the order they were
 * added, and prints them after the keyword. The add, remove and iterator methods work directly on
 * that list.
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
 * Parse-tree node for "one-of" and its individual names; the parentheses belong to the class_exp.
 */
public class set_exp extends OILStandardParserNode {
  public static final int TYPE = 10;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Holds STRING nodes, not Java Strings, and toString casts each entry to OILStandardParserNode
   * to print it.
   */
  protected DList _ind_name_list = new DList();
  protected transient SList _ind_namelisteners = new SList();

  set_exp(int id) {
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
    String s = "";

    // An empty set prints "one-of ". Names rendering as a and b give "one-of a b ".
    s += "one-of ";

    {
      DListIterator it = _ind_name_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public void addind_name(STRING val) {
    _ind_name_list.add(val);
  }

  public int removeind_name(STRING val) {
    // Removes every entry equal to val and returns how many were removed; a return of 0 means the
    // list is unchanged.
    return _ind_name_list.remove(val);
  }

  public DListIterator getFirstind_nameIt() {
    return _ind_name_list.begin();
  }

  public void addind_nameListener(PropertyChangeListener l) {
    _ind_namelisteners.add(l);
  }

  public int removeind_nameListener(PropertyChangeListener l) {
    return _ind_namelisteners.remove(l);
  }
}
