package uk.ac.calvidor.cs.rainbow.rapa.data;

/**
   An <code>Argument</code> is the possible type of things that a
   <code>Function</code> can have.  Both <code>Expression</code>s and
   <code>Types</code> are <code>Argument</code>s.
*/

public interface Argument {
    /**
     * Throws CompatabilityFailure when the argument cannot be used where this one is expected.
     */
    void compatableWith(Argument a) throws CompatabilityFailure;
}
