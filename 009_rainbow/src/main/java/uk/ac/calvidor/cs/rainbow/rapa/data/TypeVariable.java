/*
 * Represents a type variable that accepts any Type argument and changes only through a general
 * substitution. Its printed name is the given name with an apostrophe in front.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

/**
 * A type variable
 */
public class TypeVariable implements Type
{
    private String name;

    // Type methods
    public void compatableWith( Argument arg )
    {
        if ( !( arg instanceof Type ) )
            throw new CompatabilityFailure( this, arg );
    }

    /**
     * 
     * @param sigma
     *            a general substitution
     */
    public Type subst( GeneralSubstitution sigma ) {
        return (Type) sigma.apply(this);
    }
    // END Type methods

    public String toString()
    {
        return name;
    }

    public TypeVariable( String name )
    {
        this.name = "'" + name;
    }

    public TypeVariable( String name, int id )
    {
        // For example, name "a" with id 3 prints as 'a3.
        this.name = "'" + name + id;
    }
}
