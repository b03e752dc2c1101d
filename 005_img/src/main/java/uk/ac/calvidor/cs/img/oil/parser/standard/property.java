/*
 * Represents one slot property as three independent boolean flags plus an _ORChoice1 selector, and
 * toString prints a word only when the selected flag is also true. Each of the four fields has a
 * setter that builds a PropertyChangeEvent from the old and new values, stores the new value, then
 * calls that field's listeners in order. Setting the choice does not touch the flags, so the flags
 * of unselected choices keep their values.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for a slot property: transitive (1), symmetric (2) or functional (3).
 */
public class property extends OILStandardParserNode {
  public static final int TYPE = 39;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Starts at 0, which matches no case, so a fresh node prints as the empty string.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected boolean _transitive = false;
  protected transient SList _transitivelisteners = new SList();
  protected boolean _symmetric = false;
  protected transient SList _symmetriclisteners = new SList();
  protected boolean _functional = false;
  protected transient SList _functionallisteners = new SList();

  property(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // A hooked-data index of 5 on an empty vector grows it to size 6, with slots 0 to 4 null.
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // Out-of-range reads give null, so callers cannot tell an unset slot from one that was set to
    // null.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    // Example: choice 3 with _functional true gives "functional ". Choice 3 with only _transitive
    // true gives "", since the flag for another choice is ignored.
    switch(_ORChoice1) {

      case 1 : {

        if(_transitive) {
          s += "transitive ";
        }

        break;
      }

      case 2 : {

        if(_symmetric) {
          s += "symmetric ";
        }

        break;
      }

      case 3 : {

        if(_functional) {
          s += "functional ";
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
    // The primitive ints are boxed into Integer objects because PropertyChangeEvent holds Objects.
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

  public boolean gettransitive() {
    return _transitive;
  }

  public void settransitive(boolean val) {
    // The booleans are boxed the same way. The event is built and the notifications happen even if
    // val matches the current flag.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"transitive",new Boolean(_transitive),new Boolean(val));
    _transitive = val;

    SListIterator it = _transitivelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addtransitiveListener(PropertyChangeListener l) {
    _transitivelisteners.add(l);
  }

  public int removetransitiveListener(PropertyChangeListener l) {
    return _transitivelisteners.remove(l);
  }

  public boolean getsymmetric() {
    return _symmetric;
  }

  public void setsymmetric(boolean val) {
    // Follows the same sequence as settransitive but uses its own listener list, so listeners of
    // one flag never see another flag's changes.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"symmetric",new Boolean(_symmetric),new Boolean(val));
    _symmetric = val;

    SListIterator it = _symmetriclisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addsymmetricListener(PropertyChangeListener l) {
    _symmetriclisteners.add(l);
  }

  public int removesymmetricListener(PropertyChangeListener l) {
    return _symmetriclisteners.remove(l);
  }

  public boolean getfunctional() {
    return _functional;
  }

  public void setfunctional(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"functional",new Boolean(_functional),new Boolean(val));
    _functional = val;

    SListIterator it = _functionallisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addfunctionalListener(PropertyChangeListener l) {
    _functionallisteners.add(l);
  }

  public int removefunctionalListener(PropertyChangeListener l) {
    return _functionallisteners.remove(l);
  }
}
