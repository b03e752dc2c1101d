/*
 * Collects the slot names after "subslot-of" in insertion order in a JGL doubly linked list and
 * prints them back as clause text. It also keeps an index-addressed table of attached data that
 * callers fill and read.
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
 * Parse-tree node for "subslot-of" and the names of the super slots.
 */
public class subslot_exp extends OILStandardParserNode {
  public static final int TYPE = 37;

  protected transient Vector _hookeddata = new Vector();

  protected DList _slot_name_list = new DList();
  protected transient SList _slot_namelisteners = new SList();

  subslot_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // For an index past the end, the Vector is first extended with null slots up to it; a negative
    // index is not caught, and setElementAt throws.
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // Out-of-range reads give null rather than throwing, so an index never set and one set to null
    // look alike.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    s += "subslot-of ";

    {
      DListIterator it = _slot_name_list.begin();
      while(!it.atEnd()) {
        // Names are joined with a trailing space each, so names a and b give "subslot-of a b ";
        // the cast throws unless each stored STRING is a parser node.
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public void addslot_name(STRING val) {
    _slot_name_list.add(val);
  }

  public int removeslot_name(STRING val) {
    return _slot_name_list.remove(val);
  }

  public DListIterator getFirstslot_nameIt() {
    return _slot_name_list.begin();
  }

  public void addslot_nameListener(PropertyChangeListener l) {
    _slot_namelisteners.add(l);
  }

  public int removeslot_nameListener(PropertyChangeListener l) {
    return _slot_namelisteners.remove(l);
  }
}
