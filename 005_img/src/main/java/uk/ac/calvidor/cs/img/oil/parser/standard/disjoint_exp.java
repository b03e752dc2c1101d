/*
 * Represents a "disjoint" construct: one leading class expression and an ordered list of further
 * class expressions that follow it, with no separating keyword. toString concatenates the keyword,
 * the leading expression if set, and each later one, each followed by a space. The leading child
 * is replaced through a setter that notifies its listeners. The rest are appended, removed, or
 * iterated from the first element.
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
 * Parse-tree node for "disjoint": the first class expression, then the others.
 */
public class disjoint_exp extends OILStandardParserNode {
  public static final int TYPE = 26;

  protected transient Vector _hookeddata = new Vector();

  protected class_exp _class_exp = null;
  protected transient SList _class_explisteners = new SList();
  /**
   * The expressions after the first, in insertion order; toString prints them directly after the
   * leading one.
   */
  protected DList _class_exp_2_list = new DList();
  protected transient SList _class_exp_2listeners = new SList();

  disjoint_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      // Padding to index + 1 with nulls lets any non-negative index be written, for example index
      // 3 on an empty Vector gives four slots.
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    // Unwritten indexes past the end give null instead of an exception.
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String toString() {
    String s = "";

    s += "disjoint ";

    // If the leading expression is unset, the list follows the keyword directly, so the output
    // alone does not show whether it was set.
    if(_class_exp != null) {
      s += _class_exp.toString() + ' ';
    }

    {
      DListIterator it = _class_exp_2_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public class_exp getclass_exp() {
    return _class_exp;
  }

  public void setclass_exp(class_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"class_exp",_class_exp,val);
    // The event records the previous child as its old value because it is created before the field
    // is overwritten.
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

  public void addclass_exp_2(class_exp val) {
    _class_exp_2_list.add(val);
  }

  public int removeclass_exp_2(class_exp val) {
    // Drops every entry equal to val and returns how many were removed.
    return _class_exp_2_list.remove(val);
  }

  public DListIterator getFirstclass_exp_2It() {
    // The returned iterator starts at the first expression after the leading one; atEnd is true at
    // once if none were added.
    return _class_exp_2_list.begin();
  }

  public void addclass_exp_2Listener(PropertyChangeListener l) {
    _class_exp_2listeners.add(l);
  }

  public int removeclass_exp_2Listener(PropertyChangeListener l) {
    return _class_exp_2listeners.remove(l);
  }
}
