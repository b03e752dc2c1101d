/*
 * Structural type of functions from a domain to a range; equality compares both parts, and the
 * hash is cached after its first use.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

/** The type of a function from a domain type to a range type.
 */
public class FunctionType implements Type
{
    public FunctionType(Type t1, Type t2)
    {
	this.domain = t1;
	this.range = t2;
    }
    private Type domain, range;
    private transient int hc;

    public void compatableWith(Argument a)
    {
	if (!(a instanceof Type))
	    throw new CompatabilityFailure(this, a);
    }

    public Type subst(GeneralSubstitution s)
    {
	// A mapping for the whole function type takes precedence; otherwise domain and range are
	// substituted separately and a new FunctionType is built, even when neither part changes.
	Argument a = s.lookup(this);
	if (a != null)
	    return (Type)a;
	return new FunctionType(
			   domain.subst(s),
			   range.subst(s)
			   );
    }

    public String toString()
    {
	return "("+domain+" -> "+range+")";
    }

    public boolean equals(Object o)
    {
	if (!(o instanceof FunctionType))
	    return false;
	FunctionType pt = (FunctionType)o;
	return domain.equals(pt.domain) && range.equals(pt.range);
    }

    public int hashCode()
    {
	// Zero marks an uncomputed hash. The sum is symmetric, so (integer -> boolean) and (boolean ->
	// integer) share a hash but are not equal.
	if (hc != 0)
	    return hc;
	return hc = domain.hashCode()+range.hashCode();
    }

}
