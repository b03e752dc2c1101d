/*
 * Singleton type of integers, printed as integer; readResolve returns the shared instance after
 * deserialisation, so identity equality and GeneralSubstitution keys on it still match.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;

public class IntegerType implements Type,Serializable
{
    private IntegerType()
    {}

    /** The instance of this class.
     */
    public static final Type instance = new IntegerType();

    private Object readResolve()
    {
	return instance;
    }
    
    public void compatableWith(Argument a)
    {
	if (!(a instanceof Type))
	    throw new CompatabilityFailure(this, a);
    }

    public Type subst(GeneralSubstitution s)
    { return (Type)s.apply(this); }

    public String toString()
    { return "integer"; }
}
