package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * An atomic proposition: bit idx of the engine's proposition descriptor.
 */
public class Proposition {
    public final int idx;

    public Proposition(int idx) {
        this.idx = idx;
    }

    public String toString() {
        return "p" + idx;
    }
}
