/*
 * Holds one parsed slot definition: a slot name, an optional documentation flag and string, an
 * optional subslot expression, and an ordered list of slot_def_exp children. toString writes these
 * in that fixed order after "slot-def". It skips the flag when false and each optional child when
 * null. Each single-valued property notifies its own listener list on set, while the child list
 * changes through add and remove without notifying anyone. Hooked-data methods store arbitrary
 * objects by integer slot.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class slot_definition extends OILStandardParserNode{

// extra toString stuff
  public String  toString() {
        // Precondition: _slot_name must be non-null, because it is printed with no check. With
        // name n, documentation true, no string or subslot, and one child c, the result is
        // "slot-def n documentation c ".
        String  s = "";
        s += "slot-def ";
        s += _slot_name.toString() + ' ';
        if (_documentation == true) s += "documentation ";
        if (_STRING != null) s += _STRING.toString() + ' ';
        if (_subslot_exp != null) s += _subslot_exp.toString() + ' ';
        DListIterator     it = _slot_def_exp_list.begin();
        while (it.atEnd() == false) {
            s += ((OILStandardParserNode) it.get()).toString() + ' ';
            it.advance();
        }
        return s;
    }

	
	  public final static int TYPE = 28;
	  
	  /**
	   * The constructor is package-private. Every optional part starts absent and the child list
	   * starts empty, so a fresh node with a name prints only the header and that name.
	   */
	  slot_definition(int id) {
		super(id);

		_slot_name = null;

		_documentation = false;

		_STRING = null;

		_subslot_exp = null;

		_slot_def_exp_list = new DList();
	} 
	  
          public int getTYPE(){
       			return TYPE;
    	  }
	
	/**
	 * Extends the vector to slot+1 entries when it is too short, with the new entries null. For
	 * example, size 0 and slot 3 give size 4, with slots 0 to 2 null. A negative slot makes the
	 * Vector throw.
	 */
	public void setHookedData(int slot, Object data) {
	  if (_hookeddata.size() <= slot)
		_hookeddata.setSize(slot+1);
	  _hookeddata.setElementAt(data, slot);
	}

	/**
	 * Reads past the end return null instead of failing.
	 */
	public Object getHookedData(int slot) {
	  if (slot >= _hookeddata.size())
	    return  null;
	  return _hookeddata.elementAt(slot);
	}
	 
	 // PROPERTY ACCESSORS
	 
  //slot_name PROPERTY ...........................
	protected transient Vector _hookeddata = new Vector();
	
    protected STRING _slot_name; 
    protected transient SList _slot_namelisteners = new SList();

    public STRING getslot_name() {
        return  _slot_name;
    }

    public void setslot_name(STRING val) {
      // The event is created before the assignment, so listeners see the previous name as the old
      // value.
      PropertyChangeEvent evt = new PropertyChangeEvent(this, "slot_name", _slot_name, val);
        _slot_name = val;
        SListIterator     it = _slot_namelisteners.begin();
        while (it.atEnd() == false) {
            ((PropertyChangeListener) it.get()).propertyChange(evt);
            it.advance();
        }
    }

    public void addslot_nameListener(PropertyChangeListener mol) {
        _slot_namelisteners.add(mol);
    }

    public int removeslot_nameListener(PropertyChangeListener mol) {
        return  _slot_namelisteners.remove(mol);
    }


//documentation PROPERTY ...........................

    protected boolean _documentation;
    protected transient SList _documentationlisteners = new SList();

    public boolean getdocumentation() {
        return  _documentation;
    }

    public void setdocumentation(boolean val) {
      // The booleans are boxed for the event, and the old value is captured before the field
      // changes.
      PropertyChangeEvent evt = new PropertyChangeEvent(this, 
			"documentation", new Boolean(_documentation), new Boolean(val));
        _documentation = val;
        // Each listener is called in list order on every set, even when the value is unchanged.
        SListIterator     it = _documentationlisteners.begin();
        while (it.atEnd() == false) {
            ((PropertyChangeListener) it.get()).propertyChange(evt);
            it.advance();
        }
    }

    public void adddocumentationListener(PropertyChangeListener mol) {
      _documentationlisteners.add(mol);
    }

    public int removedocumentationListener(PropertyChangeListener mol) {
      return  _documentationlisteners.remove(mol);
    }

//STRING PROPERTY ...........................
	
    protected STRING _STRING;
    protected transient SList _STRINGlisteners = new SList();

    public STRING getSTRING() {
        return  _STRING;
    }

    public void setSTRING(STRING val) {
      // Listeners get the previous string as the old value, which may be null on the first set.
      PropertyChangeEvent evt = new PropertyChangeEvent(this, "STRING", _STRING, val);
       _STRING = val;
       SListIterator     it = _STRINGlisteners.begin();
       while (it.atEnd() == false) {
          ((PropertyChangeListener) it.get()).propertyChange(evt);
          it.advance();
       }
    }

    public void addSTRINGListener(PropertyChangeListener mol) {
        _STRINGlisteners.add(mol);
    }

    public int removeSTRINGListener(PropertyChangeListener mol) {
       return  _STRINGlisteners.remove(mol);
    } 

	 
//subslot_exp PROPERTY ...........................

    protected subslot_exp _subslot_exp;
    protected transient SList _subslot_explisteners = new SList();

    public subslot_exp getsubslot_exp() {
        return  _subslot_exp;
    }

    public void setsubslot_exp(subslot_exp val) {
      // The old subslot expression is captured first, then replaced, then every subslot listener
      // is told.
      PropertyChangeEvent evt = new PropertyChangeEvent(this, "subslot_exp", _subslot_exp, val);
        _subslot_exp = val;
        SListIterator     it = _subslot_explisteners.begin();
        while (it.atEnd() == false) {
            ((PropertyChangeListener) it.get()).propertyChange(evt);
            it.advance();
        }
    }

    public void addsubslot_expListener(PropertyChangeListener mol) {
        _subslot_explisteners.add(mol);
    }

    public int removesubslot_expListener(PropertyChangeListener mol) {
       return  _subslot_explisteners.remove(mol);
    }


//slot_def_exp PROPERTY ...........................

    protected DList _slot_def_exp_list;
    protected transient SList _slot_def_explisteners = new SList();

    /**
     * Adds the child to the list, and toString prints the children in list order. No duplicate
     * check is made, so adding the same child twice keeps both copies.
     */
    public void addslot_def_exp(slot_def_exp  val) {
          _slot_def_exp_list.add(val);
    }

    public int removeslot_def_exp(slot_def_exp  val) {
      // Returns the count that the JGL list reports as removed, which is zero if the child was
      // absent.
      return  _slot_def_exp_list.remove(val);
    }

    public DListIterator getFirstslot_def_expIt() {
         // Returns an iterator at the head of the list. Callers loop with atEnd, get and advance,
         // as toString does.
         return  _slot_def_exp_list.begin();
    }

    public void addslot_def_expListener(PropertyChangeListener mol) {
          _slot_def_explisteners.add(mol);
    }

    public int removeslot_def_expListener(PropertyChangeListener mol) {
         return  _slot_def_explisteners.remove(mol);
    }
 
}
