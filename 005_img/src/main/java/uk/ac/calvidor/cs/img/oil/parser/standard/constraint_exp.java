/*
 * Holds one of six kinds of slot constraint as a tagged choice and prints only the child the tag
 * names. Each kind has its own typed field, getter, setter and listener list. A setter builds a
 * PropertyChangeEvent from the old and new values, stores the new value, then calls each listener
 * in the order added. Nothing keeps the tag and the filled field in step: a caller sets both, and
 * a field of a kind the tag does not name is kept but never printed. Side data can be hung on the
 * node by integer index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for one constraint of a slot constraint; _ORChoice1 picks the kind (1 to 6).
 */
public class constraint_exp extends OILStandardParserNode {
  public static final int TYPE = 11;

  /**
   * Side data by index; growth pads new slots with null.
   */
  protected transient Vector _hookeddata = new Vector();

  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected has_value_exp _has_value_exp = null;
  protected transient SList _has_value_explisteners = new SList();
  protected value_type_exp _value_type_exp = null;
  protected transient SList _value_type_explisteners = new SList();
  protected max_cardinality_exp _max_cardinality_exp = null;
  protected transient SList _max_cardinality_explisteners = new SList();
  protected min_cardinality_exp _min_cardinality_exp = null;
  protected transient SList _min_cardinality_explisteners = new SList();
  protected cardinality_exp _cardinality_exp = null;
  protected transient SList _cardinality_explisteners = new SList();
  protected filler_exp _filler_exp = null;
  protected transient SList _filler_explisteners = new SList();

  constraint_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  /**
   * Index 0 on an empty vector grows it to size 1 and stores data there. A negative index skips
   * the growth and Vector throws ArrayIndexOutOfBoundsException.
   */
  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  /**
   * Past the end returns null rather than throwing.
   */
  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  /**
   * 1 is has-value, 2 value-type, 3 max-cardinality, 4 min-cardinality, 5 cardinality, 6 has-filler.
   */
  public String toString() {
    String s = "";

    // Tag 5 with a cardinality child that prints "cardinality 3 " yields "cardinality 3  ", the
    // child's text plus the separating space. Tag 0 or 7 yields "", and so does a tag whose child
    // is null.
    switch(_ORChoice1) {

      case 1 : {

        if(_has_value_exp != null) {
          s += _has_value_exp.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_value_type_exp != null) {
          s += _value_type_exp.toString() + ' ';
        }

        break;
      }

      case 3 : {

        if(_max_cardinality_exp != null) {
          s += _max_cardinality_exp.toString() + ' ';
        }

        break;
      }

      case 4 : {

        if(_min_cardinality_exp != null) {
          s += _min_cardinality_exp.toString() + ' ';
        }

        break;
      }

      case 5 : {

        if(_cardinality_exp != null) {
          s += _cardinality_exp.toString() + ' ';
        }

        break;
      }

      case 6 : {

        if(_filler_exp != null) {
          s += _filler_exp.toString() + ' ';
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
    // Any int is accepted; values outside 1 to 6 make toString return "". The Integer wrappers
    // carry the old and new tags to listeners.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  /**
   * Appends, so a listener added twice is called twice per change.
   */
  public void addORChoice1Listener(PropertyChangeListener l) {
    _ORChoice1listeners.add(l);
  }

  /**
   * Removes every matching registration and returns how many there were; 0 means the listener was
   * not present.
   */
  public int removeORChoice1Listener(PropertyChangeListener l) {
    return _ORChoice1listeners.remove(l);
  }

  public has_value_exp gethas_value_exp() {
    return _has_value_exp;
  }

  public void sethas_value_exp(has_value_exp val) {
    // If a listener throws, the field already holds the new value and the listeners after it are
    // not called.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"has_value_exp",_has_value_exp,val);
    _has_value_exp = val;

    SListIterator it = _has_value_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addhas_value_expListener(PropertyChangeListener l) {
    _has_value_explisteners.add(l);
  }

  public int removehas_value_expListener(PropertyChangeListener l) {
    return _has_value_explisteners.remove(l);
  }

  public value_type_exp getvalue_type_exp() {
    return _value_type_exp;
  }

  public void setvalue_type_exp(value_type_exp val) {
    // Storing a value-type child does not set the tag to 2; that takes a separate setORChoice1
    // call.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"value_type_exp",_value_type_exp,val);
    _value_type_exp = val;

    SListIterator it = _value_type_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addvalue_type_expListener(PropertyChangeListener l) {
    _value_type_explisteners.add(l);
  }

  public int removevalue_type_expListener(PropertyChangeListener l) {
    return _value_type_explisteners.remove(l);
  }

  public max_cardinality_exp getmax_cardinality_exp() {
    return _max_cardinality_exp;
  }

  public void setmax_cardinality_exp(max_cardinality_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"max_cardinality_exp",_max_cardinality_exp,val);
    _max_cardinality_exp = val;

    SListIterator it = _max_cardinality_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addmax_cardinality_expListener(PropertyChangeListener l) {
    _max_cardinality_explisteners.add(l);
  }

  public int removemax_cardinality_expListener(PropertyChangeListener l) {
    return _max_cardinality_explisteners.remove(l);
  }

  public min_cardinality_exp getmin_cardinality_exp() {
    return _min_cardinality_exp;
  }

  public void setmin_cardinality_exp(min_cardinality_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"min_cardinality_exp",_min_cardinality_exp,val);
    _min_cardinality_exp = val;

    SListIterator it = _min_cardinality_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addmin_cardinality_expListener(PropertyChangeListener l) {
    _min_cardinality_explisteners.add(l);
  }

  public int removemin_cardinality_expListener(PropertyChangeListener l) {
    return _min_cardinality_explisteners.remove(l);
  }

  public cardinality_exp getcardinality_exp() {
    return _cardinality_exp;
  }

  public void setcardinality_exp(cardinality_exp val) {
    // Under tag 5 the whole cardinality_exp text is printed, which needs that child's own count to
    // be set.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"cardinality_exp",_cardinality_exp,val);
    _cardinality_exp = val;

    SListIterator it = _cardinality_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addcardinality_expListener(PropertyChangeListener l) {
    _cardinality_explisteners.add(l);
  }

  public int removecardinality_expListener(PropertyChangeListener l) {
    return _cardinality_explisteners.remove(l);
  }

  public filler_exp getfiller_exp() {
    return _filler_exp;
  }

  public void setfiller_exp(filler_exp val) {
    // Last alternative: printed only when the tag is 6, with the same store-then-notify order as
    // the other setters.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"filler_exp",_filler_exp,val);
    _filler_exp = val;

    SListIterator it = _filler_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addfiller_expListener(PropertyChangeListener l) {
    _filler_explisteners.add(l);
  }

  /**
   * Same removal rule as the other listener lists: all matching registrations go, and the count is
   * returned.
   */
  public int removefiller_expListener(PropertyChangeListener l) {
    return _filler_explisteners.remove(l);
  }
}
