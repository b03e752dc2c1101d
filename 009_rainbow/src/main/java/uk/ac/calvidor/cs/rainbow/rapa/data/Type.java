/*
 * Argument kind for types; subst returns this type's image under a GeneralSubstitution.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

public interface Type
	extends Argument
{
    Type subst(GeneralSubstitution s);
}
