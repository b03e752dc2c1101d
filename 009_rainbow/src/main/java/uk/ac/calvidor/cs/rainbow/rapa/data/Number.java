/*
 * Integer literal expression, typed as integer, with no variables. Equality, unification and
 * ordering all compare the stored int, and apply and subst return the same object.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

/** An expression evaluating to an integer.
 */
public class Number
	extends Expression
	implements Comparable
{
    public Number(int value)
    {
	this.num = value;
    }
    private int num;

    public String toString()
    {
	return Integer.toString(num);
    }
    
    public int getValue()
    {
	return num;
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
	if (v instanceof Variable)
	    return v.unify(s, this);
	
	// Only identical values unify: Number(3) with Number(3) returns s unchanged, while Number(3)
	// with Number(4) throws NotUnifiable.
	if (v instanceof Number && ((Number)v).num == num)
	    return s;
	
	throw new NotUnifiable(this, v);
    }

    public boolean hasVariable()
    { return false; }

    public Value subst(Substitution s)
    {
	return this;
    }

    public boolean equals(Value v)
    {
	return v instanceof Number && ((Number)v).num == num;
    }

    public int hashCode()
    {
	return num ^ 0xc001beef;
    }

    public Type getResultType()
    {
	return IntegerType.instance;
    }


    public int compareTo(Object o)
    {
	Number n = (Number)o;
	// Compares rather than subtracts, so extreme pairs such as Integer.MIN_VALUE against 1 still
	// order correctly.
	if (num < n.num)
	    return -1;
	if (num > n.num)
	    return 1;
	return 0;
    }
}
