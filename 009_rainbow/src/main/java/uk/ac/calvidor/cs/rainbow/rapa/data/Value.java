package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A value
 */
public interface Value
    extends Argument, VariableContainer
{
    // remove this
    Value apply( Unifier sigma );

    /**
     * @param sigma a substitution
     * @return return an instance of this with substitutions
     * applied.  All recursive structure is fixed in the return
     * 
     */
    public Value subst( Substitution sigma );
    
    /**
     * Occurs check: whether x appears in this value once bindings in v are followed.
     */
    boolean occurs( Substitution v, Variable x );

    // REMOVE as part of new subst implementation
    Substitution
        unify( Substitution accumulator, Value v ) throws NotUnifiable;

    void compatableWith( Argument v ) throws CompatabilityFailure;
    
    /**
     * @param sigma
     * @return if value depends solely on variables, the recially the same as
     * this object, with the variable binings replaced.  If value depends
     * on computations rooted in localized variables, recursively replace
     * variables  with substutions.  The types of  all
     * variables bound in substitutions must match
     * the types in the loclaized scope.
     */
    public Value subst( GeneralSubstitution sigma );

    /**
     * Each result pairs a value with the map it was evaluated under.
     */
    public ValueWhite[] evaluate(final Map boundVariables, final Map instanceSpecs,
			final HashMap currentWhite);
}
