/*
 * Wraps either an integer expression or a string expression and prints whichever one the tag
 * selects. The tag and the two children are set independently. Each setter stores the new value
 * and then notifies its own listeners with a PropertyChangeEvent, so the tag must match the child
 * that was filled in. Per-node side data is kept in a vector addressed by index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for a concrete type: an integer expression (1) or a string expression (2).
 */
public class concrete_type_exp extends OILStandardParserNode {
  public static final int TYPE = 21;

  /**
   * Side data by index; slots opened by growth hold null until set.
   */
  protected transient Vector _hookeddata = new Vector();

  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected int_exp _int_exp = null;
  protected transient SList _int_explisteners = new SList();
  protected string_exp _string_exp = null;
  protected transient SList _string_explisteners = new SList();

  concrete_type_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  /**
   * Index 1 on an empty vector grows it to size 2, with slot 0 null.
   */
  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  /**
   * Past the end gives null, indistinguishable from a stored null.
   */
  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    // Tag 1 prints the integer child and tag 2 the string child; 0 or any other value prints "". A
    // child that is set but not selected, or selected but null, adds nothing.
    switch(_ORChoice1) {

      case 1 : {

        if(_int_exp != null) {
          s += _int_exp.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_string_exp != null) {
          s += _string_exp.toString() + ' ';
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
    // No range check on the tag. Old and new values are boxed for the event, and listeners run
    // after the field is updated.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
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

  public int_exp getint_exp() {
    return _int_exp;
  }

  /**
   * Storing a child leaves the tag alone, so a later setORChoice1(1) is still needed for it to
   * print.
   */
  public void setint_exp(int_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"int_exp",_int_exp,val);
    _int_exp = val;

    SListIterator it = _int_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addint_expListener(PropertyChangeListener l) {
    _int_explisteners.add(l);
  }

  public int removeint_expListener(PropertyChangeListener l) {
    return _int_explisteners.remove(l);
  }

  public string_exp getstring_exp() {
    return _string_exp;
  }

  /**
   * Same pattern as setint_exp; this child is printed only under tag 2.
   */
  public void setstring_exp(string_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"string_exp",_string_exp,val);
    _string_exp = val;

    SListIterator it = _string_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addstring_expListener(PropertyChangeListener l) {
    _string_explisteners.add(l);
  }

  public int removestring_expListener(PropertyChangeListener l) {
    return _string_explisteners.remove(l);
  }
}
