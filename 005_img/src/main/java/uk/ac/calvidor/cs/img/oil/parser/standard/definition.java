/*
 * Holds one parsed definition that is exactly one of three alternatives, picked by the integer
 * _ORChoice1: 1 selects the class definition child, 2 the slot definition child, 3 the axiom
 * child. Whoever builds the node sets the choice and the matching child in separate calls.
 * toString reads the choice to decide which child to print and ignores the other two. Each of the
 * four properties has its own listener list, which its setter calls synchronously with the old and
 * new value. Hooked data is a Vector of caller-attached objects addressed by index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for one definition; _ORChoice1 is 1 for a class, 2 for a slot, 3 for an axiom.
 */
public class definition extends OILStandardParserNode {
  public static final int TYPE = 5;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Starts at 0, which no switch case matches, so toString returns the empty string until a choice
   * is set.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected class_definition _class_definition = null;
  protected transient SList _class_definitionlisteners = new SList();
  protected slot_definition _slot_definition = null;
  protected transient SList _slot_definitionlisteners = new SList();
  protected axiom _axiom = null;
  protected transient SList _axiomlisteners = new SList();

  /**
   * Package-private, so only code in this package creates these nodes; the id is passed straight
   * to the parent constructor.
   */
  definition(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // setSize pads the new slots with null. A negative index skips this branch, and setElementAt
    // then throws ArrayIndexOutOfBoundsException.
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // An index beyond the stored range gives null, the same as a padded slot that was never set.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    // Only the selected child is printed: with choice 2 and both a class child and a slot child
    // set, the result is the slot child's text followed by one space.
    switch(_ORChoice1) {

      case 1 : {

        // If the chosen child was never set, this case adds nothing, so the result is "" and no
        // NullPointerException is thrown.
        if(_class_definition != null) {
          s += _class_definition.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_slot_definition != null) {
          s += _slot_definition.toString() + ' ';
        }

        break;
      }

      case 3 : {

        if(_axiom != null) {
          s += _axiom.toString() + ' ';
        }

        break;
      }

    }

    return s;
  }

  public int getORChoice1() {
    return _ORChoice1;
  }

  public void setORChoice1(int val) {
    // Both ints are boxed because PropertyChangeEvent holds Objects. The old value is read before
    // the field changes.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
    // Listeners are called in the order they were added, on the caller's thread. If one throws,
    // the rest are skipped, but the field already holds val.
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addORChoice1Listener(PropertyChangeListener l) {
    _ORChoice1listeners.add(l);
  }

  public int removeORChoice1Listener(PropertyChangeListener l) {
    return _ORChoice1listeners.remove(l);
  }

  public class_definition getclass_definition() {
    return _class_definition;
  }

  public void setclass_definition(class_definition val) {
    // Setting this child leaves _ORChoice1 alone; toString prints it only once the choice is 1.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"class_definition",_class_definition,val);
    _class_definition = val;

    SListIterator it = _class_definitionlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addclass_definitionListener(PropertyChangeListener l) {
    _class_definitionlisteners.add(l);
  }

  /**
   * Returns the count of entries removed from the JGL list, so 0 means the listener was not
   * registered.
   */
  public int removeclass_definitionListener(PropertyChangeListener l) {
    return _class_definitionlisteners.remove(l);
  }

  public slot_definition getslot_definition() {
    return _slot_definition;
  }

  public void setslot_definition(slot_definition val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"slot_definition",_slot_definition,val);
    _slot_definition = val;

    SListIterator it = _slot_definitionlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addslot_definitionListener(PropertyChangeListener l) {
    _slot_definitionlisteners.add(l);
  }

  public int removeslot_definitionListener(PropertyChangeListener l) {
    return _slot_definitionlisteners.remove(l);
  }

  public axiom getaxiom() {
    return _axiom;
  }

  public void setaxiom(axiom val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"axiom",_axiom,val);
    _axiom = val;

    SListIterator it = _axiomlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addaxiomListener(PropertyChangeListener l) {
    _axiomlisteners.add(l);
  }

  public int removeaxiomListener(PropertyChangeListener l) {
    return _axiomlisteners.remove(l);
  }
}
