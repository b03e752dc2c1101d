/*
 * Provides logic variables identified by a unique integer from a static counter. Equality and
 * printing go by that id, not by the name or type. A variable unifies by following existing
 * bindings, running an occurs check, and then binding itself in a new Substitution.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * A genrator for variables
 */
public class Variable extends Expression {
	public static class Named extends Variable {
		private String name;

		public Named(final String name) {
			this.name = name;
		}

		public Named(final String name, final Type type) {
			super(type);
			this.name = name;
		}

		public String toString() {
			return name + "<<" + super.toString() + ">>";
		}
	}

	@Override
	public String toString() {
		return "#" + uid;
	}

	public boolean equals(Value v) {
		return v instanceof Variable && ((Variable) v).uid == this.uid;
	}

	@Override
	public Value apply(Unifier u) {
		Value result = u.lookup(this);
		// Bindings are followed recursively, so a chain #1 -> #2 -> 5 resolves to 5.
		return result == null ? this : result.apply(u);
	}

	@Override
	public boolean occurs(Substitution subst, Variable v) {
		if (v == this)
			return true;
		Value result = subst.subst(this);
		return result == null ? false : result.occurs(subst, v);
	}

	@Override
	public Substitution unify(Substitution subst, Value v)
			throws NotUnifiable {
		// A bound variable unifies through its value.
		if (subst.exists(this))
			return subst.chase(this).unify(subst, subst.chase(v));
		v = subst.chase(v);
		if (v == this)
			return subst;
		// The occurs check blocks a binding such as #1 to f(#1), which would build an infinite
		// term.
		if (v.occurs(subst, this))
			throw new NotUnifiable(this + " occurs in " + v);
		return new Substitution(this, v, subst);
	}

	@Override
	public boolean hasVariable() {
		return true;
	}

	@Override
	public Value subst(Substitution subst) {
		Value result = subst.subst(this);
		return result == null ? this : result;
	}

	public void compatableWith(Argument a) {
		if (!(a instanceof Value))
			throw new CompatabilityFailure(this, a);
	}

	public Type getResultType() {
		return type;
	}

	public Variable() {
		type = new NullType();
	}

	public Variable(final Type aType) {
		type = aType;
	}

	/**
	 * The counter is incremented before use, so the first variable created gets uid 1.
	 */
	private int uid = ++uidgen;

	private static int uidgen = 0;

	private void readObject(final ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		s.defaultReadObject();
		// After reading, the counter is moved past the restored uid so that fresh variables do not
		// reuse it.
		if (uid >= uidgen)
			uidgen = uid + 2;
	}

	private Type type;
}
