/*
 * A parse-tree node for one axiom. _ORChoice1 picks which of six child fields toString writes, and
 * the other five are ignored even if they are set. Each property has its own listener list. Every
 * setter builds a PropertyChangeEvent from the old and new values, assigns the field, then calls
 * that property's listeners in the order they were added.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for an axiom: disjoint (1), covered (2), disjoint-covered (3), equivalent (4),
 * instance-of (5) or related (6).
 */
public class axiom extends OILStandardParserNode {
  public static final int TYPE = 23;

  protected transient Vector _hookeddata = new Vector();

  /**
   * 0 matches no case, so toString returns "" until a choice is set.
   */
  protected int _ORChoice1 = 0;
  /**
   * One listener list per property, each transient like the hooked data.
   */
  protected transient SList _ORChoice1listeners = new SList();
  protected disjoint_exp _disjoint_exp = null;
  protected transient SList _disjoint_explisteners = new SList();
  protected cover_exp _cover_exp = null;
  protected transient SList _cover_explisteners = new SList();
  protected disjoint_cover_exp _disjoint_cover_exp = null;
  protected transient SList _disjoint_cover_explisteners = new SList();
  protected equiv_exp _equiv_exp = null;
  protected transient SList _equiv_explisteners = new SList();
  protected instance_exp _instance_exp = null;
  protected transient SList _instance_explisteners = new SList();
  protected related_exp _related_exp = null;
  protected transient SList _related_explisteners = new SList();

  axiom(int id) {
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

  /**
   * The result is the chosen child's text followed by a space, e.g. choice 4 gives the equiv_exp
   * text plus ' '. A choice outside 1 to 6, or a chosen child that is null, gives "".
   */
  public String toString() {
    String s = "";

    switch(_ORChoice1) {

      case 1 : {

        if(_disjoint_exp != null) {
          s += _disjoint_exp.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_cover_exp != null) {
          s += _cover_exp.toString() + ' ';
        }

        break;
      }

      case 3 : {

        if(_disjoint_cover_exp != null) {
          s += _disjoint_cover_exp.toString() + ' ';
        }

        break;
      }

      case 4 : {

        if(_equiv_exp != null) {
          s += _equiv_exp.toString() + ' ';
        }

        break;
      }

      case 5 : {

        if(_instance_exp != null) {
          s += _instance_exp.toString() + ' ';
        }

        break;
      }

      case 6 : {

        if(_related_exp != null) {
          s += _related_exp.toString() + ' ';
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
    // The event is built before the assignment so that it carries the old value, boxed because the
    // event takes Objects. No equality check is made, so setting the same value still notifies.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"ORChoice1",new Integer(_ORChoice1),new Integer(val));
    _ORChoice1 = val;

    // Listeners run synchronously after the field has changed, so a getter call from a listener
    // sees the new value. An exception from one listener skips the rest, and the field keeps the
    // new value.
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

  /**
   * Holds a value only when choice 1 applies; the getter returns the field whatever the choice is.
   */
  public disjoint_exp getdisjoint_exp() {
    return _disjoint_exp;
  }

  public void setdisjoint_exp(disjoint_exp val) {
    // The same event pattern as setORChoice1; null is accepted as the old or the new value.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"disjoint_exp",_disjoint_exp,val);
    _disjoint_exp = val;

    SListIterator it = _disjoint_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  /**
   * The same listener object can be added twice, and it is then called twice per change.
   */
  public void adddisjoint_expListener(PropertyChangeListener l) {
    _disjoint_explisteners.add(l);
  }

  public int removedisjoint_expListener(PropertyChangeListener l) {
    return _disjoint_explisteners.remove(l);
  }

  public cover_exp getcover_exp() {
    return _cover_exp;
  }

  /**
   * Setting this field does not change _ORChoice1; toString writes it only when the choice is 2.
   */
  public void setcover_exp(cover_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"cover_exp",_cover_exp,val);
    _cover_exp = val;

    SListIterator it = _cover_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addcover_expListener(PropertyChangeListener l) {
    _cover_explisteners.add(l);
  }

  public int removecover_expListener(PropertyChangeListener l) {
    return _cover_explisteners.remove(l);
  }

  public disjoint_cover_exp getdisjoint_cover_exp() {
    return _disjoint_cover_exp;
  }

  /**
   * Written by toString only when the choice is 3.
   */
  public void setdisjoint_cover_exp(disjoint_cover_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"disjoint_cover_exp",_disjoint_cover_exp,val);
    _disjoint_cover_exp = val;

    SListIterator it = _disjoint_cover_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void adddisjoint_cover_expListener(PropertyChangeListener l) {
    _disjoint_cover_explisteners.add(l);
  }

  public int removedisjoint_cover_expListener(PropertyChangeListener l) {
    return _disjoint_cover_explisteners.remove(l);
  }

  public equiv_exp getequiv_exp() {
    return _equiv_exp;
  }

  /**
   * Written by toString only when the choice is 4.
   */
  public void setequiv_exp(equiv_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"equiv_exp",_equiv_exp,val);
    _equiv_exp = val;

    SListIterator it = _equiv_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addequiv_expListener(PropertyChangeListener l) {
    _equiv_explisteners.add(l);
  }

  public int removeequiv_expListener(PropertyChangeListener l) {
    return _equiv_explisteners.remove(l);
  }

  public instance_exp getinstance_exp() {
    return _instance_exp;
  }

  /**
   * Written by toString only when the choice is 5.
   */
  public void setinstance_exp(instance_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"instance_exp",_instance_exp,val);
    _instance_exp = val;

    SListIterator it = _instance_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addinstance_expListener(PropertyChangeListener l) {
    _instance_explisteners.add(l);
  }

  public int removeinstance_expListener(PropertyChangeListener l) {
    return _instance_explisteners.remove(l);
  }

  public related_exp getrelated_exp() {
    return _related_exp;
  }

  /**
   * Written by toString only when the choice is 6, the last case in the switch.
   */
  public void setrelated_exp(related_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"related_exp",_related_exp,val);
    _related_exp = val;

    SListIterator it = _related_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addrelated_expListener(PropertyChangeListener l) {
    _related_explisteners.add(l);
  }

  /**
   * Returns the value of the list's remove call, and does not change the field or notify anyone.
   */
  public int removerelated_expListener(PropertyChangeListener l) {
    return _related_explisteners.remove(l);
  }
}
