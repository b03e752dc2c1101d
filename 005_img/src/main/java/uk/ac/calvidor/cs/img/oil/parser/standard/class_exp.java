/*
 * Represents one class expression as a tagged choice: _ORChoice1 selects an alternative, and
 * toString reads only the fields that alternative uses. The first four alternatives use a name or
 * a single flag. One-of wraps a set expression and the slot alternative wraps a slot constraint.
 * And, or and not hold a nested class_exp, and and/or add further class_exp operands in an ordered
 * list, so nodes nest recursively. The tag and the fields are set by separate calls, each
 * notifying only its own listeners, so whoever builds the node must set both for the text to come
 * out right.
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
 * Parse-tree node for a class expression. _ORChoice1 says which of the nine alternatives it holds.
 */
public class class_exp extends OILStandardParserNode {
  public static final int TYPE = 9;

  protected transient Vector _hookeddata = new Vector();

  /**
   * Tag for the alternative. It stays 0 until set, and only 1 to 9 produce any text.
   */
  protected int _ORChoice1 = 0;
  protected transient SList _ORChoice1listeners = new SList();
  protected STRING _class_name = null;
  protected transient SList _class_namelisteners = new SList();
  protected boolean _thing = false;
  protected transient SList _thinglisteners = new SList();
  protected boolean _top = false;
  protected transient SList _toplisteners = new SList();
  protected boolean _bottom = false;
  protected transient SList _bottomlisteners = new SList();
  /**
   * The parenthesis flags are shared by alternatives 5 to 9 and ignored by 1 to 4.
   */
  protected boolean _LPAREN = false;
  protected transient SList _LPARENlisteners = new SList();
  protected set_exp _set_exp = null;
  protected transient SList _set_explisteners = new SList();
  protected slot_constraint _slot_constraint = null;
  protected transient SList _slot_constraintlisteners = new SList();
  /**
   * Head operand of and/or and the single operand of not. Printing it calls its own toString, so
   * nesting depth becomes recursion depth.
   */
  protected class_exp _class_exp = null;
  protected transient SList _class_explisteners = new SList();
  protected int _and = 0;
  protected transient SList _andlisteners = new SList();
  /**
   * Operands after the head for and/or, kept in insertion order.
   */
  protected DList _class_exp_2_list = new DList();
  protected transient SList _class_exp_2listeners = new SList();
  protected int _or = 0;
  protected transient SList _orlisteners = new SList();
  protected boolean _not = false;
  protected transient SList _notlisteners = new SList();
  protected boolean _RPAREN = false;
  protected transient SList _RPARENlisteners = new SList();

  class_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  /**
   * Example: index 4 on a vector of size 2 grows it to 5, leaving slots 2 and 3 null before data
   * goes into slot 4.
   */
  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  /**
   * Past the end returns null instead of throwing.
   */
  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  /**
   * 1 is a class name, 2 thing, 3 top, 4 bottom, 5 one-of, 6 a slot constraint, 7 and, 8 or, 9 not. Only the
   * fields of the chosen alternative are printed; 0 gives "".
   */
  public String toString() {
    String s = "";

    // The switch looks only at the tag. Fields filled in for another alternative stay in the node
    // but are not printed: a node tagged 2 with both _thing and _class_name set prints just "thing
    // ".
    switch(_ORChoice1) {

      case 1 : {

        if(_class_name != null) {
          s += _class_name.toString() + ' ';
        }

        break;
      }

      case 2 : {

        if(_thing) {
          s += "thing ";
        }

        break;
      }

      case 3 : {

        if(_top) {
          s += "top ";
        }

        break;
      }

      case 4 : {

        if(_bottom) {
          s += "bottom ";
        }

        break;
      }

      // One-of puts the set expression between the optional parentheses. With both flags set and
      // no set expression, the result is "( ) ".
      case 5 : {

        if(_LPAREN) {
          s += "( ";
        }

        if(_set_exp != null) {
          s += _set_exp.toString() + ' ';
        }

        if(_RPAREN) {
          s += ") ";
        }

        break;
      }

      // Same layout as one-of, but the slot constraint child is printed instead of the set
      // expression.
      case 6 : {

        if(_LPAREN) {
          s += "( ";
        }

        if(_slot_constraint != null) {
          s += _slot_constraint.toString() + ' ';
        }

        if(_RPAREN) {
          s += ") ";
        }

        break;
      }

      // With both parentheses set, a head printing A and list entries printing B and C, the text
      // is "( A and B and C ) ". An empty list leaves only the head inside the parentheses.
      case 7 : {

        if(_LPAREN) {
          s += "( ";
        }

        if(_class_exp != null) {
          s += _class_exp.toString() + ' ';
        }

        {
          // The keyword goes before each list operand, not after the head, so a list of n entries
          // yields exactly n keywords.
          DListIterator it = _class_exp_2_list.begin();
          while(!it.atEnd()) {
                    s += "and ";
    s += ((OILStandardParserNode)it.get()).toString() + ' ';
            it.advance();
          }
        }

        if(_RPAREN) {
          s += ") ";
        }

        break;
      }

      // Same layout as the and case, joined with "or".
      case 8 : {

        if(_LPAREN) {
          s += "( ";
        }

        if(_class_exp != null) {
          s += _class_exp.toString() + ' ';
        }

        {
          // One "or " before each list operand; the head is never preceded by one.
          DListIterator it = _class_exp_2_list.begin();
          while(!it.atEnd()) {
                    s += "or ";
    s += ((OILStandardParserNode)it.get()).toString() + ' ';
            it.advance();
          }
        }

        if(_RPAREN) {
          s += ") ";
        }

        break;
      }

      // With both parentheses, the not flag and a head printing A, the text is "( not A ) ". With
      // _not false, the operand is printed with no negation word.
      case 9 : {

        if(_LPAREN) {
          s += "( ";
        }

        if(_not) {
          s += "not ";
        }

        if(_class_exp != null) {
          s += _class_exp.toString() + ' ';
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
   * Any int is stored without a range check; a tag outside 1 to 9 simply prints "".
   */
  public void setORChoice1(int val) {
    // The ints are wrapped in Integer because the event holds objects.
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

  public STRING getclass_name() {
    return _class_name;
  }

  /**
   * Only the class-name alternative prints this field; storing it does not change the tag.
   */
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

  public boolean getthing() {
    return _thing;
  }

  public void setthing(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"thing",new Boolean(_thing),new Boolean(val));
    _thing = val;

    SListIterator it = _thinglisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addthingListener(PropertyChangeListener l) {
    _thinglisteners.add(l);
  }

  public int removethingListener(PropertyChangeListener l) {
    return _thinglisteners.remove(l);
  }

  public boolean gettop() {
    return _top;
  }

  public void settop(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"top",new Boolean(_top),new Boolean(val));
    _top = val;

    SListIterator it = _toplisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addtopListener(PropertyChangeListener l) {
    _toplisteners.add(l);
  }

  public int removetopListener(PropertyChangeListener l) {
    return _toplisteners.remove(l);
  }

  public boolean getbottom() {
    return _bottom;
  }

  public void setbottom(boolean val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"bottom",new Boolean(_bottom),new Boolean(val));
    _bottom = val;

    SListIterator it = _bottomlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addbottomListener(PropertyChangeListener l) {
    _bottomlisteners.add(l);
  }

  public int removebottomListener(PropertyChangeListener l) {
    return _bottomlisteners.remove(l);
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

  public set_exp getset_exp() {
    return _set_exp;
  }

  public void setset_exp(set_exp val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"set_exp",_set_exp,val);
    _set_exp = val;

    SListIterator it = _set_explisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addset_expListener(PropertyChangeListener l) {
    _set_explisteners.add(l);
  }

  public int removeset_expListener(PropertyChangeListener l) {
    return _set_explisteners.remove(l);
  }

  public slot_constraint getslot_constraint() {
    return _slot_constraint;
  }

  public void setslot_constraint(slot_constraint val) {
    PropertyChangeEvent p = new PropertyChangeEvent(this,"slot_constraint",_slot_constraint,val);
    _slot_constraint = val;

    SListIterator it = _slot_constraintlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addslot_constraintListener(PropertyChangeListener l) {
    _slot_constraintlisteners.add(l);
  }

  public int removeslot_constraintListener(PropertyChangeListener l) {
    return _slot_constraintlisteners.remove(l);
  }

  public class_exp getclass_exp() {
    return _class_exp;
  }

  public void setclass_exp(class_exp val) {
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
   * Goes through setand so listeners receive the old and new counts, then returns the updated
   * value. From 2 it fires 2 to 3 and returns 3; at Integer.MAX_VALUE it wraps to
   * Integer.MIN_VALUE.
   */
  public int incand() {
    setand(_and + 1);
    return _and;
  }

  /**
   * Mirror of incand: from 0 it fires 0 to -1 and returns -1.
   */
  public int decand() {
    setand(_and - 1);
    return _and;
  }

  /**
   * Appends, so an operand added twice is printed twice, each time with its own keyword.
   */
  public void addclass_exp_2(class_exp val) {
    _class_exp_2_list.add(val);
  }

  /**
   * Deletes every entry equal to val and returns the number removed.
   */
  public int removeclass_exp_2(class_exp val) {
    return _class_exp_2_list.remove(val);
  }

  /**
   * Iterator at the head of the operand list, in the same order toString prints.
   */
  public DListIterator getFirstclass_exp_2It() {
    return _class_exp_2_list.begin();
  }

  public void addclass_exp_2Listener(PropertyChangeListener l) {
    _class_exp_2listeners.add(l);
  }

  public int removeclass_exp_2Listener(PropertyChangeListener l) {
    return _class_exp_2listeners.remove(l);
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
   * Same pattern as incand for the or counter; listeners see each step.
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

  /**
   * Only alternative 9 prints this flag; it has no effect under any other tag.
   */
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

  public boolean getRPAREN() {
    return _RPAREN;
  }

  /**
   * The closing flag is independent of the opening one, so one can be printed without the other.
   */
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
}
