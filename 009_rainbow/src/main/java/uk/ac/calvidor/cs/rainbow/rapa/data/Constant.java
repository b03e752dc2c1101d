/*
 * Named constant expression with a fixed type and no variables. Equality, hashing and unification
 * compare names only, so Constant("c", integer) equals and unifies with Constant("c", boolean).
 * The stored type is only reported by getResultType.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

/** A named constant value.
 */
public class Constant extends Expression 
{
    public Constant(String s, Type t)
    {
	this.name = s;
	this.type = t;
    }
    private String name;
    private Type type;

    public String toString()
    {
	return name;
    }

    public String getName()
    {
        return name;
    }
    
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
	// A variable operand does the binding through its own unify, with this constant as the value.
	if (v instanceof Variable)
	    return v.unify(s, this);

	if (v instanceof Constant && name.equals(((Constant)v).name))
	    return s;

	throw new NotUnifiable(this, v);
    }

    public boolean hasVariable()
    { return false; }

    public boolean equals(Value v)
    {
	return v instanceof Constant && name.equals(((Constant)v).name);
    }

    public int hashCode()
    {
	return name.hashCode();
    }

    public Value subst(Substitution s)
    {
	return this;
    }

    public Type getResultType()
    {
	return type;
    }
}
