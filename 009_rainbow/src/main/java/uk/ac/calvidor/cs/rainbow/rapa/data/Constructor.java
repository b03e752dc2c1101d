package uk.ac.calvidor.cs.rainbow.rapa.data;

/** The constructor pattern object.
 */
public interface Constructor
{
}
