/*
 * Holds the fillers of a has-filler expression as a tree node, kept in insertion order in a doubly
 * linked list and turned back into text by toString, which asks each filler for its own text. A
 * growable Vector lets other code attach data to the node by index.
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
 * Parse-tree node for "has-filler" and its fillers in source order.
 */
public class filler_exp extends OILStandardParserNode {
  public static final int TYPE = 15;

  /**
   * Slots for data attached by other code. It is transient, so Java serialization skips it and the
   * listener list, while _filler_list is written.
   */
  protected transient Vector _hookeddata = new Vector();

  protected DList _filler_list = new DList();
  protected transient SList _fillerlisteners = new SList();

  filler_exp(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    // Growing to index + 1 pads with nulls: setting index 2 on an empty vector gives size 3, with
    // slots 0 and 1 null.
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

    s += "has-filler ";

    {
      DListIterator it = _filler_list.begin();
      while(!it.atEnd()) {
        s += ((OILStandardParserNode)it.get()).toString() + ' ';
        it.advance();
      }
    }

    return s;
  }

  public void addfiller(filler val) {
    _filler_list.add(val);
  }

  public int removefiller(filler val) {
    return _filler_list.remove(val);
  }

  public DListIterator getFirstfillerIt() {
    return _filler_list.begin();
  }

  public void addfillerListener(PropertyChangeListener l) {
    _fillerlisteners.add(l);
  }

  public int removefillerListener(PropertyChangeListener l) {
    return _fillerlisteners.remove(l);
  }
}
