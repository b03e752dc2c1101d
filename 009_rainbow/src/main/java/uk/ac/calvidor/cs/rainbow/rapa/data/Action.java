package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/**
   An <code>Action</code> represents a single atomic action, such as
   input, output, or a tau action.
*/

public class Action implements Cloneable, Serializable, VariableContainer {
    public Channel getChan() { return chan; }

    public Value getValue() { return value; }

    public int getKind() { return kind; }

    /**
     * Input, output and tau each count together with their postponed form.
     */
    public boolean isInput() { return kind == INPUT || kind == POSTIN; }

    public boolean isOutput() { return kind == OUTPUT || kind == POSTOUT; }

    public boolean isTau() { return kind == TAU || kind == POSTTAU; }

    /**
     * Relies on the postponed kinds being numbered after the plain ones.
     */
    public boolean isPostponed() { return kind >= POSTIN; }
    /**
     * Postponing an action that is already postponed returns the same action.
     */
    public Action postpone() {
	switch (kind) {
	case INPUT:
	    return new Action(chan, value, POSTIN);
	case OUTPUT:
	    return new Action(chan, value, POSTOUT);
	case TAU:
	    return new Action(chan, value, POSTTAU);
	default:
	    return this;
	}
    }

    public static Action Input(Channel chan, Value val) {
	return new Action(chan, val, INPUT);
    }

    public static Action Output(Channel chan, Value val){
	return new Action(chan, val, OUTPUT);
    }

    public Action(Channel chan, Value val, int kind) {
	this.chan = chan;
	this.value = val;
	// Kinds must lie between INPUT and POSTTAU; combine packs them into three bits, so they must
	// stay below 8.
	if (kind < INPUT || kind > LAST) {
	    throw new IllegalArgumentException("bad kind of action: " + kind);
	}
	this.kind = kind;
    }

    public String toString() {
	switch (kind) {
	case INPUT:  return chan + "?" + value;
	case OUTPUT: return chan + "!" + value;
	case TAU:    return chan + "(" + value + ")";
	case POSTIN: return "~" + chan + "?" + value;
	case POSTOUT: return "~" + chan + "!" + value;
	case POSTTAU: return "~" + chan + "(" + value + ")";
	default: throw new RainbowError("bad kind: " + kind);
	}
    }

    public boolean equals(Object o) {
	if (!(o instanceof Action)) {
	    return false;
	}
	Action other = (Action) o;
	return kind == other.kind && chan.equals(other.chan) && 
	    value.equals(other.value);
    }

    public int hashCode() {
	// The kind is left out of the hash, so an action and its postponed form share a bucket while
	// still being unequal.
	return chan.hashCode() ^ value.hashCode();
    }

    public Action subst(Substitution s) {
	return new Action(chan, value.subst(s), kind);
    }

    public Action apply(Unifier s) {
	return new Action(chan, value.apply(s), kind);
    }

    public Unifier getUnifier(Action b) throws NotUnifiable {
	// Unifies the values only; the channel and kind are not compared here.
	return new Unifier(value, b.value);
    }

    public Action subst(GeneralSubstitution map) {
	return new Action(chan.subst(map), value.subst(map), kind);
    }

    public Object clone() {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException e) {
	    throw new RainbowError(
		"unexpected clone failure for " + e.getClass());
	}
    }

    /** <code>combine</code> attempts to make a TAU transition out of
	it and the argument. */
    public Action combine(Action a) {
	// Packs both kinds into one int so each pair can be a case, e.g. INPUT with OUTPUT gives
	// (0<<3)|1 = 1.
	switch ((kind << 3) | a.kind) {
	// Plain input and output on the same channel and value form a TAU; a plain action never
	// combines with a postponed one.
	case (INPUT << 3) | OUTPUT:
	case (OUTPUT << 3) | INPUT:
	    if (chan.equals(a.chan) && value.equals(a.value)) {
		return new Action(chan, value, TAU);
	    } else {
		return null;
	    }

	case (POSTIN << 3) | POSTOUT:
	case (POSTOUT << 3) | POSTIN:
	    if (chan.equals(a.chan) && value.equals(a.value)) {
		return new Action(chan, value, POSTTAU);
	    } else {
		return null;
	    }
	default:
	    return null;
	}
    }

    public boolean hasVariable() {
	return value.hasVariable();
    }

    /**
     * Only TAU, POSTOUT and POSTTAU can be reported; any other kind throws.
     */
    public void notifyListeners() {
	switch (kind) {
	case TAU:
	    chan.transfer(value);
	    break;
	case POSTOUT:
	case POSTTAU:
	    chan.blocked(value);
	    break;
	default:
	    throw new RainbowError("unsupported action: " + this);
	}
    }

    // there is an enumeration to help with case statements.

    /** an action that is an input on the channel */
    public static final int INPUT = 0;
    /** an action that is an output on the channel */
    public static final int OUTPUT = 1;
    /** an action that is an internal action on the channel */
    public static final int TAU = 2;
    /** an action that is a postponed input */
    public static final int POSTIN = 3;
    /** an action that is a postponed output */
    public static final int POSTOUT = 4;
    /** an action that is a postponed internal action */
    public static final int POSTTAU = 5;
    // upper bound of the valid kinds of action
    private static final int LAST = POSTTAU;

    private Channel chan;
    private Value value;

    private int kind;
}
