/*
 * Holds one parsed integer expression as a tree node and turns it back into text. _ORChoice1 picks
 * one of six alternatives: the integer keyword, a parenthesised predicate with a number, a range
 * of two numbers, an and-list or or-list of nested expressions, or a negation. toString reads only
 * the fields of the chosen alternative. Each scalar field has a setter that updates it and then
 * notifies that field's own listener list with the old and new values. Callers must set _ORChoice1
 * and the matching fields before calling toString.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class int_exp extends OILStandardParserNode {
  public static final int TYPE = 24;

  /**
   * Slots for data that callers attach by index. The vector grows on demand and, like the listener
   * lists, is transient, so Java serialization leaves it out.
   */
  protected transient Vector _hookeddata = new Vector();

  /**
   * Selects the alternative that toString prints, from 1 to 6; the default 0, or any other value,
   * makes toString return an empty string.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected boolean _integer = false;
  protected transient SList _integerlisteners = new SList();
  protected boolean _LPAREN = false;
  protected transient SList _LPARENlisteners = new SList();
  protected int_pred _int_pred = null;
  protected transient SList _int_predlisteners = new SList();
  protected INTEGER _INTEGER = null;
  protected transient SList _INTEGERlisteners = new SList();
  protected boolean _RPAREN = false;
  protected transient SList _RPARENlisteners = new SList();
  protected boolean _range = false;
  protected transient SList _rangelisteners = new SList();
  protected INTEGER _INTEGER_2 = null;
  protected transient SList _INTEGER_2listeners = new SList();
  protected int_exp _int_exp = null;
  protected transient SList _int_explisteners = new SList();
  /**
   * Counters changed through setand/incand/decand and setor/incor/decor. toString does not read
   * them; it writes one "and " or "or " per list element instead.
   */
  protected int _and = 0;
  protected transient SList _andlisteners = new SList();
  /**
   * Operands after the first, used by cases 4 and 5; the first operand is _int_exp. Both cases
   * share this list, so only _ORChoice1 decides whether the operands are joined by "and" or by
   * "or".
   */
  protected DList _int_exp_2_list = new DList();
  protected transient SList _int_exp_2listeners = new SList();
  protected int _or = 0;
  protected transient SList _orlisteners = new SList();
  protected boolean _not = false;
  protected transient SList _notlisteners = new SList();

  /**
   * Package-private, so only code in this package creates these nodes; the id goes to the base
   * class.
   */
  int_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  /**
   * Grows the vector to index + 1 when needed, filling the slots in between with null. For
   * example, setHookedData(3, x) on an empty vector gives size 4 with slots 0 to 2 null. A
   * negative index makes setElementAt throw ArrayIndexOutOfBoundsException.
   */
  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  /**
   * Returns null both for indices past the end and for padded slots that were never set. A
   * negative index passes the check and throws from elementAt.
   */
  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  /**
   * Appends each present token followed by a space, so any non-empty result ends with a space.
   * Nested nodes already end with a space, so the added one doubles it. For example, case 6 with
   * _LPAREN, _not and _RPAREN set and an _int_exp of choice 1 with _integer true gives "( not
   * integer  ) ".
   */
  public String toString() {
    String s = "";

    // A false flag or a null child omits its token, and fields belonging to other alternatives are
    // ignored.
    switch(_ORChoice1) {
      case 1 : {
        if(_integer) {

          s += "integer ";

        }
        break;
      }
      case 2 : {
        if(_LPAREN) {

          s += "( ";

        }

        if(_int_pred != null) {

          s += _int_pred.toString() + ' ';

        }

        if(_INTEGER != null) {

          s += _INTEGER.toString() + ' ';

        }

        if(_RPAREN) {

          s += ") ";

        }
        break;
      }
      case 3 : {
        if(_LPAREN) {

          s += "( ";

        }

        if(_range) {

          s += "range ";

        }

        if(_INTEGER != null) {

          s += _INTEGER.toString() + ' ';

        }

        if(_INTEGER_2 != null) {

          s += _INTEGER_2.toString() + ' ';

        }

        if(_RPAREN) {

          s += ") ";

        }
        break;
      }
      case 4 : {
        if(_LPAREN) {

          s += "( ";

        }

        if(_int_exp != null) {

          s += _int_exp.toString() + ' ';

        }

        {
          // Walks the list from its first element and writes "and " before every element, so n
          // elements add n separators after _int_exp. An empty list leaves only the first operand.
          DListIterator _it1_ = _int_exp_2_list.begin();
          while(!_it1_.atEnd()) {
            s += "and ";

            s += ((OILStandardParserNode)_it1_.get()).toString() + ' ';

            _it1_.advance();
          }
        }

        if(_RPAREN) {

          s += ") ";

        }
        break;
      }
      case 5 : {
        if(_LPAREN) {

          s += "( ";

        }

        if(_int_exp != null) {

          s += _int_exp.toString() + ' ';

        }

        {
          // Same walk as case 4 with "or " as the separator: with _int_exp A and list [B, C], the
          // text is A, "or " B, "or " C.
          DListIterator _it2_ = _int_exp_2_list.begin();
          while(!_it2_.atEnd()) {
            s += "or ";

            s += ((OILStandardParserNode)_it2_.get()).toString() + ' ';

            _it2_.advance();
          }
        }

        if(_RPAREN) {

          s += ") ";

        }
        break;
      }
      case 6 : {
        if(_LPAREN) {

          s += "( ";

        }

        if(_not) {

          s += "not ";

        }

        if(_int_exp != null) {

          s += _int_exp.toString() + ' ';

        }

        if(_RPAREN) {

          s += ") ";

        }
        break;
      }
    }

    return s;
  }

  public int getORChoice1() {
    return _ORChoice1;
  }

  /**
   * Builds the event from the old value before assigning, then calls every listener in
   * registration order. There is no equality check, so listeners are notified even when val equals
   * the current value. An exception from a listener propagates, and the remaining listeners are
   * not called. The other setters here follow the same steps.
   */
  public void setORChoice1(int val) {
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

  public boolean getinteger() {
    return _integer;
  }

  public void setinteger(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"integer",new Boolean(_integer),new Boolean(val));
    _integer = val;

    SListIterator it = _integerlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addintegerListener(PropertyChangeListener l) {
    _integerlisteners.add(l);
  }

  public int removeintegerListener(PropertyChangeListener l) {
    return _integerlisteners.remove(l);
  }

  public boolean getLPAREN() {
    return _LPAREN;
  }

  public void setLPAREN(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"LPAREN",new Boolean(_LPAREN),new Boolean(val));
    _LPAREN = val;

    SListIterator it = _LPARENlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addLPARENListener(PropertyChangeListener l) {
    _LPARENlisteners.add(l);
  }

  public int removeLPARENListener(PropertyChangeListener l) {
    return _LPARENlisteners.remove(l);
  }

  public int_pred getint_pred() {
    return _int_pred;
  }

  public void setint_pred(int_pred val) {
    // For object properties the event carries the references themselves, so the old or the new
    // value may be null.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"int_pred",_int_pred,val);
    _int_pred = val;

    SListIterator it = _int_predlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addint_predListener(PropertyChangeListener l) {
    _int_predlisteners.add(l);
  }

  public int removeint_predListener(PropertyChangeListener l) {
    return _int_predlisteners.remove(l);
  }

  public INTEGER getINTEGER() {
    return _INTEGER;
  }

  public void setINTEGER(INTEGER val) {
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

  public int removeINTEGERListener(PropertyChangeListener l) {
    return _INTEGERlisteners.remove(l);
  }

  public boolean getRPAREN() {
    return _RPAREN;
  }

  public void setRPAREN(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"RPAREN",new Boolean(_RPAREN),new Boolean(val));
    _RPAREN = val;

    SListIterator it = _RPARENlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addRPARENListener(PropertyChangeListener l) {
    _RPARENlisteners.add(l);
  }

  public int removeRPARENListener(PropertyChangeListener l) {
    return _RPARENlisteners.remove(l);
  }

  public boolean getrange() {
    return _range;
  }

  public void setrange(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"range",new Boolean(_range),new Boolean(val));
    _range = val;

    SListIterator it = _rangelisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addrangeListener(PropertyChangeListener l) {
    _rangelisteners.add(l);
  }

  public int removerangeListener(PropertyChangeListener l) {
    return _rangelisteners.remove(l);
  }

  public INTEGER getINTEGER_2() {
    return _INTEGER_2;
  }

  public void setINTEGER_2(INTEGER val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"INTEGER_2",_INTEGER_2,val);
    _INTEGER_2 = val;

    SListIterator it = _INTEGER_2listeners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addINTEGER_2Listener(PropertyChangeListener l) {
    _INTEGER_2listeners.add(l);
  }

  public int removeINTEGER_2Listener(PropertyChangeListener l) {
    return _INTEGER_2listeners.remove(l);
  }

  public int_exp getint_exp() {
    return _int_exp;
  }

  public void setint_exp(int_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"int_exp",_int_exp,val);
    _int_exp = val;

    SListIterator it = _int_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addint_expListener(PropertyChangeListener l) {
    _int_explisteners.add(l);
  }

  public int removeint_expListener(PropertyChangeListener l) {
    return _int_explisteners.remove(l);
  }

  public int getand() {
    return _and;
  }

  public void setand(int val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"and",new Integer(_and),new Integer(val));
    _and = val;

    SListIterator it = _andlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addandListener(PropertyChangeListener l) {
    _andlisteners.add(l);
  }

  public int removeandListener(PropertyChangeListener l) {
    return _andlisteners.remove(l);
  }

  /**
   * Goes through setand so that listeners see the change, then returns the updated count. At
   * Integer.MAX_VALUE the int addition wraps to Integer.MIN_VALUE.
   */
  public int incand() {
    setand(_and + 1);
    return _and;
  }

  /**
   * Nothing bounds the count, so it can go below zero.
   */
  public int decand() {
    setand(_and - 1);
    return _and;
  }

  /**
   * Appends at the end of the list, which is the order toString prints; unlike the setters, this
   * notifies no listener.
   */
  public void addint_exp_2(int_exp val) {
    _int_exp_2_list.add(val);
  }

  public int removeint_exp_2(int_exp val) {
    return _int_exp_2_list.remove(val);
  }

  /**
   * Returns an iterator positioned at the first element of the live list; walk it with atEnd, get
   * and advance, as toString does.
   */
  public DListIterator getFirstint_exp_2It() {
    return _int_exp_2_list.begin();
  }

  public void addint_exp_2Listener(PropertyChangeListener l) {
    _int_exp_2listeners.add(l);
  }

  public int removeint_exp_2Listener(PropertyChangeListener l) {
    return _int_exp_2listeners.remove(l);
  }

  public int getor() {
    return _or;
  }

  public void setor(int val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"or",new Integer(_or),new Integer(val));
    _or = val;

    SListIterator it = _orlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addorListener(PropertyChangeListener l) {
    _orlisteners.add(l);
  }

  public int removeorListener(PropertyChangeListener l) {
    return _orlisteners.remove(l);
  }

  /**
   * Same as incand for the _or counter, notifying the or listeners.
   */
  public int incor() {
    setor(_or + 1);
    return _or;
  }

  public int decor() {
    setor(_or - 1);
    return _or;
  }

  public boolean getnot() {
    return _not;
  }

  public void setnot(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"not",new Boolean(_not),new Boolean(val));
    _not = val;

    SListIterator it = _notlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addnotListener(PropertyChangeListener l) {
    _notlisteners.add(l);
  }

  public int removenotListener(PropertyChangeListener l) {
    return _notlisteners.remove(l);
  }


}
