/*
 * Singleton type of boolean values; readResolve returns the shared instance after deserialisation,
 * so identity-based equality and GeneralSubstitution keys on it still match.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;

public class BooleanType implements Type, Serializable
{
    private BooleanType()
    {}

    /** The instance of this class.
     */
    public static final Type instance = new BooleanType();

    private Object readResolve()
    { return instance; }

    public void compatableWith(Argument a)
    {
	if (!(a instanceof Type))
	    throw new CompatabilityFailure(this, a);
    }

    public Type subst(GeneralSubstitution s)
    { return (Type)s.apply(this); }

    public String toString()
    { return "boolean"; }
}
