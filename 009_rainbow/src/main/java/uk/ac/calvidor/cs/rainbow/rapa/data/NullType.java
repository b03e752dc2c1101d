/*
 * Singleton type printed as ANY. It has no equals override, so a GeneralSubstitution matches it
 * only by identity with instance.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

public class NullType implements Type
{

    static final Type instance = new NullType();

    public void compatableWith(Argument a)
    {
	if (!(a instanceof Type))
	    throw new CompatabilityFailure(this, a);
    }

    public Type subst(GeneralSubstitution s)
    { return (Type)s.apply(this); }

    public String toString()
    { return "ANY"; }
}
