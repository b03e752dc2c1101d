/*
 * Defines one-argument operator nodes. Each subclass has a shared OP instance with no argument,
 * which stands for the bare operator, and apply builds a new node that holds the argument.
 * Substitution, hashing and equality all work on that single argument, and two nodes are equal
 * only when their classes match.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/**
 * Unary operators for Rainbow
 */
public abstract class Unary extends Application implements Cloneable {
	public static class Neg extends Unary {
		public String getName() {
			return "-";
		}

		public String toString() {
			// Neg prints its argument through Binary.paren instead of the plain parentheses used
			// by the base toString.
			return e == null ? this.getName() : new StringBuffer().append(this
					.getName()).append(Binary.paren(e)).toString();
		}

		public Value apply(Value v) {
			return new Neg(v);
		}

		/**
		 * @param e
		 */
		public Neg(Value e) {
			super(e, IntegerType.instance);
		}

		static public final Application OP = new Neg();

		private Neg() {
		}

		/**
		 * During Java deserialization, a bare operator with no argument is replaced by the shared
		 * OP instance. Nodes that carry an argument are kept as read.
		 */
		private Object readResolve() {
			return e == null ? OP : this;
		}
	}

	public static class Not extends Unary {

		public String getName() {
			return "not";
		}

		public Value apply(Value v) {
			return new Not(v);
		}

		/**
		 * @param e
		 */
		public Not(Value e) {
			super(e, BooleanType.instance);
		}

		static public final Application OP = new Not();

		private Not() {
		}

		private Object readResolve() {
			return e == null ? OP : this;
		}
	}

	public static class Abs extends Unary {
		public String getName() {
			return "abs";
		}

		public Value apply(Value v) {
			return new Abs(v);
		}

		/**
		 * @param e
		 */
		public Abs(Value e) {
			super(e, IntegerType.instance);
		}

		static public final Application OP = new Abs();

		private Abs() {
		}

		private Object readResolve() {
			return e == null ? OP : this;
		}
	}

	/**
	 * arg can not be null
	 * 
	 * @param arg
	 */
	protected Unary(Value arg, Type rt) {
		super(null, arg, rt);
		if (arg == null)
			throw new IllegalArgumentException("arg must be non-null");
		// getName is a virtual call that returns the subclass's constant, so an Abs node gets the
		// name "abs".
		e = arg;
		name = this.getName();
	}

	public String toString() {
		return e == null ? this.getName() : new StringBuffer().append(
				this.getName()).append("(").append(e).append(")").toString();
	}

	/**
	 * Only the OP instances use this constructor. The argument and result type stay null, and
	 * toString, hashCode and equals treat a null argument as a bare operator.
	 */
	protected Unary() {
		super(null, (Value) null, null);
		e = null;
		name = this.getName();
	}

	public Value getArgument() {
		return e;
	}

	/*
	 * required methods
	 */
	public int inputSize() {
		return 1;
	}

	public Value apply(Value[] a) {
		// Only the first element is read; any extra elements are ignored.
		return apply(a[0]);
	}

	public abstract Value apply(Value v);

	public abstract String getName();

	/*
	 * Expresssion methods
	 */
	public Value apply(Unifier sigma) {
		return apply(e.apply(sigma));
	}

	public boolean occurs(Substitution subst, Variable v) {
		return e.occurs(subst, v);
	}

	public Substitution unify(Substitution subst, Value val) throws NotUnifiable {
		if (val instanceof Variable)
			return val.unify(subst, this);
		// Another unary node unifies only when it is the same class and this class is a
		// Constructor. It does so by unifying both arguments after chasing them; otherwise
		// NotUnifiable is thrown.
		if (val.getClass().equals(this.getClass())
				&& this instanceof Constructor) {
			Unary that = (Unary) val;
			return subst.chase(e).unify(subst, subst.chase(that.e));
		}
		throw new NotUnifiable(this, val);
	}

	/*
	 * Expression methods Value methods
	 */
	public int hashCode() {
		int res = getClass().hashCode();
		if (e != null)
			res += e.hashCode();
		return res;
	}

	public boolean equals(Value v) {
		if (!getClass().equals(v.getClass()))
			return false;
		Unary that = (Unary) v;
		return e == null ? that.e == null : e.equals(that.e);
	}

	public boolean hasVariable() {
		return e.hasVariable();
	}

	public Value subst(Substitution subst) {
		try {
			// The clone shares its fields with this node, so both e and args are replaced to keep
			// the copy's argument and argument array in step.
			Unary res = (Unary) clone();
			res.e = res.e.subst(subst);
			res.args = new Value[] { res.e };
			return res;
		} catch (CloneNotSupportedException ex) {
			throw new RainbowError("unexpected clone failure");
		}
	}

	public Value subst(GeneralSubstitution sigma) {
		// A binding for the whole node takes priority; otherwise the substituted argument is
		// wrapped in a new node of the same operator.
		Argument res = sigma.lookup(this);
		if (res == null)
			res = apply(e.subst(sigma));
		return (Value) res;
	}

	protected Value e;
}
