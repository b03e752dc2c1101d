/*
 * Identifies a channel by a generated uid and notifies registered listeners of transfers and
 * blocked values. Equality uses only the uid, so two channels with the same name stay distinct.
 * The listener list is transient and is created lazily by addListener.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/** A named channel for communication between processes.
 */
public class Channel implements Serializable,Argument
{
    private String name;
    private int uid;
    private static int uidgen = 0;

    public Channel(String name)
    {
	this.name = name;
	// Post-increment gives the first channel uid 0 and each later construction the next integer.
	this.uid = uidgen++;
    }

    public String toString()
    {
	return name;
    }

    /**
     * Transient, so it is null after deserialisation until addListener runs on that instance.
     */
    transient ArrayList listeners;

    public boolean equals(Object o)
    {
	return o instanceof Channel && ((Channel)o).uid == uid;
    }

    public int hashCode()
    {
	return name.hashCode()^uid;
    }

    public void compatableWith(Argument a)
    {
	if (!(a instanceof Channel))
	    throw new CompatabilityFailure(this, a);
    }

    public Channel subst(GeneralSubstitution s)
    { return (Channel)s.apply(this); }

    private void readObject(ObjectInputStream is)
	throws IOException, ClassNotFoundException
    {
	is.defaultReadObject();
	// Moves the generator past any deserialised uid: reading uid 7 while uidgen is 3 sets it to 9,
	// so channels made later never share that uid.
	if (uid >= uidgen)
	    uidgen = uid+2;
    }

    // event listening
    public abstract static class Adapter
	implements Listener
    {
	public void transfer(Channel c, Value v)
	{}

	public void blocked(Channel c, Value v)
	{}
    }

    public static interface Listener
    {
	void transfer(Channel c, Value v);

	void blocked(Channel c, Value v);
    }

    public final void addListener(Listener l)
    {
	synchronized (this)
	{
	    if (listeners == null)
		listeners = new ArrayList(1);
	    listeners.add(l);
	}
    }

    public final void removeListener(Listener l)
    {
	synchronized (this)
	{
	    // Assumes addListener has already run on this instance, since the list only exists after
	    // that call.
	    listeners.remove(l);
	}
    }

    /**
     * Listeners run while the channel lock is held; blocked throws
     * NullPointerException when no listener was ever added.
     */
    void transfer(Value v)
    {
	synchronized (this)
	{
	    if (listeners == null)
		return;
	    Iterator i = listeners.iterator();
	    while (i.hasNext())
		((Listener)i.next()).transfer(this, v);
	}
    }

    void blocked(Value v)
    {
	synchronized (this)
	{
	    Iterator i = listeners.iterator();
	    while (i.hasNext())
		((Listener)i.next()).blocked(this, v);
	}
    }

}
