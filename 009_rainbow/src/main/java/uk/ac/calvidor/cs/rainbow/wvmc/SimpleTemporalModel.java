package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * A tableau node rebuilt from an entry of the engine's stack.
 */
public class SimpleTemporalModel extends TemporalModel {
    /** The state engine the node belongs to. */
    public final StateEngine engine;

    /** The node this one was reached from, or null. */
    public final TemporalModel parent;

    public SimpleTemporalModel(StateEngine engine, AutomataBuilder builder, int op,
            int quantifier, int gb, boolean ctl, TemporalModel parent) {
        this.engine = engine;
        this.builder = builder;
        this.op = op;
        this.quantifier = quantifier;
        this.GB = gb;
        this.CTL = ctl;
        this.parent = parent;
    }
}
