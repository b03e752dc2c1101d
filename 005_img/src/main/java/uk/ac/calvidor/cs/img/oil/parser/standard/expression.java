/*
 * Holds a cardinality filler that is either a class expression or a concrete type, selected by the
 * integer _ORChoice1 (1 or 2). The choice and the matching child are set by separate calls.
 * toString reads the choice to print only that child and ignores the other even when it is set.
 * Every property setter builds a PropertyChangeEvent with the old value first, stores the new
 * value, then calls that property's listeners in order. Hooked data is a Vector of caller objects
 * addressed by index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for a cardinality's filler: a class expression (1) or a concrete type (2).
 */
public class expression extends OILStandardParserNode {
  public static final int TYPE = 20;

  protected transient Vector _hookeddata = new Vector();

  /**
   * The default 0 selects no case, so a fresh node prints as "" even if a child has already been
   * set.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected class_exp _class_exp = null;
  protected transient SList _class_explisteners = new SList();
  protected concrete_type_exp _concrete_type_exp = null;
  protected transient SList _concrete_type_explisteners = new SList();

  expression(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // setSize pads with null; a negative index skips this and makes setElementAt throw.
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // Reads past the stored range return null, like any slot that was padded but never written.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    // Values other than 1 and 2 fall through the switch and give the empty string.
    switch(_ORChoice1) {

      case 1 : {

        // A choice of 1 with no class expression set also gives "", not a NullPointerException.
        if(_class_exp != null) {
          s += _class_exp.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_concrete_type_exp != null) {
          s += _concrete_type_exp.toString() + ' ';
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
    // The ints are boxed into Integer objects because PropertyChangeEvent carries Object values.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
    // Listeners run synchronously after the field update. One that throws skips the rest but
    // leaves the new value in place.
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

  public class_exp getclass_exp() {
    return _class_exp;
  }

  public void setclass_exp(class_exp val) {
    // Setting the class expression does not change _ORChoice1; it is printed only when the choice
    // is 1.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"class_exp",_class_exp,val);
    _class_exp = val;

    SListIterator it = _class_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addclass_expListener(PropertyChangeListener l) {
    _class_explisteners.add(l);
  }

  public int removeclass_expListener(PropertyChangeListener l) {
    return _class_explisteners.remove(l);
  }

  public concrete_type_exp getconcrete_type_exp() {
    return _concrete_type_exp;
  }

  public void setconcrete_type_exp(concrete_type_exp val) {
    // Like the other child, this one is printed only when _ORChoice1 is 2.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"concrete_type_exp",_concrete_type_exp,val);
    _concrete_type_exp = val;

    SListIterator it = _concrete_type_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addconcrete_type_expListener(PropertyChangeListener l) {
    _concrete_type_explisteners.add(l);
  }

  /**
   * Returns how many equal listener entries were removed, 0 if the listener was not registered.
   */
  public int removeconcrete_type_expListener(PropertyChangeListener l) {
    return _concrete_type_explisteners.remove(l);
  }
}
