/*
 * Structural type of tuples, listing component types in order. Equality needs the same length and
 * pairwise equal components, and the hash is the cached sum of component hashes.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

/** The type of a tuple: the product of its component types.
 */
public class ProductType implements Type
{
    public ProductType(Type[] types)
    {
	this.types = types;
    }
    private Type[] types;
    private transient int hc;

    public void compatableWith(Argument a)
    {
	if (!(a instanceof Type))
	    throw new CompatabilityFailure(this, a);
    }

    public Type subst(GeneralSubstitution s)
    {
	// A mapping for the whole product takes precedence; otherwise each component is substituted
	// into a fresh array, leaving this product unchanged.
	Argument a = s.lookup(this);
	if (a != null)
	    return (Type)a;
	Type t[] = new Type[types.length];
	for (int i=0; i<types.length; i++)
	    t[i] = types[i].subst(s);
	return new ProductType(t);
    }

    public String toString()
    {
	// Components are joined with *, giving for example (integer*boolean); an empty product prints
	// as ().
	String sep = "";
	StringBuffer buf = new StringBuffer("(");
	for (int i=0; i<types.length; i++)
	{
	    buf.append(sep).append(types[i]);
	    sep = "*";
	}
	return buf.append(")").toString();
    }

    public boolean equals(Object o)
    {
	if (!(o instanceof ProductType))
	    return false;
	ProductType pt = (ProductType)o;
	if (types.length != pt.types.length)
	    return false;
	for (int i=0; i<types.length; i++)
	    if (!types[i].equals(pt.types[i]))
		return false;
	return true;
    }

    public int hashCode()
    {
	if (hc != 0)
	    return hc;
	for (int i=0; i<types.length; i++)
	    hc += types[i].hashCode();
	return hc;
    }

}
