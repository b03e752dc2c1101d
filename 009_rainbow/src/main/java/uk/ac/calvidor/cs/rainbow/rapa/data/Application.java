/*
 * Represents a named function applied to an array of argument values with a declared result type.
 * It supports printing, equality, unification, two kinds of substitution and abstract evaluation.
 * evaluate looks the name up in libs, and when an AbstractFunction of matching arity is found it
 * evaluates each argument to a set of (value, bindings) results and enumerates every combination
 * of them. It discards combinations whose bindings disagree, calls the function on each remaining
 * one, and records every result under this application in a copy of the merged bindings. Otherwise
 * it falls back to Expression's own evaluation.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/**
   <tt>Application</tt> is a class allowing for the application of a
   <tt>Function</tt> to <tt>Expressions</tt>.
*/

public class Application extends Expression {
    /**
       Creates a new <tt>Application</tt> object.
    */

    public Application(String name, Value[] values, Type resultType) {
	// The array is stored as given, so later writes to the caller's array change this application.
	this.name = name;
	this.args = values;
	this.resultType = resultType;
    }

    /**
     * Every argument slot starts as null; the Binary OP constants are built this way and print as
     * "name()".
     */
    public Application(String name, int size, Type resultType) {
	this.name = name;
	this.args = new Value[size];
	this.resultType = resultType;
    }

    public Application(String name, Value v1, Type resultType) {
	this.name = name;
	this.args = new Value[] { v1 };
	this.resultType = resultType;
    }

    public Application(String name, Value v1, Value v2, Type resultType) {
	this.name = name;
	this.args = new Value[] { v1, v2 };
	this.resultType = resultType;
    }

    /**
     * Keeps f's name and result type but takes new arguments, which must match f's arity.
     */
    public Application(Application f, Value[] values) {
	if (values.length != f.args.length) {
	    throw new RainbowError("argument length mismatch: " + f + 
				   " does not have " + 
				   values.length + " arguments");
	}
	this.name = f.name;
	this.args = values;
	this.resultType = f.getResultType();
    }

    public int numArguments() {
	return args.length;
    }

    public String getName() {
	return name;
    }

    public Value getArg(int i) {
	return args[i];
    }

    public String toString() {
	StringBuffer sb = new StringBuffer(name).append("(");
	String sep = "";
	// Only the first slot is tested, so an application made with empty slots prints with no
	// arguments.
	if (args.length > 0 && args[0] != null) {
	    for (int i = 0; i < args.length; i++) {
		sb.append(sep).append(args[i]);
		sep = ",";
	    }
	}
	return sb.append(")").toString();
    }

    public Type getResultType() {
	return resultType;
    }

    /**
     * Each argument must be an Expression. One argument gives argType -> result; for example, two
     * integer arguments give FunctionType(ProductType[int, int], result).
     */
    public Type getNodeType() {
	if (args.length == 1) {
	    return new FunctionType(((Expression)args[0]).getResultType(),
				    getResultType());
	} 
	Type[] types = new Type[args.length];
	for (int i = 0; i < args.length; i++) {
	    types[i] = ((Expression)args[i]).getResultType();
	}
	return new FunctionType(new ProductType(types), getResultType());
    }

    public boolean hasVariable() {
	for (int i = 0; i < args.length; i++) {
	    if (args[i].hasVariable()) {
		return true;
	    }
	}
	return false;
    }

    /** the name of the function applied */
    protected String name;

    protected Value[] args;

    /** the type of this this application */
    protected Type resultType;


    private transient int hc;

    /**
     * Only the name is hashed, so applications that equals treats as equal always hash alike. The
     * value is cached in the transient field, and a name whose hash is 0 is simply recomputed each
     * call.
     */
    public int hashCode() {
	if (hc != 0) {
	    return hc;
	}
	hc = name.hashCode();
	return hc;
    }
    
    public boolean equals(Value v) {
	if (!(v instanceof Application)) {
	    return false;
	}
	Application app = (Application) v;
	if (!name.equals(app.name) || args.length != app.args.length) {
	    return false;
	}
	for (int i = 0; i < args.length; i++) {
	    if (!args[i].equals(app.args[i])) {
		return false;
	    }
	}
	return true;
    }
    
    public boolean occurs(Substitution s, Variable v) {
	for (int i = 0; i < args.length; i++) {
	    if (args[i].occurs(s, v)) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * A variable on the other side does the binding itself. Otherwise both sides must have the
     * same name and arity and this must be a Constructor before the arguments are unified pairwise
     * under s.
     */
    public Substitution unify(Substitution s, Value v) throws NotUnifiable {
	if (v instanceof Variable) {
	    return v.unify(s, this);
	}
	if (!(v instanceof Application)) {
	    throw new NotUnifiable(this, v);
	}
	Application app = (Application) v;
	if (!name.equals(app.name) || args.length != app.args.length ||
	    !(this instanceof Constructor)) {
	    throw new NotUnifiable(this, v);
	}
	return Unifier.unify(s, args, app.args);
    }

    /**
     * Builds a fresh application, leaving this one and its argument array unchanged.
     */
    public Value apply(Unifier s) {
	Value[] values = new Value[args.length];
	for (int i = 0; i < args.length; i++) {
	    values[i] = args[i].apply(s);
	}
	return new Application(name, values, getResultType());
    }
    
    public Value subst(Substitution s) {
	Value[] values = new Value[args.length];
	for (int i = 0; i < args.length; i++) {
	    values[i] = args[i].subst(s);
	}
	return new Application(name, values, getResultType());
    }

    public Value subst(GeneralSubstitution s) {
	// A mapping for the whole application takes precedence over rewriting its arguments.
	Argument v = s.lookup(this);
	if (v == null) {
	    Value[] values = new Value[args.length];
	    for (int i = 0; i < args.length; i++) {
		values[i] = args[i].subst(s);
	    }
	    return new Application(this, values);
	} else {
	    return (Value) v;
	}
    }

    public ValueWhite[] evaluate(Map libs, Map env, HashMap whiteBindings) {
	// An entry of the wrong arity, or no entry at all, falls back to the general Expression
	// evaluation.
	AbstractFunction fun = (AbstractFunction)libs.get(name);
	if (fun == null || fun.numArgs != args.length) {
	    return super.evaluate(libs, env, whiteBindings);
	}
	// An application already bound in whiteBindings keeps that single value and is not evaluated
	// again.
	Object val = whiteBindings.get(this);
	if (val != null) {
	    return new ValueWhite[] { new ValueWhite((Value) val,
						     whiteBindings) };
	} else {
	    // this is a binding to the white expressions that I am
	    // currently considering for each argument.
	    ValueWhite[][] args_wb = new ValueWhite[args.length][];
	    // Counts the argument combinations as the product of result counts; an unbound argument
	    // with zero results makes it 0, so the application then yields nothing.
	    int numExprs = 1;
	    for (int i = 0; i < args.length; i++) {
		val = whiteBindings.get(args[i]);
		if (val == null) {
		    args_wb[i] = args[i].evaluate(libs, env, whiteBindings);
		    numExprs *= args_wb[i].length;
		} else {
		    Value v = (Value) val;
		    args_wb[i] = new ValueWhite[] { new ValueWhite(v, whiteBindings) };
		}
	    }
	    // now I have all possible combinations of bindings, subject
	    // to the constraint that they are consistent with each
	    // other.  Now, I will filter these uses to get prune them
	    // to the ones that are consistent.
	    ValueWhite[] white_args = new ValueWhite[args.length];
	    Value[] regular_args = new Value[args.length];
	    // now, for each arg, I have the computations
	    Set res = new HashSet();
	exprloop:
	    for (int i = 0; i < numExprs; i++) {
		// Decodes i as a mixed-radix number whose digit j has base args_wb[j].length. For lengths
		// 2 and 3, i = 4 gives k = 0 for the first argument, then n = 2 and k = 2 for the second,
		// so all 6 combinations are visited once.
		int n = i;
		for (int j = 0; j < args.length; j++) {
		    int k = n % args_wb[j].length;
		    white_args[j] = args_wb[j][k];
		    regular_args[j] = white_args[j].val;
		    n /= args_wb[j].length;
		}
		// Merges the argument bindings; a key bound to different values by two arguments means
		// those results cannot hold together, so that combination is skipped.
		HashMap realArgs = new HashMap();
		for (int j = 0; j < args.length; j++) {
		    for (Iterator it = white_args[j].wb.keySet().iterator();
			 it.hasNext();) {
			Value v = (Value) it.next();
			Object v_val = realArgs.get(v);
			if (v_val == null) {
			    realArgs.put(v, white_args[j].wb.get(v));
			} else if (!v_val.equals(white_args[j].wb.get(v))) {
			    // inconsistent
			    continue exprloop;
			}
		    }
		}
		// A null result, as from a Unary table with no entry for the input, contributes nothing.
		Value[] vals = fun.evaluate(regular_args);
		if (vals != null) {
		    for (int k = 0; k < vals.length; k++) {
			// Each result gets its own copy, so binding this application to one value does not
			// leak into the others.
			final HashMap hm = (HashMap) realArgs.clone();
			hm.put(this, vals[k]);
			res.add(new ValueWhite(vals[k], hm));
		    }
		}	       
	    }
	    // Collected through a HashSet, so results that ValueWhite considers equal appear once.
	    return (ValueWhite[]) res.toArray(new ValueWhite[res.size()]);
	}
    }
}
