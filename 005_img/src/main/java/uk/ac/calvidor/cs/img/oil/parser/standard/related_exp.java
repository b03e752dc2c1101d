/*
 * Represents a related statement as three STRING fields, a slot name then two individual names,
 * gated by an _ORChoice1 selector that has a single case. Each field and the selector has a setter
 * that fires a PropertyChangeEvent to its own listeners after storing the value. toString prints
 * the names in a fixed order and skips any that are null.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for "related": a slot name and two individual names (choice 1).
 */
public class related_exp extends OILStandardParserNode {
  public static final int TYPE = 34;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Only the value 1 prints the names. The default 0, or any other value, leaves just "related ".
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected STRING _slot_name = null;
  protected transient SList _slot_namelisteners = new SList();
  protected STRING _ind_name = null;
  protected transient SList _ind_namelisteners = new SList();
  /**
   * The second individual name, printed last, after _ind_name.
   */
  protected STRING _ind_name_2 = null;
  protected transient SList _ind_name_2listeners = new SList();

  related_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // Pads the vector with nulls up to index, so setting index 0 on an empty vector first grows it
    // to size 1.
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

    s += "related ";

    // Example: choice 1 with slot name s, first name a and the second name unset gives "related s
    // a ", since null names are dropped without a placeholder.
    switch(_ORChoice1) {

      case 1 : {

        if(_slot_name != null) {
          s += _slot_name.toString() + ' ';
        }

        if(_ind_name != null) {
          s += _ind_name.toString() + ' ';
        }

        if(_ind_name_2 != null) {
          s += _ind_name_2.toString() + ' ';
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
    // Boxes the old and new choice before storing, so listeners see the prior value in the event
    // and the current one through getORChoice1.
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

  public STRING getslot_name() {
    return _slot_name;
  }

  public void setslot_name(STRING val) {
    // Setting a name does not set the choice, so the names stay unprinted until setORChoice1(1) is
    // called.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"slot_name",_slot_name,val);
    _slot_name = val;

    SListIterator it = _slot_namelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addslot_nameListener(PropertyChangeListener l) {
    _slot_namelisteners.add(l);
  }

  public int removeslot_nameListener(PropertyChangeListener l) {
    return _slot_namelisteners.remove(l);
  }

  public STRING getind_name() {
    return _ind_name;
  }

  public void setind_name(STRING val) {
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

  public STRING getind_name_2() {
    return _ind_name_2;
  }

  public void setind_name_2(STRING val) {
    // Listeners for the second name are separate from those for _ind_name, so each list only hears
    // changes to its own field.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ind_name_2",_ind_name_2,val);
    _ind_name_2 = val;

    SListIterator it = _ind_name_2listeners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addind_name_2Listener(PropertyChangeListener l) {
    _ind_name_2listeners.add(l);
  }

  public int removeind_name_2Listener(PropertyChangeListener l) {
    return _ind_name_2listeners.remove(l);
  }
}
