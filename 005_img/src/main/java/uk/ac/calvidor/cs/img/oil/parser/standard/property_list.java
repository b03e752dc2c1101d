/*
 * Collects the property children of a properties clause in insertion order and prints them after
 * the keyword, each rendered by its own toString and followed by a space.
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
 * Parse-tree node for "properties" and the slot properties that follow it.
 */
public class property_list extends OILStandardParserNode {
  public static final int TYPE = 38;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Duplicates are allowed: adding the same property twice lists it and prints it twice.
   */
  protected DList _property_list = new DList();
  protected transient SList _propertylisteners = new SList();

  property_list(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // Negative indexes fail at setElementAt with ArrayIndexOutOfBoundsException. Larger indexes
    // grow the vector and fill the gaps with null.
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

    s += "properties ";

    {
      DListIterator it = _property_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public void addproperty(property val) {
    _property_list.add(val);
  }

  public int removeproperty(property val) {
    // Every equal entry is removed and their count is returned, so duplicates go in one call.
    return _property_list.remove(val);
  }

  /**
   * An empty list yields an iterator that is already atEnd, which toString relies on.
   */
  public DListIterator getFirstpropertyIt() {
    return _property_list.begin();
  }

  public void addpropertyListener(PropertyChangeListener l) {
    _propertylisteners.add(l);
  }

  public int removepropertyListener(PropertyChangeListener l) {
    return _propertylisteners.remove(l);
  }
}
