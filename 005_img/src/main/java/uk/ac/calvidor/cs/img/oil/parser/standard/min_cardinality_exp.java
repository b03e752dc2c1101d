/*
 * Stores a min-cardinality restriction as two single-valued children: an INTEGER count and an
 * optional expression. Each has its own setter, which fires PropertyChangeEvents to its own
 * listener list. toString emits the keyword, the count and, when it is set, the expression.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Parse-tree node for a min-cardinality restriction: a required count and an optional expression.
 */
public class min_cardinality_exp extends OILStandardParserNode {
  public static final int TYPE = 18;

  protected transient Vector _hookeddata = new Vector();

  protected INTEGER _INTEGER = null;
  protected transient SList _INTEGERlisteners = new SList();
  protected expression _expression = null;
  protected transient SList _expressionlisteners = new SList();

  min_cardinality_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // Pads with nulls up to index, so setElementAt never lands past the end.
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
   * _INTEGER must be set first. With a count of 3 and no expression the output is "min-cardinality 3 ".
   */
  public String toString() {
    String s = "";

    s += "min-cardinality ";

    s += _INTEGER.toString() + ' ';

    // With a count of 2 and an expression rendering as E, the output is "min-cardinality 2 E ".
    if(_expression != null) {
      s += _expression.toString() + ' ';
    }

    return s;
  }

  public INTEGER getINTEGER() {
    return _INTEGER;
  }

  public void setINTEGER(INTEGER val) {
    // The event holds the previous INTEGER, which is null on the first call. Listeners are
    // notified after the field changes.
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

  public expression getexpression() {
    return _expression;
  }

  public void setexpression(expression val) {
    // Passing null clears the expression, so toString drops it. Listeners are still told, with
    // null as the new value.
    PropertyChangeEvent p = new PropertyChangeEvent(this,"expression",_expression,val);
    _expression = val;

    SListIterator it = _expressionlisteners.begin();
    while(!it.atEnd()) {
      ((PropertyChangeListener)it.get()).propertyChange(p);
      it.advance();
    }
  }

  public void addexpressionListener(PropertyChangeListener l) {
    _expressionlisteners.add(l);
  }

  public int removeexpressionListener(PropertyChangeListener l) {
    return _expressionlisteners.remove(l);
  }
}
