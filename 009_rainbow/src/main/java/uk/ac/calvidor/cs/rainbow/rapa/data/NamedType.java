/*
 * User-named type compared and hashed by its name, so separate NamedType("T") objects are equal
 * and each matches a substitution key for T; it is compatible with any Type.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;

public class NamedType implements Type,Serializable
{
    private String name;

    public NamedType(String name)
    { this.name = name; }

    public void compatableWith(Argument a)
    {
	if (!(a instanceof Type))
	    throw new CompatabilityFailure(this, a);
    }

    public Type subst(GeneralSubstitution s)
    { return (Type)s.apply(this); }

    public String toString()
    { return name; }

    public int hashCode()
    { return name.hashCode(); }

    public boolean equals(Object o)
    { return o instanceof NamedType && name.equals(((NamedType)o).name); }
}
