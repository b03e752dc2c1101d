package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * The outcome of one step of the state engine; only a loop is good or bad.
 */
public abstract class Result implements Constants {

    /** NONE, NEW or OLD. */
    public abstract int getResultKind();

    public boolean getGood() {
        return false;
    }

    public boolean getBad() {
        return false;
    }

    public boolean isLoop() {
        return false;
    }
}
