/*
 * Tuple expression holding an ordered array of values. apply and subst rebuild it element by
 * element into a new tuple, occurs and hasVariable search the elements, and the result type is the
 * ProductType of the element types. Equality is pairwise and checks length, and the hash is the
 * cached sum of element hashes.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

/** A Rainbow tuple.
 */
public class TupleExpression
	extends Expression
{
    public TupleExpression(Value exprs[])
    {
	this.exprs = exprs;
    }
    private Value[] exprs;
    private transient int hc;

    public String toString()
    {
	StringBuffer buf = new StringBuffer("(");
	for (int i=0; i<exprs.length; i++)
	{
	    if (i > 0)
		buf.append(",");
	    buf.append(exprs[i]);
	}
	return buf.append(")").toString();
    }

    public Value apply(Unifier unifier)
    {
	Value[] t = new Value[exprs.length];
	for (int i=0; i<t.length; i++)
	    t[i] = exprs[i].apply(unifier);
	return new TupleExpression(t);
    }
    
    public boolean occurs(Substitution s, Variable v)
    {
	for (int i=0; i<exprs.length; i++)
	    if (exprs[i].occurs(s, v))
		return true;
	return false;
    }
    
    public Substitution unify(Substitution s, Value v)
	throws NotUnifiable
    {
	if (v instanceof Variable)
	    return v.unify(s, this);
	
	if (!(v instanceof TupleExpression))
	    throw new NotUnifiable(this, v);

	// Tuple-to-tuple unification is passed to Unifier.unify together with s and both element
	// arrays.
	return Unifier.unify(s, exprs, ((TupleExpression)v).exprs);
    }

    public boolean equals(Value v)
    {
	if (!(v instanceof TupleExpression))
	    return false;
	TupleExpression vte = (TupleExpression)v;
	if (exprs.length != vte.exprs.length)
	    return false;
	for (int i=0; i<exprs.length; i++)
	    if (!exprs[i].equals(vte.exprs[i]))
		return false;
	return true;
    }

    public int hashCode()
    {
	// Zero also means "not yet computed", so a tuple whose element hashes sum to 0 repeats the
	// loop on every call and still returns 0.
	if (hc != 0)
	    return hc;
	for (int i=0; i<exprs.length; i++)
	    hc += exprs[i].hashCode();
	return hc;
    }

    public boolean hasVariable()
    {
	for (int i=0; i<exprs.length; i++)
	    if (exprs[i].hasVariable())
		return true;
	return false;
    }

    public Value subst(Substitution s)
    {
	Value[] r = new Value[exprs.length];
	for (int i=0; i<exprs.length; i++)
	    r[i] = exprs[i].subst(s);
	return new TupleExpression(r);
    }

    public Type getResultType()
    {
	Type r[] = new Type[exprs.length];
	// Each element must be an Expression or the cast throws; the tuple (1,true) gives the type
	// (integer*boolean).
	for (int i=0; i<r.length; i++)
	    r[i] = ((Expression)exprs[i]).getResultType();
	return new ProductType(r);
    }

}
