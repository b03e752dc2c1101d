/*
 * Defines named functions over abstract values that produce their results by table lookup instead
 * of by evaluating an expression. Callers go through evaluate, which checks the argument count
 * and, for functions whose supportsTop is false, rejects any argument named as the top value
 * before handing the arguments to the subclass's eval. Unary builds a HashMap from each input
 * value to an array of possible outputs, either from a ready-made map or from pairs of
 * comma-separated name strings. It maps the input type's top value to the union of all outputs, so
 * an unknown input yields every possible result.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/**
   <code>AbstractFunction</code> represents a special function that
   does not have an expression.
*/

public abstract class AbstractFunction {
    /**
     * Returns an array because one abstract input can stand for several concrete ones and so have
     * several possible results.
     */
    protected abstract Value[] eval(Value args[]);
    protected abstract boolean supportsTop();

    public AbstractFunction(String name, int numArgs) {
	this.name = name;
	this.numArgs = numArgs;
    }

    public String toString() {
	return name;
    }

    protected String name;

    protected final int numArgs;
    public int getNumArgs() {
	return numArgs;
    }

    public static class Unary extends AbstractFunction {
	/**
	 * Each key of map is an input value and its entry must be a Value[]; the same array object is
	 * stored, and every output is also gathered into res for the top entry.
	 */
	public Unary(String name, AbstractType input, Map map) {
	    super(name, 1);
	    Set res = new HashSet();
	    Iterator it = map.keySet().iterator();
	    while (it.hasNext()) {
		Object input_val = it.next();
		Value[] output_vals = (Value[]) map.get(input_val);
		this.map.put(input_val, output_vals);
		for (int i = 0; i < output_vals.length; i++) {
		    res.add(output_vals[i]);
		}
	    }
	    this.map.put(input.getTop(), ary(res));
	}

	/**
	 * Entries come in pairs: the even index lists input names and the next index lists their
	 * outputs, with "?" meaning the output type's top. For example, {"a,b", "x,?"} maps both a and
	 * b to the array {x, top}.
	 */
	public Unary(String name, AbstractType input, AbstractType output,
		     String[] map) {
	    super(name, 1);
	    Set res = new HashSet();
	    for (int i = 0; i < map.length; i += 2) {
		StringTokenizer in_toks = new StringTokenizer(map[i], ",");
		StringTokenizer out_toks = new StringTokenizer(map[i+1], ",");
		Set out = new HashSet();
		while (out_toks.hasMoreTokens()) {
		    String s = out_toks.nextToken().trim();
		    out.add(s.equals("?") ? output.getTop() : 
			    output.getValue(s));
		}
		res.addAll(out);
		Value[] vals = ary(out);
		while (in_toks.hasMoreTokens()) {
		    String tok = in_toks.nextToken().trim();
		    Value val = input.getValue(tok);
		    this.map.put(val, vals);
		}
	    }
	    // Put last, so top maps to the union of every listed output even if a pair also named top
	    // as an input.
	    this.map.put(input.getTop(), ary(res));
	}

	private Value[] ary(Set enum_values) {
	    return (Value[])enum_values.toArray(new Value[enum_values.size()]);
	}

	private final Map map = new HashMap();
	public Value[] eval(Value[] inputs) {
	    // Only the first argument is used, and an input with no entry gives null.
	    return (Value[]) map.get(inputs[0]);
	}

	public boolean supportsTop() {
	    return true;
	}
    }

    public Value[] evaluate(Value actuals[]) {
	// Arity is checked first, so eval can index the arguments without bounds checks.
	if (actuals.length != numArgs) {
	    throw new
		WrongNumberOfArgumentsException(name, numArgs,  actuals.length);
	}
	if (supportsTop()) {
	    return eval(actuals);
	}
	for (int i = 0; i < numArgs; i++) {
	    if (actuals[i] instanceof Constant) {
		Constant c = (Constant) actuals[i];
		// The top value is recognised by its name, since AbstractType names its extra last value
		// TOPSTRING.
		if (c.getName().equals(AbstractType.TOPSTRING)) {
		    throw new UnsupportedTopException(name);
		}
	    }
	}
	return eval(actuals);
    }

    public static class WrongNumberOfArgumentsException extends RainbowError {
	WrongNumberOfArgumentsException(String name, int num, int actual) {
	    super("wrong # args to " + name + ": expected " + num +
		  " but got " + actual);
	}
    }

    public static class UnsupportedTopException extends RainbowError {
	UnsupportedTopException(String name) {
	    super("operation " + name + " does not support the top value");
	}
    }
}
