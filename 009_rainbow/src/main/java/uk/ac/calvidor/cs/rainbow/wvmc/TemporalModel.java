package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * A node of the tableau of a temporal formula: the operator being checked, its path quantifier,
 * its marker (Constants.B, G or V), whether it is read as CTL, and the builder that made it.
 */
public abstract class TemporalModel {
    public int op, quantifier, GB;

    public boolean CTL;

    public AutomataBuilder builder;
}
