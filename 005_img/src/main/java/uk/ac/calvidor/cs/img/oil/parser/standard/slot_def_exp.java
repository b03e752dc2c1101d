/*
 * Represents one parsed slot definition expression. toString treats it as one of four kinds,
 * chosen by the integer ORChoice1: 1 for domain, 2 for range, 3 for inverse and 4 for property
 * list. Each kind has its own child field, and the choice does not clear the others. The choice
 * and the matching child must both be set for the text to show anything. Every setter sends a
 * PropertyChangeEvent to that property's own listener list, and the hooked-data methods attach
 * objects by integer slot.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class slot_def_exp extends OILStandardParserNode{

// extra toString stuff
  public String  toString() {
        String  s = "";
        // Only the selected child is printed, even if other children are set. A choice outside 1
        // to 4 gives an empty string, and so does a null selected child; the unset int field
        // defaults to 0. For example, choice 2 with range child r gives r's text followed by one
        // space.
        switch (_ORChoice1) {
         case 1: if (_domain_exp != null) s += _domain_exp.toString() + ' '; 	break;
         case 2: if (_range_exp != null) s += _range_exp.toString() + ' '; 	break;
         case 3: if (_inverse_exp != null) s += _inverse_exp.toString() + ' '; 	break;
         case 4: if (_property_list != null) s += _property_list.toString() + ' ';
        break;
        }
        
        return s;
    }

	
	  public final static int TYPE = 30;
	  
	  /**
	   * The constructor is package-private. The choice starts at 0 and all four children start
	   * null, so toString returns "" until a choice and its child are both set.
	   */
	  slot_def_exp(int id) {
		super(id);
	} 
	  
          public int getTYPE(){
            return TYPE;
          }
	
	/**
	 * Pads the vector to slot+1 entries when it is too short, leaving the new entries null. A
	 * negative slot makes the Vector throw.
	 */
	public void setHookedData(int slot, Object data) {
	  if (_hookeddata.size() <= slot)
		_hookeddata.setSize(slot+1);
	  _hookeddata.setElementAt(data, slot);
	}

	/**
	 * Slots beyond the current size read as null rather than failing.
	 */
	public Object getHookedData(int slot) {
	  if (slot>= _hookeddata.size())
	        return null;
 	  return _hookeddata.elementAt(slot);
	}
	 
        // PROPERTY ACCESSORS
        //ORChoice1 PROPERTY ...........................
        protected transient Vector _hookeddata = new Vector();

        /**
         * This is the selector that toString reads; only the values 1 to 4 pick a child.
         */
        protected int _ORChoice1;
        /**
         * The listener lists are transient, like the hooked data, so default Java serialization
         * skips them.
         */
        protected transient SList _ORChoice1listeners = new SList();

        public int getORChoice1() {
            return  _ORChoice1;
        }

        public void setORChoice1(int val) {
          // The old and new ints are boxed so they fit the event. The event is created before the
          // assignment so its old value is the previous choice.
          PropertyChangeEvent evt = new PropertyChangeEvent(this, "ORChoice1", new Integer(_ORChoice1), new Integer(val));
            _ORChoice1 = val;
            // Listeners are called in list order on every set, even when the new choice equals the
            // old one.
            SListIterator     it = _ORChoice1listeners.begin();
            while (it.atEnd() == false) {
                ((PropertyChangeListener) it.get()).propertyChange(evt);
                it.advance();
            }
        }

        public void addORChoice1Listener(PropertyChangeListener mol) {
            _ORChoice1listeners.add(mol);
        }

        /**
         * Returns the count that the JGL list reports as removed; zero means the listener was not
         * registered.
         */
        public int removeORChoice1Listener(PropertyChangeListener mol) {
            return  _ORChoice1listeners.remove(mol);
        }
        
 //domain_exp PROPERTY ...........................

        protected domain_exp _domain_exp;
        protected transient SList _domain_explisteners = new SList();

        public domain_exp getdomain_exp() {
            return  _domain_exp;
        }

        public void setdomain_exp(domain_exp val) {
          // This follows the same order as the other setters: capture the old value, store the new
          // one, then notify each domain listener.
          PropertyChangeEvent evt = new PropertyChangeEvent(this, "domain_exp", _domain_exp, val);
             _domain_exp = val;
             SListIterator     it = _domain_explisteners.begin();
            while (it.atEnd() == false) {
                ((PropertyChangeListener) it.get()).propertyChange(evt);
                it.advance();
            }
        }

        public void adddomain_expListener(PropertyChangeListener mol) {
          _domain_explisteners.add(mol);
        }

        public int removedomain_expListener(PropertyChangeListener mol) {
          return  _domain_explisteners.remove(mol);
        }
	
 //range_exp PROPERTY ...........................
	
       protected range_exp _range_exp;
       protected transient SList _range_explisteners = new SList();

       public range_exp getrange_exp() {
           return  _range_exp;
       }

       public void setrange_exp(range_exp val) {
         // Changing the range child does not change ORChoice1, so the new child prints only when
         // the choice is 2.
         PropertyChangeEvent evt = new PropertyChangeEvent(this, "range_exp", _range_exp, val);
           _range_exp = val;
            SListIterator     it = _range_explisteners.begin();
            while (it.atEnd() == false) {
                ((PropertyChangeListener) it.get()).propertyChange(evt);
                it.advance();
            }
       }

       public void addrange_expListener(PropertyChangeListener mol) {
         _range_explisteners.add(mol);
       }

       public int removerange_expListener(PropertyChangeListener mol) {
         return  _range_explisteners.remove(mol);
       }
 
 //inverse_exp PROPERTY ...........................
	
       protected inverse_exp _inverse_exp;
       protected transient SList _inverse_explisteners = new SList();

       public inverse_exp getinverse_exp() {
           return  _inverse_exp;
       }

       public void setinverse_exp(inverse_exp val) {
         // The inverse child prints only when ORChoice1 is 3, whatever this setter stores.
         PropertyChangeEvent evt = new PropertyChangeEvent(this, "inverse_exp", _inverse_exp, val);
           _inverse_exp = val;
           SListIterator     it = _inverse_explisteners.begin();
           while (it.atEnd() == false) {
               ((PropertyChangeListener) it.get()).propertyChange(evt);
               it.advance();
           }
       }

       public void addinverse_expListener(PropertyChangeListener mol) {
           _inverse_explisteners.add(mol);
       }

       public int removeinverse_expListener(PropertyChangeListener mol) {
         return  _inverse_explisteners.remove(mol);
       }
       
       //property_list PROPERTY ...........................
	
       protected property_list _property_list;
       protected transient SList _property_listlisteners = new SList();

       public property_list getproperty_list() {
           return  _property_list;
       }

       public void setproperty_list(property_list val) {
         // The property list prints only when ORChoice1 is 4. Listeners receive the previous list
         // as the old value.
         PropertyChangeEvent evt = new PropertyChangeEvent(this, "property_list", _property_list, val);
           _property_list = val;
           SListIterator     it = _property_listlisteners.begin();
           while (it.atEnd() == false) {
               ((PropertyChangeListener) it.get()).propertyChange(evt);
               it.advance();
           }
       }

       public void addproperty_listListener(PropertyChangeListener mol) {
           _property_listlisteners.add(mol);
       }

       public int removeproperty_listListener(PropertyChangeListener mol) {
          return  _property_listlisteners.remove(mol);
       }	
}
