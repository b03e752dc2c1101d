/*
 * Represents a "domain" construct as just the keyword and an ordered DList of class expressions.
 * There is no single child. toString prints "domain " and then each expression with a trailing
 * space. Expressions are appended, removed by equality, or walked with the iterator from
 * getFirstclass_expIt.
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
 * Parse-tree node for "domain" and its class expressions.
 */
public class domain_exp extends OILStandardParserNode {
  public static final int TYPE = 35;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Kept in insertion order; duplicates stay as separate entries and are printed each time.
   */
  protected DList _class_exp_list = new DList();
  protected transient SList _class_explisteners = new SList();

  domain_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // setSize fills the new slots with null so that setElementAt at index is in range.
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

    // With an empty list the result is just "domain ".
    s += "domain ";

    {
      DListIterator it = _class_exp_list.begin();
      while(!it.atEnd()) {
        // The cast works for anything added through addclass_exp, provided class_exp is an
        // OILStandardParserNode.
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public void addclass_exp(class_exp val) {
    _class_exp_list.add(val);
  }

  public int removeclass_exp(class_exp val) {
    // Every entry equal to val is removed; the return value is how many were.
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
}
