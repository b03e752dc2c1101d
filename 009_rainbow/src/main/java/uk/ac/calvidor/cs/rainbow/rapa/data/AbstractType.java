package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
   An <code>AbstractType</code> is an implementation of
   <code>Type</code> for use in the Rapa semantics.
*/

public class AbstractType implements Type, Serializable {
    public AbstractType(String name, String[] vals) {
	this(name, vals, true);
    }

    public AbstractType(String name, String[] vals, boolean hasTOP) {
	this.name = name;
	if (hasTOP) {
	    // Top is appended after the given values, so it always takes the highest order number.
	    this.names = new String[vals.length + 1];
	    System.arraycopy(vals, 0, names, 0, vals.length);
	    names[vals.length] = TOPSTRING;
	}
	else {
	    this.names = vals;
	}
       	nametoval = new HashMap();
	values = new Value[names.length];
	for (int i = 0; i < names.length; i++) {
	    // Each value's order number is its index, which fixes how OrderedConstant compares; with
	    // duplicate names the later value wins in nametoval.
	    values[i] = new OrderedConstant(i);
	    nametoval.put(names[i], values[i]);
	}
	
	if (hasTOP) {
	    // Without top, getTop returns null.
	    top = values[values.length - 1];
	}
	else {
	    top = null;
	}
    }

    public void compatableWith(Argument a) {
	if (!(a instanceof Type)) {
	    throw new CompatabilityFailure(this, a);
	}
    }

    /** <code>AbstractType</code> does not support types that
	depend on actual values, so this is a no-op. */
    public Type subst(GeneralSubstitution s) { return this; }

    public String toString() {
	return name;
    }

    public int numValues() {
	return values.length;
    }
    public Value getValue(int i) {
	return values[i];
    }
    public Value getValue(String name) {
	// Returns null for a name that is not in this type.
	return (Value) nametoval.get(name);
    }

    /**
       Gets the "pretty name" of the given value.
       @param i the number of the value to get the string of.
       @return the string that should be used when printing out that
       value.  Note that it is not intrinsically given to a value,
       since a value may have many different name in many different
       contexts.
    */
    public String getValueName(int i) {
	return names[i];
    }

    private String name;
    private String[] names;
    private Value values[];
    private Value top;
    private Map nametoval;

    public Value getTop() {
	return top;
    }

    /**
     * Types compare by name only, so two types with the same name but different values are equal.
     */
    public boolean equals(Object o) {
	if (!(o instanceof AbstractType)) {
	    return false;
	}
	AbstractType t = (AbstractType) o;
	return name.equals(t.name);
    }

    public int hashCode() {
	return name.hashCode();
    }

    class OrderedConstant extends Constant implements Comparable {
	OrderedConstant(int orderNumber) {
	    super(names[orderNumber], AbstractType.this);
	    this.orderNumber = orderNumber;
	}

	/**
	 * Throws ClassCastException when given anything other than an OrderedConstant.
	 */
	public int compareTo(Object o) {
	    OrderedConstant c = (OrderedConstant)o;
	    if (orderNumber < c.orderNumber) {
		return -1;
	    } else if (orderNumber > c.orderNumber) {
		return 1;
	    }
	    return 0;
	}

	private int orderNumber;
    }

    public static final String TOPSTRING = "*TOP*";
}
