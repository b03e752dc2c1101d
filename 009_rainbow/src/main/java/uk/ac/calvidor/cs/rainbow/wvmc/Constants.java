package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * Codes shared by the model checker and the state engine.
 */
public interface Constants {
    /** Result kinds of a step: nothing left to do, a new state, a state seen before. */
    int NONE = 0;

    int NEW = 1;

    int OLD = 2;

    /** Markers of a tableau entry: bad (B), good (G) or neither (V). */
    int B = 2989;

    int G = 36877;

    int V = 0;
}
