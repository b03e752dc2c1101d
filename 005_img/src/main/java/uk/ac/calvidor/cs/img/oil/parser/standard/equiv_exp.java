/*
 * Represents an "equivalent" construct with two separate single-valued class-expression children,
 * each with its own setter and listener list. toString writes the keyword, then the first child's
 * text and the second's, skipping whichever is unset. A change to either child notifies only the
 * listeners registered for that child. Hooked data attaches caller objects to the node by index.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for "equivalent" and its two class expressions.
 */
public class equiv_exp extends OILStandardParserNode {
  public static final int TYPE = 31;

  protected transient Vector _hookeddata = new Vector();

  protected class_exp _class_exp = null;
  protected transient SList _class_explisteners = new SList();
  /**
   * The second operand is held in its own field rather than a list, so the node stores at most two
   * expressions.
   */
  protected class_exp _class_exp_2 = null;
  protected transient SList _class_exp_2listeners = new SList();

  equiv_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      // Growing to index + 1 pads with nulls, so writing index 2 on an empty Vector leaves slots 0
      // and 1 null.
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // Out-of-range reads answer null, matching padded slots that were never set.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    s += "equivalent ";

    // The two children are printed independently. If only the second is set, it still comes right
    // after the keyword.
    if(_class_exp != null) {
      s += _class_exp.toString() + ' ';
    }

    if(_class_exp_2 != null) {
      s += _class_exp_2.toString() + ' ';
    }

    return s;
  }

  public class_exp getclass_exp() {
    return _class_exp;
  }

  public void setclass_exp(class_exp val) {
    // The event takes the old child before it is overwritten; listeners then run in the order they
    // were added.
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

  public class_exp getclass_exp_2() {
    return _class_exp_2;
  }

  public void setclass_exp_2(class_exp val) {
    // The property name "class_exp_2" lets a listener registered on both lists tell which operand
    // changed.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"class_exp_2",_class_exp_2,val);
    _class_exp_2 = val;

    SListIterator it = _class_exp_2listeners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addclass_exp_2Listener(PropertyChangeListener l) {
    _class_exp_2listeners.add(l);
  }

  public int removeclass_exp_2Listener(PropertyChangeListener l) {
    // Returns the number of matching listeners removed from the JGL list, so 0 means none was
    // registered.
    return _class_exp_2listeners.remove(l);
  }
}
