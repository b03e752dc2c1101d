/*
 * Holds one parsed integer predicate keyword as a tree node and turns it into text. _ORChoice1
 * selects one of five keywords: min, max, greater-than, less-than or equal. toString prints that
 * keyword only when its own flag is also true. Each field has a setter that records the old value
 * in a PropertyChangeEvent, assigns the new one and notifies that field's listeners in
 * registration order. int_exp prints this node inside its parenthesised predicate alternative.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class int_pred extends OILStandardParserNode {
  public static final int TYPE = 25;

  /**
   * Data that callers attach by index, grown on demand and, like the listener lists, excluded from
   * serialization.
   */
  protected transient Vector _hookeddata = new Vector();

  /**
   * 1 to 5 pick min, max, greater-than, less-than or equal; the default 0, or any other value,
   * prints nothing.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected boolean _min = false;
  protected transient SList _minlisteners = new SList();
  protected boolean _max = false;
  protected transient SList _maxlisteners = new SList();
  protected boolean _greater_than = false;
  protected transient SList _greater_thanlisteners = new SList();
  protected boolean _less_than = false;
  protected transient SList _less_thanlisteners = new SList();
  protected boolean _equal = false;
  protected transient SList _equallisteners = new SList();

  /**
   * Package-private, so only code in this package creates these nodes.
   */
  int_pred(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  /**
   * Pads the vector with null up to index + 1, so setHookedData(2, x) on an empty vector leaves
   * slots 0 and 1 null. A negative index throws ArrayIndexOutOfBoundsException.
   */
  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  /**
   * Slots that were never set and indices past the end both read as null.
   */
  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  /**
   * Output needs two things: _ORChoice1 must name the alternative, and that alternative's flag
   * must be true. For example, _ORChoice1 = 3 with _greater_than true gives "greater-than ". But
   * _ORChoice1 = 3 with only _min true gives an empty string, because flags of other alternatives
   * are never read.
   */
  public String toString() {
    String s = "";

    switch(_ORChoice1) {
      case 1 : {
        if(_min) {

          s += "min ";

        }
        break;
      }
      case 2 : {
        if(_max) {

          s += "max ";

        }
        break;
      }
      case 3 : {
        if(_greater_than) {

          // The printed keyword uses a hyphen, while the field and property name use an
          // underscore.
          s += "greater-than ";

        }
        break;
      }
      case 4 : {
        if(_less_than) {

          s += "less-than ";

        }
        break;
      }
      case 5 : {
        if(_equal) {

          s += "equal ";

        }
        break;
      }
    }

    return s;
  }

  public int getORChoice1() {
    return _ORChoice1;
  }

  /**
   * The event is built from the old value first. Listeners run even if val equals the current
   * value, and a listener that throws stops the rest. The flag setters below work the same way.
   */
  public void setORChoice1(int val) {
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

  public boolean getmin() {
    return _min;
  }

  public void setmin(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"min",new Boolean(_min),new Boolean(val));
    _min = val;

    SListIterator it = _minlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addminListener(PropertyChangeListener l) {
    _minlisteners.add(l);
  }

  public int removeminListener(PropertyChangeListener l) {
    return _minlisteners.remove(l);
  }

  public boolean getmax() {
    return _max;
  }

  public void setmax(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"max",new Boolean(_max),new Boolean(val));
    _max = val;

    SListIterator it = _maxlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addmaxListener(PropertyChangeListener l) {
    _maxlisteners.add(l);
  }

  public int removemaxListener(PropertyChangeListener l) {
    return _maxlisteners.remove(l);
  }

  public boolean getgreater_than() {
    return _greater_than;
  }

  public void setgreater_than(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"greater_than",new Boolean(_greater_than),new Boolean(val));
    _greater_than = val;

    SListIterator it = _greater_thanlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addgreater_thanListener(PropertyChangeListener l) {
    _greater_thanlisteners.add(l);
  }

  public int removegreater_thanListener(PropertyChangeListener l) {
    return _greater_thanlisteners.remove(l);
  }

  public boolean getless_than() {
    return _less_than;
  }

  public void setless_than(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"less_than",new Boolean(_less_than),new Boolean(val));
    _less_than = val;

    SListIterator it = _less_thanlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addless_thanListener(PropertyChangeListener l) {
    _less_thanlisteners.add(l);
  }

  public int removeless_thanListener(PropertyChangeListener l) {
    return _less_thanlisteners.remove(l);
  }

  public boolean getequal() {
    return _equal;
  }

  public void setequal(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"equal",new Boolean(_equal),new Boolean(val));
    _equal = val;

    SListIterator it = _equallisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addequalListener(PropertyChangeListener l) {
    _equallisteners.add(l);
  }

  public int removeequalListener(PropertyChangeListener l) {
    return _equallisteners.remove(l);
  }


}
