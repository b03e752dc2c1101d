package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.util.Map;

/** Substitute a value. */
public class Substitution {

	/**
	 * An immutable linked list of variable bindings ending at terminator; newer bindings sit in
	 * front.
	 */
	private Variable var;
	private Value subst;
	private Substitution next;

	private Substitution() {
	}

	/** Constructor for new variable substitutions */
	public Substitution(Variable var, Value subst, Substitution next) {
		this.var = var;
		this.subst = subst;
		this.next = next;
	}

	public Substitution(Variable var, Value subst)
	{ this(var, subst, terminator); }

	/**
	 * Copies each binding into m. An older binding for the same variable, further down the chain,
	 * overwrites a newer one.
	 */
	public void add(Map m)
	{
	    for (Substitution s = this;
		 s != null && s != terminator;
		 s = s.next)
		m.put(s.var, s.subst);
	}

	public final static Substitution terminator = new Substitution();
	
	/** Follow chains to their ends. */
	public Value chase(Value v) {
		loop: while (v instanceof Variable) {
			for (Substitution s = this;
				s != null && s != terminator;
				s = s.next)
				if (v == s.var) {
					v = s.subst;
					continue loop;
				}
			break;
		}
		return v;
	}

	/** Test to see if variable is set. */
	public boolean exists(Variable v)
	{
	    // Variables are matched by identity, not by equals.
	    for (Substitution s = this; 
		 s != null && s != terminator; 
		 s = s.next)
		if (v == s.var)
		    return true;
	    return false;
	}

	/** Return the value bound to the variable, or null if unbound.
	 */
	public Value subst(Variable v) {
		for (Substitution s = this; 
			s != null && s != terminator; 
			s = s.next)
			if (v == s.var)
				return s.subst;
		return null;
	}
}
