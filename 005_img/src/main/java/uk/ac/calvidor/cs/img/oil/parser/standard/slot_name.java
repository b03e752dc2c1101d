/*
 * A slot_name node is a symbol subtype that reports type 44 from getTYPE and keeps its own
 * transient hooked-data vector, read and written by integer slot.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import java.util.Vector;

public class slot_name extends symbol{
 
  /**
          * A standard implementation of an OIL parse tree node.
          */

         public final static int TYPE = 44;

         slot_name(int id) {
             super(id);
	}
	
	public int getTYPE(){
           return TYPE;
        }
        
	
	/**
	 * Pads the vector to slot+1 entries with nulls when it is too short. Reads past the end return
	 * null.
	 */
	public void setHookedData(int slot, Object data) {
	  if (_hookeddata.size() <= slot)
		_hookeddata.setSize(slot+1);
	  _hookeddata.setElementAt(data, slot);
	}

	public Object getHookedData(int slot) {
	  if ( slot >= _hookeddata.size())
	    return null;
	  return _hookeddata.elementAt(slot);
	}
	 
	 protected transient Vector _hookeddata = new Vector();
}
