/*
 * Maps arguments to replacements through a singly linked chain that ends at the shared terminator.
 * Lookups walk from the head and stop at the first node whose from equals the argument, so nodes
 * nearer the head shadow later ones. apply falls back to the argument itself, while lookup returns
 * null, which lets composite types tell an unmapped whole from one they must rebuild.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.util.Iterator;
import java.util.Map;

import uk.ac.calvidor.cs.rainbow.RainbowError;

/** A chain of argument substitutions.
 */
public class GeneralSubstitution {

    private Argument from, to;
    private GeneralSubstitution next;

    private GeneralSubstitution()
    {}

    public GeneralSubstitution(
	Argument from,
	Argument to,
	GeneralSubstitution next
    ) {
	// Throws CompatabilityFailure before anything is stored when the two sides are of different
	// kinds, such as a type mapped to a channel.
	from.compatableWith(to);
	this.from = from;
	this.to = to;
	this.next = next;
    }

    public GeneralSubstitution(Map m, GeneralSubstitution next)
    {
	Iterator i = m.entrySet().iterator();
	if (!i.hasNext())
	    throw new RainbowError("empty map");
	Map.Entry me = (Map.Entry)i.next();
	from = (Argument)me.getKey();
	to = (Argument)me.getValue();
	from.compatableWith(to);
	this.next = next;
	// Later entries go between this node and next, in reverse iteration order; an empty map is
	// rejected because this node must hold a real pair.
	while (i.hasNext())
	{
	    me = (Map.Entry)i.next();
	    this.next = new GeneralSubstitution(
		(Argument)me.getKey(),
		(Argument)me.getValue(),
		this.next
	    );
	}
    }

    public GeneralSubstitution(Argument from, Argument to)
    { this(from, to, terminator); }

    public GeneralSubstitution(Map m)
    { this(m, terminator); }

    public final static GeneralSubstitution terminator = new GeneralSubstitution();
    
    public Argument apply(Argument arg)
    {
	for (GeneralSubstitution s = this;
	     s != null && s != terminator;
	     s = s.next)
	    if (arg.equals(s.from))
		return s.to;
	return arg;
    }

    public Argument lookup(Argument arg)
    {
	for (GeneralSubstitution s = this;
	     s != null && s != terminator;
	     s = s.next)
	    if (arg.equals(s.from))
		return s.to;
	return null;
    }

    public String toString()
    {
	StringBuffer buf = new StringBuffer("[");
	String sep = "";
	for (GeneralSubstitution s = this;
	     s != null && s != terminator;
	     s = s.next)
	{
	    buf.append(sep).append(s.from).append("->").append(s.to);
	    sep = ",";
	}
	return buf.append("]").toString();
    }
}
