/*
 * Holds a parsed inverse expression: a list of slot names, kept in insertion order and printed
 * after the keyword "inverse". Names are added and removed directly on the list. Listeners can be
 * registered, but adding or removing a name notifies none of them.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.SList;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public class inverse_exp extends OILStandardParserNode {
  public static final int TYPE = 33;

  protected transient Vector _hookeddata = new Vector();

  protected DList _slot_name_list = new DList();
  protected transient SList _slot_namelisteners = new SList();

  inverse_exp(int id) {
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
   * With no names the result is "inverse "; each name's own text gets one extra space after it.
   */
  public String toString() {
    String s = "";

    s += "inverse ";

    {
      DListIterator it = _slot_name_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';

        it.advance();
      }
    }

    return s;
  }

  /**
   * Appends at the end, which sets the print order.
   */
  public void addslot_name(STRING val) {
    _slot_name_list.add(val);
  }

  public int removeslot_name(STRING val) {
    return _slot_name_list.remove(val);
  }

  public DListIterator getFirstslot_nameIt() {
    return _slot_name_list.begin();
  }

  public void addslot_nameListener(PropertyChangeListener l) {
    _slot_namelisteners.add(l);
  }

  public int removeslot_nameListener(PropertyChangeListener l) {
    return _slot_namelisteners.remove(l);
  }


}
