/*
 * Serves as the root of the parse tree, holding one container child and one definitions child.
 * Each can be replaced through a setter that notifies that child's own listeners. toString joins
 * the two parts in that order and adds no keyword of its own.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for a whole OIL text: the container, then the definitions.
 */
public class ontology extends OILStandardParserNode {
  public static final int TYPE = 1;

  /**
   * Hooked-data slots. The field is transient, so Java serialization skips it along with the
   * listener lists.
   */
  protected transient Vector _hookeddata = new Vector();

  protected container _container = null;
  protected transient SList _containerlisteners = new SList();
  protected definitions _definitions = null;
  protected transient SList _definitionslisteners = new SList();

  ontology(int id) {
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

    // Either part may be missing. With both null the result is the empty string; with only
    // definitions set, it is that text plus a space.
    if(_container != null) {
      s += _container.toString() + ' ';
    }

    if(_definitions != null) {
      s += _definitions.toString() + ' ';
    }

    return s;
  }

  public container getcontainer() {
    return _container;
  }

  public void setcontainer(container val) {
    // Captured before the assignment, so listeners get both the replaced container and the new
    // one.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"container",_container,val);
    _container = val;

    SListIterator it = _containerlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addcontainerListener(PropertyChangeListener l) {
    _containerlisteners.add(l);
  }

  public int removecontainerListener(PropertyChangeListener l) {
    return _containerlisteners.remove(l);
  }

  public definitions getdefinitions() {
    return _definitions;
  }

  public void setdefinitions(definitions val) {
    // Follows the same order as setcontainer: build the event, store the value, then call each
    // listener in turn with the replaced definitions.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"definitions",_definitions,val);
    _definitions = val;

    SListIterator it = _definitionslisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void adddefinitionsListener(PropertyChangeListener l) {
    _definitionslisteners.add(l);
  }

  public int removedefinitionsListener(PropertyChangeListener l) {
    return _definitionslisteners.remove(l);
  }
}
