/*
 * Records which keyword alternative a class definition used and whether that keyword was seen, as
 * three bean properties, each with its own JGL listener list. toString prints a keyword only when
 * the choice and its matching flag agree. Each setter notifies only the listeners of the property
 * it changes, synchronously and in the order they were added.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for a class definition's type keyword; _ORChoice1 is 1 for primitive, 2 for defined.
 */
public class type extends OILStandardParserNode {
  public static final int TYPE = 7;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Stays 0 until set; any value other than 1 or 2 makes toString return the empty string.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected boolean _primitive = false;
  protected transient SList _primitivelisteners = new SList();
  protected boolean _defined = false;
  protected transient SList _definedlisteners = new SList();

  type(int id) {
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

    // The flag not tied to the current choice is ignored: choice 1 with _primitive false and
    // _defined true prints "".
    switch(_ORChoice1) {

      case 1 : {

        if(_primitive) {
          s += "primitive ";
        }

        break;
      }

      case 2 : {

        if(_defined) {
          s += "defined ";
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
    // The event captures the old value before the assignment; if these two lines were swapped,
    // listeners would see old and new as equal. The event is sent even when val matches the
    // current value.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
    // A listener that throws stops the loop, so later listeners are not notified while the field
    // already holds the new value.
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

  public boolean getprimitive() {
    return _primitive;
  }

  public void setprimitive(boolean val) {
    // Same order as setORChoice1: the old value is boxed first, then the field is assigned, then
    // every primitive listener is called.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"primitive",new Boolean(_primitive),new Boolean(val));
    _primitive = val;

    SListIterator it = _primitivelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addprimitiveListener(PropertyChangeListener l) {
    _primitivelisteners.add(l);
  }

  public int removeprimitiveListener(PropertyChangeListener l) {
    return _primitivelisteners.remove(l);
  }

  public boolean getdefined() {
    return _defined;
  }

  public void setdefined(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"defined",new Boolean(_defined),new Boolean(val));
    _defined = val;

    SListIterator it = _definedlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void adddefinedListener(PropertyChangeListener l) {
    _definedlisteners.add(l);
  }

  public int removedefinedListener(PropertyChangeListener l) {
    return _definedlisteners.remove(l);
  }
}
