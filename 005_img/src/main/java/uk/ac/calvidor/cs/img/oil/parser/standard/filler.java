/*
 * Holds one filler value as one of three alternatives, selected by the integer _ORChoice1: an
 * individual name (1), a quoted string (2) or an integer (3). The choice and the matching child
 * are set by separate calls. toString prints only the child the choice selects. Each of the four
 * properties has a setter that builds the change event from the old value, stores the new one,
 * then calls that property's listeners in order. A hooked-data Vector lets callers attach objects
 * to the node by index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for one filler: an individual name (1), a quoted string (2) or an integer (3).
 */
public class filler extends OILStandardParserNode {
  public static final int TYPE = 16;

  protected transient Vector _hookeddata = new Vector();

  /**
   * At 0, the default, toString matches no case and returns "".
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  /**
   * The individual name and the quoted string share the STRING type, so the choice value, not the
   * child's type, tells them apart.
   */
  protected STRING _ind_name = null;
  protected transient SList _ind_namelisteners = new SList();
  protected STRING _STRING = null;
  protected transient SList _STRINGlisteners = new SList();
  protected INTEGER _INTEGER = null;
  protected transient SList _INTEGERlisteners = new SList();

  filler(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      // Padding to index + 1 fills the new slots with null; index 5 on a Vector of size 2 leaves
      // slots 2 to 4 null.
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // Indexes beyond the end yield null, the same as slots that were padded and never set.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    // Only the child for the current choice is printed, so a name and an integer both set still
    // give one value: with choice 3 the output is the INTEGER text plus a space.
    switch(_ORChoice1) {

      case 1 : {

        // A chosen but unset child adds nothing, so the result is the empty string instead of an
        // exception.
        if(_ind_name != null) {
          s += _ind_name.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_STRING != null) {
          s += _STRING.toString() + ' ';
        }

        break;
      }

      case 3 : {

        if(_INTEGER != null) {
          s += _INTEGER.toString() + ' ';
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
    // Boxing turns the int values into Integer objects for PropertyChangeEvent. The old value is
    // read before the assignment.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
    // Listeners are called in insertion order on the caller's thread. If one throws, the rest are
    // skipped, but the field is already updated.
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

  public STRING getind_name() {
    return _ind_name;
  }

  public void setind_name(STRING val) {
    // The event names "ind_name", so a listener can tell this property from the STRING one even
    // though both hold STRING values.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ind_name",_ind_name,val);
    _ind_name = val;

    SListIterator it = _ind_namelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addind_nameListener(PropertyChangeListener l) {
    _ind_namelisteners.add(l);
  }

  public int removeind_nameListener(PropertyChangeListener l) {
    return _ind_namelisteners.remove(l);
  }

  public STRING getSTRING() {
    return _STRING;
  }

  public void setSTRING(STRING val) {
    // Setting this child leaves _ORChoice1 as it is; it is printed only when the choice is 2.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"STRING",_STRING,val);
    _STRING = val;

    SListIterator it = _STRINGlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addSTRINGListener(PropertyChangeListener l) {
    _STRINGlisteners.add(l);
  }

  public int removeSTRINGListener(PropertyChangeListener l) {
    return _STRINGlisteners.remove(l);
  }

  public INTEGER getINTEGER() {
    return _INTEGER;
  }

  public void setINTEGER(INTEGER val) {
    // This child appears in toString only when _ORChoice1 is 3.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"INTEGER",_INTEGER,val);
    _INTEGER = val;

    SListIterator it = _INTEGERlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addINTEGERListener(PropertyChangeListener l) {
    _INTEGERlisteners.add(l);
  }

  /**
   * Returns the number of equal entries removed from the JGL list, so 0 means the listener was not
   * registered.
   */
  public int removeINTEGERListener(PropertyChangeListener l) {
    return _INTEGERlisteners.remove(l);
  }
}
