/*
 * Holds the filler of a "value-type" clause in one of two forms, class expressions or concrete
 * type expressions, each kept in its own insertion-ordered JGL list. _ORChoice1 selects which list
 * toString prints. Both lists can hold entries at once; the choice alone decides which is shown.
 * Changes to ORChoice1 go out as property change events, while the list add and remove methods
 * send none.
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
 * Parse-tree node for "value-type": class expressions (choice 1) or concrete types (choice 2).
 */
public class value_type_exp extends OILStandardParserNode {
  public static final int TYPE = 14;

  protected transient Vector _hookeddata = new Vector();

  /**
   * 0 by default, which makes toString give just "value-type ".
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected DList _class_exp_list = new DList();
  protected transient SList _class_explisteners = new SList();
  protected DList _concrete_type_exp_list = new DList();
  protected transient SList _concrete_type_explisteners = new SList();

  value_type_exp(int id) {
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

    s += "value-type ";

    // Only the list matching the choice is walked. With choice 2 and one concrete type that prints
    // as string, the result is "value-type string "; the other list is left out however full it
    // is.
    switch(_ORChoice1) {

      case 1 : {

        {
          DListIterator it = _class_exp_list.begin();
          while(!it.atEnd()) {
            s += ((OILStandardParserNode)it.get()).toString() + ' ';
            it.advance();
          }
        }

        break;
      }

      case 2 : {

        {
          DListIterator it = _concrete_type_exp_list.begin();
          while(!it.atEnd()) {
            s += ((OILStandardParserNode)it.get()).toString() + ' ';
            it.advance();
          }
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
    // The old value is boxed before the field changes, so the event carries both values. There is
    // no equality check, so setting the same value still notifies.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    SListIterator it = _ORChoice1listeners.begin();
    // Listeners run in the order they were added; an exception from one ends the loop after the
    // field has already changed.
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

  public void addclass_exp(class_exp val) {
    _class_exp_list.add(val);
  }

  public int removeclass_exp(class_exp val) {
    return _class_exp_list.remove(val);
  }

  public DListIterator getFirstclass_expIt() {
    return _class_exp_list.begin();
  }

  public void addclass_expListener(PropertyChangeListener l) {
    _class_explisteners.add(l);
  }

  public int removeclass_expListener(PropertyChangeListener l) {
    return _class_explisteners.remove(l);
  }

  /**
   * Concrete types are appended in source order whatever the current choice; toString ignores them
   * unless _ORChoice1 is 2.
   */
  public void addconcrete_type_exp(concrete_type_exp val) {
    _concrete_type_exp_list.add(val);
  }

  public int removeconcrete_type_exp(concrete_type_exp val) {
    return _concrete_type_exp_list.remove(val);
  }

  public DListIterator getFirstconcrete_type_expIt() {
    return _concrete_type_exp_list.begin();
  }

  public void addconcrete_type_expListener(PropertyChangeListener l) {
    _concrete_type_explisteners.add(l);
  }

  public int removeconcrete_type_expListener(PropertyChangeListener l) {
    return _concrete_type_explisteners.remove(l);
  }
}
