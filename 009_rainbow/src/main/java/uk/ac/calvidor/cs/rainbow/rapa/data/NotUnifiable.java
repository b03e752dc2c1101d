/*
 * Signals failed unification; the two-value form builds its message from both values, for example
 * "1 is not unifiable with true".
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import uk.ac.calvidor.cs.rainbow.RainbowException;

/** Thrown when something is not unifiable.
*/
public class NotUnifiable extends RainbowException
{
    public NotUnifiable(String s)
    {
	super(s);
    }

    public NotUnifiable(Value v1, Value v2)
    {
	super(
	"" + v1 + " is not unifiable with " + v2
	);
    }
}
