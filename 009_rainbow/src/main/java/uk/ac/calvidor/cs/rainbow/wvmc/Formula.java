package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * A formula of the checker; the constant formulas true and false.
 */
public class Formula {
    public static final Formula TRUE = new Formula(true);

    public static final Formula FALSE = new Formula(false);

    private final boolean value;

    private Formula(boolean value) {
        this.value = value;
    }

    public static Formula getBoolean(boolean b) {
        return b ? TRUE : FALSE;
    }

    public boolean isTrue() {
        return value;
    }

    public String toString() {
        return value ? "true" : "false";
    }
}
