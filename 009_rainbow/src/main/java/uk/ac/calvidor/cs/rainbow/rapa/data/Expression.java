package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Primitive object expression.
 */
public abstract class Expression
    implements Serializable,Value
{
    

    /** Apply the unifier to this value, returning a new one.
     */
    public abstract Value apply(Unifier unifier);

    /** Substitute clause variables for some value.
     */
    public abstract Value subst(Substitution s);

    /** Test to see if the supplied variable occurs anywhere
     * within the value (after a substitution)
     */
    public abstract boolean occurs(Substitution s, Variable v);

    /** Unify the supplied value with this one, returning a new unifier.
     * Note that unification is a commutative operation.
     */
    public abstract Substitution unify(Substitution s, Value v)
	throws NotUnifiable;

    /** Test for equality.
     * This test is usually more simple than using unification.
     */
    public abstract boolean equals(Value v);

    /**
     * Only another Value may stand in for an expression in a general substitution.
     */
    public void compatableWith(Argument a)
    {
	if (!(a instanceof Value))
	    throw new CompatabilityFailure(this, a);
    }

    public Value subst(GeneralSubstitution s)
    { return (Value)s.apply(this); }

    /**
     * Routes Object equality to the abstract Value overload, so subclasses only define
     * equals(Value).
     */
    public boolean equals(Object o)
    { return o instanceof Value && equals((Value)o); }

    public abstract Type getResultType();

    public Type getNodeType()
    { return getResultType(); }

    /**
     * A plain expression evaluates to itself, paired with the given bs.
     */
    public ValueWhite[] evaluate(Map atoms, Map env, HashMap bs)
    {
	return new ValueWhite[] {
	    new ValueWhite(this, bs)
	};
    }

    public abstract boolean hasVariable();
}
