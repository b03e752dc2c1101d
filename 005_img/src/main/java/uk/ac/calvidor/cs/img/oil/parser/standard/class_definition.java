/*
 * Stores the parts of one class definition and rebuilds its text by visiting them in a fixed
 * order: type, name, documentation keyword, documentation string, superclass part, then slot
 * constraints. Single-valued parts go through setters that notify per-field listeners with a
 * PropertyChangeEvent after the field is stored. Slot constraints live in an ordered list that is
 * changed directly, with no event sent. Indexed side data can be hung on the node apart from the
 * parse fields.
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
 * Parse-tree node for a class definition: type, name, documentation, superclasses, slot constraints.
 */
public class class_definition extends OILStandardParserNode {
  public static final int TYPE = 6;

  /**
   * Side data by index; gaps created by growth hold null.
   */
  protected transient Vector _hookeddata = new Vector();

  protected type _type = null;
  protected transient SList _typelisteners = new SList();
  protected STRING _class_name = null;
  protected transient SList _class_namelisteners = new SList();
  protected boolean _documentation = false;
  protected transient SList _documentationlisteners = new SList();
  protected STRING _STRING = null;
  protected transient SList _STRINGlisteners = new SList();
  protected subclass _subclass = null;
  protected transient SList _subclasslisteners = new SList();
  /**
   * Slot constraints in insertion order; toString prints them in that order.
   */
  protected DList _slot_constraint_list = new DList();
  protected transient SList _slot_constraintlisteners = new SList();

  class_definition(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  /**
   * Index 2 on an empty vector grows it to size 3 and stores data in slot 2, leaving slots 0 and 1
   * null.
   */
  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  /**
   * Reading past the end gives null, the same as reading a slot that was never filled.
   */
  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  /**
   * The class name must be set first. Name "A", defined, with superclass B gives
   * "class-def defined A subclass-of B  ".
   */
  public String toString() {
    String s = "";

    s += "class-def ";

    if(_type != null) {
      s += _type.toString() + ' ';
    }

    s += _class_name.toString() + ' ';

    // The flag only adds the keyword. The STRING below is printed whenever it is non-null, so a
    // string set without the flag appears with no keyword in front.
    if(_documentation) {
      s += "documentation ";
    }

    if(_STRING != null) {
      s += _STRING.toString() + ' ';
    }

    if(_subclass != null) {
      s += _subclass.toString() + ' ';
    }

    {
      // Each element is printed through its OILStandardParserNode toString, followed by a space;
      // an empty list adds nothing.
      DListIterator it = _slot_constraint_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public type gettype() {
    return _type;
  }

  public void settype(type val) {
    // Old value captured before assignment; listeners run afterwards in the order added, and if
    // one throws, the field is already changed and later listeners are skipped.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"type",_type,val);
    _type = val;

    SListIterator it = _typelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addtypeListener(PropertyChangeListener l) {
    _typelisteners.add(l);
  }

  public int removetypeListener(PropertyChangeListener l) {
    return _typelisteners.remove(l);
  }

  public STRING getclass_name() {
    return _class_name;
  }

  public void setclass_name(STRING val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"class_name",_class_name,val);
    _class_name = val;

    SListIterator it = _class_namelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addclass_nameListener(PropertyChangeListener l) {
    _class_namelisteners.add(l);
  }

  public int removeclass_nameListener(PropertyChangeListener l) {
    return _class_namelisteners.remove(l);
  }

  public boolean getdocumentation() {
    return _documentation;
  }

  public void setdocumentation(boolean val) {
    // The booleans are wrapped because PropertyChangeEvent takes objects for its old and new
    // values.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"documentation",new Boolean(_documentation),new Boolean(val));
    _documentation = val;

    SListIterator it = _documentationlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void adddocumentationListener(PropertyChangeListener l) {
    _documentationlisteners.add(l);
  }

  public int removedocumentationListener(PropertyChangeListener l) {
    return _documentationlisteners.remove(l);
  }

  public STRING getSTRING() {
    return _STRING;
  }

  public void setSTRING(STRING val) {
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

  public subclass getsubclass() {
    return _subclass;
  }

  public void setsubclass(subclass val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"subclass",_subclass,val);
    _subclass = val;

    SListIterator it = _subclasslisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addsubclassListener(PropertyChangeListener l) {
    _subclasslisteners.add(l);
  }

  public int removesubclassListener(PropertyChangeListener l) {
    return _subclasslisteners.remove(l);
  }

  /**
   * Appends to the end, so the same node added twice is printed twice.
   */
  public void addslot_constraint(slot_constraint val) {
    _slot_constraint_list.add(val);
  }

  /**
   * The JGL remove deletes every element equal to val and returns how many went, so 0 means it was
   * not in the list.
   */
  public int removeslot_constraint(slot_constraint val) {
    return _slot_constraint_list.remove(val);
  }

  /**
   * Returns an iterator at the head of the list; walk it with atEnd, get and advance, as toString
   * does.
   */
  public DListIterator getFirstslot_constraintIt() {
    return _slot_constraint_list.begin();
  }

  public void addslot_constraintListener(PropertyChangeListener l) {
    _slot_constraintlisteners.add(l);
  }

  public int removeslot_constraintListener(PropertyChangeListener l) {
    return _slot_constraintlisteners.remove(l);
  }
}
