/*
 * Holds one parsed slot constraint: a slot name plus an ordered list of constraint expressions.
 * toString rebuilds them as space-separated text headed by "slot-constraint". Setting the name
 * sends a PropertyChangeEvent to each registered name listener. The expression list changes
 * through add and remove calls that notify no listener. Callers can attach arbitrary objects to
 * the node by integer slot through the hooked-data methods.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class slot_constraint extends OILStandardParserNode{

// extra toString stuff
  public String  toString() {
        // Precondition: _slot_name must be set before this runs, because its toString is called
        // with no null check. With name x and expressions a and b, the result is "slot-constraint
        // x a b " with a trailing space.
        String  s = "";
        s += "slot-constraint " ;
        s += _slot_name.toString() + ' ';
        DListIterator     it = _constraint_exp_list.begin();
        while (it.atEnd() == false) {
            s += ((OILStandardParserNode) it.get()).toString() + ' ';
            it.advance();
        }
        return  s;
    }

	  public final static int TYPE = 12;
	  
	  /**
	   * The constructor is package-private, so only code in this package creates these nodes. The
	   * name starts unset and the expression list starts empty.
	   */
	  slot_constraint(int id) {
		super(id);
		_slot_name = null;
		_constraint_exp_list = new DList();
		
	} 
	  
	public int getTYPE(){
		
		return TYPE;

	}
	
	/**
	 * Grows the vector to slot+1 entries when it is too short and fills the gap with null. For
	 * example, size 2 and slot 5 give size 6, with slots 2 to 4 null. A negative slot makes the
	 * Vector throw.
	 */
	public void setHookedData(int slot, Object data) {
		 if (_hookeddata.size() <= slot){
 			 _hookeddata.setSize(slot+1);
		 }
		 
		 _hookeddata.setElementAt(data, slot);
	 }

	 /**
	  * Slots past the end read as null, the same as a gap left by setHookedData.
	  */
	 public Object getHookedData(int slot){
		if (slot >= _hookeddata.size()){
			 return null;
		}
 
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
           // The event is built before the assignment so that it carries the previous name as its
           // old value.
           PropertyChangeEvent evt = new PropertyChangeEvent(this, "slot_name", _slot_name, val);
             _slot_name = val;
             // Every listener is called in list order on each set, with no check that the value
             // changed.
             SListIterator     it = _slot_namelisteners.begin();
             while (it.atEnd() == false) {
                 ((PropertyChangeListener) it.get()).propertyChange(evt);
                 it.advance();
             }
         }
 
         public void addslot_nameListener(PropertyChangeListener mol) {
             // No duplicate check is made, so a listener added twice is notified twice.
             _slot_namelisteners.add(mol);
         }
 
         public int removeslot_nameListener(PropertyChangeListener mol) {
             // Returns the count that the JGL list reports as removed; zero means the listener was
             // not registered.
             return  _slot_namelisteners.remove(mol);
         }

	 
	 //constraint_exp PROPERTY ...........................
	
        protected DList _constraint_exp_list;
        protected transient SList _constraint_explisteners = new SList();

        public void addconstraint_exp(constraint_exp val) {
            _constraint_exp_list.add(val);
        }

        public int removeconstraint_exp(constraint_exp val) {
            return  _constraint_exp_list.remove(val);
        }

        public DListIterator getFirstconstraint_expIt() {
            return  _constraint_exp_list.begin();
        }
 
        public void addconstraint_expListener(PropertyChangeListener mol) {
          _constraint_explisteners.add(mol);
        }
 
        public int removeconstraint_expListener(PropertyChangeListener mol) {
          return  _constraint_explisteners.remove(mol);
        }
	 
}
