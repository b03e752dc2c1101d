/*
 * Models the ontology-definitions section as an optional import child followed by an ordered DList
 * of definition nodes. toString emits the keyword, then the import text if it is set, then each
 * definition in insertion order, each followed by a space. Replacing the import child notifies
 * that property's listeners. Definitions are added, removed, or walked with the iterator from
 * getFirstdefinitionIt.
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
 * Parse-tree node for the ontology-definitions part: imports, then each definition in source order.
 */
public class definitions extends OILStandardParserNode {
  public static final int TYPE = 3;

  protected transient Vector _hookeddata = new Vector();

  protected import_exp _import_exp = null;
  protected transient SList _import_explisteners = new SList();
  /**
   * Order follows the calls to adddefinition; adding the same definition twice keeps two entries,
   * and both are printed.
   */
  protected DList _definition_list = new DList();
  protected transient SList _definitionlisteners = new SList();

  definitions(int id) {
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

    s += "ontology-definitions ";

    // A missing import is skipped, so a node with no children prints just "ontology-definitions ".
    if(_import_exp != null) {
      s += _import_exp.toString() + ' ';
    }

    {
      DListIterator it = _definition_list.begin();
      while(!it.atEnd()) {
        // The cast holds for everything added through adddefinition, because definition extends
        // OILStandardParserNode.
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public import_exp getimport_exp() {
    return _import_exp;
  }

  public void setimport_exp(import_exp val) {
    // Building the event before the assignment lets it carry the old import child; listeners then
    // see the new one through getimport_exp.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"import_exp",_import_exp,val);
    _import_exp = val;

    SListIterator it = _import_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addimport_expListener(PropertyChangeListener l) {
    _import_explisteners.add(l);
  }

  public int removeimport_expListener(PropertyChangeListener l) {
    return _import_explisteners.remove(l);
  }

  public void adddefinition(definition val) {
    _definition_list.add(val);
  }

  public int removedefinition(definition val) {
    // JGL's remove matches by equals, drops every match and returns how many it removed.
    return _definition_list.remove(val);
  }

  public DListIterator getFirstdefinitionIt() {
    // The iterator starts at the first definition; for an empty list atEnd is already true.
    return _definition_list.begin();
  }

  public void adddefinitionListener(PropertyChangeListener l) {
    _definitionlisteners.add(l);
  }

  public int removedefinitionListener(PropertyChangeListener l) {
    return _definitionlisteners.remove(l);
  }
}
