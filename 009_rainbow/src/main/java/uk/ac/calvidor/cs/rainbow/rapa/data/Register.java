/*
 * Named, typed register whose identity is a generated uid rather than its name, so equality,
 * hashing and unification keep apart two registers called x. Evaluation looks the register up in
 * the environment map and throws NotFoundException when it is absent. Subscripted adds two integer
 * indices, keeps the uid when its type is substituted, and sorts before plain registers.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/** A named, typed register.
 */
public class Register extends Expression
	implements Comparable
{
    public Register(String name, Type type)
    {
	this.name = name;
	this.type = type;
    }

    private static int uidgen = 0;
    /**
     * Pre-increment gives the first register uid 1; readObject below raises uidgen past any
     * deserialised uid so that fresh registers get new ones.
     */
    int uid = ++uidgen;
    String name;
    Type type;

    /**
     * Global switch: while it is set, every register prints as name<<type>>, for example
     * x<<integer>>.
     */
    public static boolean printType = false;

    public String toString()
    {
	return	printType
		?
		(name+"<<"+type+">>")
		:
		name;
    }

    public String getName()
    {
        return name;
    }

    public Type getResultType()
    { return type; }

    public Value apply(Unifier unifier)
    {
	return this;
    }
    
    public boolean occurs(Substitution s, Variable v)
    {
	return false;
    }
    
    public Substitution unify(Substitution s, Value v)
	throws NotUnifiable
    {
	if (v instanceof Variable)
	    return v.unify(s, this);
	
	if (v instanceof Register && ((Register)v).uid == uid)
	    return s;
	
	throw new NotUnifiable(this, v);
    }

    public boolean hasVariable()
    { return false; }

    public int hashCode()
    {
	return uid;
    }

    public boolean equals(Value v)
    {
	return v instanceof Register && ((Register)v).uid == uid;
    }

    public Value subst(Substitution s)
    {
	return this;
    }

    public void compatableWith(Argument a)
    {
	// Narrower than the Expression check: a register may only be substituted by another register.
	if (!(a instanceof Register))
	    throw new CompatabilityFailure(this, a);
    }

    public ValueWhite[] evaluate(Map atoms, Map env, HashMap bs)
    {
	// The env map is keyed by register, so this lookup relies on the uid-based equals and
	// hashCode.
	Value v = (Value)env.get(this);
	if (v == null)
	    throw new NotFoundException(this, env);
	return new ValueWhite[] {
	    new ValueWhite(v, bs)
	};
    }

    /* deal with uid space when de-serialising */
    private void readObject(ObjectInputStream is)
	throws IOException, ClassNotFoundException
    {
	is.defaultReadObject();
	if (uid >= uidgen)
	    uidgen = uid+2;
    }

    public static class NotFoundException
	    extends RainbowError
    {
	NotFoundException(Register r, Map m)
	{
	    super(""+r+" not evaluatable in "+m);
	}
    }

    public int compareTo(Object o)
    {
	Register r = (Register)o;
	// Only a plain Register is compared here, by name and then by uid. For a subclass the
	// comparison is delegated to it and negated, so a plain register sorts after a Subscripted
	// one.
	if (r.getClass() == Register.class)
	{
	    if (r.uid == uid)
		return 0;
	    int v = name.compareTo(r.name);
	    if (v == 0)
	    {
		if (uid < r.uid)
		    v = -1;
		else
		    v = 1;
	    }
	    return v;
	}
	return -r.compareTo(this);
    }

    /** Class for indexed registers.
     */
    public static class Subscripted
	    extends Register
    {
	public Subscripted(String s, int i, int n, Type t)
	{
	    super(s,t);
	    this.i = i;
	    this.n = n;
	}
	private int i;
	private int n;

	public String toString()
	{
	    return super.toString()+"_{"+i+","+n+"}";
	}

	public int getI()
	{
	    return i;
	}

	public int getN()
	{
	    return n;
	}

	public Value subst(GeneralSubstitution s)
	{
	    // Only the type is substituted; copying the uid keeps the result equal to the original and
	    // hashing the same.
	    Type nt = (Type)s.lookup(type);
	    if (nt == null)
		return this;
	    Register r = new Subscripted(name, i, n, nt);
	    r.uid = uid;
	    return r;
	}

	/**
	 * Subscripted registers sort by i, then by n; ties are broken by name, then by uid.
	 */
	public int compareTo(Object o)
	{
	    if (o instanceof Subscripted)
	    {
		Subscripted s = (Subscripted)o;
		// Indices decide first, whatever the names: x_{1,2} sorts before y_{1,3} and before
		// y_{2,0}.
		if (i < s.i || i == s.i && n < s.n)
		    return -1;
		if (i == s.i && n == s.n)
		{
		    if (uid == s.uid)
			return 0;
		    int v = name.compareTo(s.name);
		    if (v != 0)
			return v;
		    return uid < s.uid ? -1 : 1;
		}
		return 1;
	    }
	    // plain registers sort after subscripted ones
	    if (o.getClass() == Register.class)
		return -1;
	    return -((Register)o).compareTo(this);
	}

    }
}
