/*
 * Two-operand applications keep their operands both in e1/e2 and in the inherited argument array,
 * and take their name from getName. Each concrete subclass supplies its operator symbol and an
 * apply(a, b) that builds a new node of its own class, which apply(Unifier) and the general
 * substitution use to rebuild. Each subclass also has a private operand-less form and a static OP
 * application with empty slots, and readResolve replaces a deserialized operand-less instance with
 * that OP.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/**
   A <code>Binary</code> is a an abbreviated representation of a
   <code>Application</code> of a function that takes two arguments.
   The <code>getName</code> method returns the name of the operator
   and subclasses implement <code>apply</code> to construct additional
   binary operations.
*/

public abstract class Binary extends Application implements Cloneable {
    public Binary(Value first, Value second, Type resultType) {
	// The name passed up is null and is filled in afterwards from getName, which works because the
	// subclasses return literals without reading any fields.
	super(null, first, second, resultType);
	// Runs after super has already stored the operands in the argument array, so a null still
	// fails before the node is used.
	if (first == null || second == null) {
	    throw new IllegalArgumentException("arg must be non-null");
	}
	this.e1 = first;
	this.e2 = second;
	name = getName();
    }
      
    /** 
	intended to be used to create the name version.
     */
    public Binary() {
	// The operand-less form; toString, hashCode and equals test e1 for null to handle it.
	super(null, null, null, null);
	e2 = e1 = null;
	name = getName();
    }

    public int inputSize() {
	return 2;
    }

    /**
       Gets the string used to denote the operation.
    */
    abstract public String getName();

    /** 
	Creates another binary expression of the same kind.
     */
    abstract public Value apply(Value e1, Value e2);

    /**
     * Uses only the first two elements; any further ones are ignored.
     */
    public Value apply(Value args[]) {
	return apply(args[0], args[1]);
    }

    public String toString() {
	if (e1 == null) {
	    return getName();
	} 
	// Combined with paren, Mul(Add(1,2),3) prints as "(1+2)*3" while Add(1,2) alone prints "1+2".
	return paren(e1) + getName() + paren(e2);
    }

    /** A binary operand is printed in parentheses, so (1+2)*3 keeps its meaning. */
    static String paren(Value v) {
	return v instanceof Binary ? "(" + v + ")" : String.valueOf(v);
    }

    public Value apply(Unifier s) {
	// Rebuilding through the subclass's apply keeps the operator class of the result.
	return apply(e1.apply(s), e2.apply(s));
    }
      

    public boolean occurs(Substitution s, Variable v) {
	return e1.occurs(s, v) || e2.occurs(s, v);
    }
      
    public Substitution unify(Substitution s, Value v) throws NotUnifiable {
	if (v instanceof Variable) {
	    return v.unify(s, this);
	}
	// Both nodes must have exactly the same runtime class and this must be a Constructor; the two
	// operands are then unified pairwise under s.
	if (!(v.getClass()).equals(getClass()) ||
	    !(this instanceof Constructor)) {
	    throw new NotUnifiable(Binary.this, v);
	}
	Binary op = (Binary) v;
	return Unifier.unify(s, new Value[] { e1, e2 }, new Value[] { op.e1, op.e2 });
    }

    public int hashCode() {
	// Adds the operand hashes to the class hash, matching equals, which compares class and both
	// operands.
	int r = getClass().hashCode();
	if (e1 != null) {
	    r += e1.hashCode() + e2.hashCode();
	}
	return r;
    }

    public boolean equals(Value v) {
	if (!getClass().equals(v.getClass())) {
	    return false;
	}
	Binary op = (Binary) v;
	// Operand-less nodes of the same class are equal to each other.
	return e1 == null ? (op.e1 == null) :
	    (e1.equals(op.e1) && e2.equals(op.e2));
    }

    public boolean hasVariable() {
	return e1.hasVariable() || e2.hasVariable();
    }

    public Value subst(Substitution s) {
	try {
	    // The clone is shallow, so the operands and the argument array are replaced to keep the
	    // inherited methods seeing the new operands. The result type is copied unchanged rather
	    // than rebuilt.
	    Binary b = (Binary) this.clone();
	    b.e1 = b.e1.subst(s);
	    b.e2 = b.e2.subst(s);
	    b.args = new Value[] { b.e1, b.e2 };
	    return b;
	} catch (CloneNotSupportedException e) {
	    throw new RainbowError("unexpected clone failure");
	}
    }

    public Value subst(GeneralSubstitution s) {
	// A mapping for the whole node wins; otherwise the operands are substituted and the node
	// rebuilt through the subclass's constructor.
	Argument val = s.lookup(this);
	if (val == null) {
	    return apply(e1.subst(s), e2.subst(s));
	} else {
	    return (Value) val;
	}
    }

    protected Value e1, e2;


    public static class Equal extends Binary {
	public Equal(Value first, Value second) {
	    // Comparison always has boolean type whatever its operand types.
	    super(first, second, BooleanType.instance);
	}
	public String getName() {
	    return "=";
	}
	  
	public Value apply(Value e1, Value e2) {
	    return new Equal(e1, e2);
	}

	/**
	 * Implicitly calls Binary(), giving the operand-less form that readResolve maps to OP.
	 */
	private Equal() { }

	/**
	 * A shared application named "=" with two empty argument slots, standing for the operator
	 * itself.
	 */
	public static final Application OP = 
	    new Application("=", 2, BooleanType.instance) ;

	/**
	 * Keeps operand-less instances from multiplying after deserialization by returning the shared
	 * OP in their place.
	 */
	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class Add extends Binary {
	/**
	 * Arithmetic nodes, like Sub, Mul and Div below, declare integer type regardless of their
	 * operands.
	 */
	public Add(Value first, Value second) {
	    super(first, second, IntegerType.instance);
	}
	public String getName() {
	    return "+";
	}
	public Value apply(Value e1, Value e2) {
	    return new Add(e1, e2);
	}

	private Add() { }

	public static final Application OP = 
	    new Application("+", 2, IntegerType.instance) ;

	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class Sub extends Binary {
	public Sub(Value first, Value second) {
	    super(first, second, IntegerType.instance);
	}
	public String getName() {
	    return "-";
	}
	public Value apply(Value e1, Value e2) {
	    return new Sub(e1, e2);
	}

	private Sub() { }

	public static final Application OP = 
	    new Application("-", 2, IntegerType.instance) ;

	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class Mul extends Binary {
	public Mul(Value first, Value second) {
	    super(first, second, IntegerType.instance);
	}
	public String getName() {
	    return "*";
	}
	public Value apply(Value e1, Value e2) {
	    return new Mul(e1, e2);
	}

	private Mul() { }

	public static final Application OP = 
	    new Application("*", 2, IntegerType.instance) ;

	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class Div extends Binary {
	public Div(Value first, Value second) {
	    super(first, second, IntegerType.instance);
	}
	public String getName() {
	    return "/";
	}
	public Value apply(Value e1, Value e2) {
	    return new Div(e1, e2);
	}

	private Div() { }

	public static final Application OP = 
	    new Application("/", 2, IntegerType.instance) ;

	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class GT extends Binary {
	/**
	 * Like LT below, this declares boolean type as Equal does.
	 */
	public GT(Value first, Value second) {
	    super(first, second, BooleanType.instance);
	}
	public String getName() {
	    return ">";
	}
	public Value apply(Value e1, Value e2) {
	    return new GT(e1, e2);
	}

	private GT() { }
	public static final Application OP = 
	    new Application(">", 2, BooleanType.instance) ;
	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class LT extends Binary {
	public LT(Value first, Value second) {
	    super(first, second, BooleanType.instance);
	}
	public String getName() {
	    return "<";
	}
	public Value apply(Value e1, Value e2) {
	    return new LT(e1, e2);
	}

	private LT() { }

	public static final Application OP = 
	    new Application("<", 2, BooleanType.instance) ;

	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class Conj extends Binary {
	public Conj(Value first, Value second) {
	    // The result type is taken from the first operand, which must be an Expression or the cast
	    // fails.
	    super(first, second, ((Expression)first).getResultType());
	}
	public String getName() {
	    return "/\\";
	}
	public Value apply(Value e1, Value e2) {
	    return new Conj(e1, e2);
	}

	private Conj() { }

	/**
	 * Declared with IntegerType, but getResultType is overridden to read the first argument's type
	 * instead.
	 */
	public static final Application OP = 
	    new Application("/\\", 2, IntegerType.instance) {
		public Type getResultType() {
		    return ((Expression)args[0]).getResultType();
		}
	    };
	private Object readResolve() {
	    return e1 == null ? OP : this;
	}
    }

    public static class Disj extends Binary {
	public Disj (Value first, Value second) {
	    // Like Conj, the type comes from the first operand rather than being fixed.
	    super(first, second, ((Expression)first).getResultType());
	}
	public String getName() {
	    return "\\/";
	}
	public Value apply(Value e1, Value e2) {
	    return new Disj(e1, e2);
	}

	private Disj () { }

	public static final Application OP = 
	    new Application("\\/", 2, IntegerType.instance) {
		public Type getResultType() {
		    return ((Expression)args[0]).getResultType();
		}
	    };
	private Object readResolve() {
	    return e1 == null ? OP : this;
	}

    }
}
