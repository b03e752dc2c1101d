/*
 * Represents the two boolean literals as shared singletons that contain no variables, so applying
 * a unifier or a substitution returns the value itself. Unification succeeds only against a
 * variable, which does the binding, or against a Bool with the same truth value. readResolve keeps
 * deserialised copies identical to True and False.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

public class Bool extends Expression implements Comparable
{
    private Bool(boolean isTrue)
    {
	this.isTrue = isTrue;
    }
    private final boolean isTrue;

    public static final Bool False = new Bool(false);
    public static final Bool True = new Bool(true);

    public String toString()
    {
	return isTrue ? "true" : "false";
    }

    public Value apply(Unifier unifier)
    {
	return this;
    }

    public boolean occurs(Substitution s, Variable v)
    {
	return false;
    }

    public Substitution unify(Substitution s, Value v)
	throws NotUnifiable
    {
	// A variable operand does the binding through its own unify, with this literal as the value.
	if (v instanceof Variable)
	    return v.unify(s, this);

	if (v instanceof Bool && ((Bool)v).isTrue == isTrue)
	    return s;

	throw new NotUnifiable(this, v);
    }

    public boolean hasVariable()
    {
	return false;
    }

    /** Keep the two instances unique across deserialisation.
     */
    private Object readResolve()
    {
	return isTrue ? True : False;
    }

    public boolean equals(Value v)
    {
	return v instanceof Bool && ((Bool)v).isTrue == isTrue;
    }

    public Value subst(Substitution s)
    {
	return this;
    }

    public Type getResultType()
    {
	return BooleanType.instance;
    }

    public int compareTo(Object o)
    {
	// Orders false before true, so False.compareTo(True) is -1; a non-Bool argument makes the cast
	// throw ClassCastException.
	if (isTrue == ((Bool)o).isTrue)
	    return 0;
	else
	    return isTrue ? 1 : -1;
    }
}
