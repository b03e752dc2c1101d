package uk.ac.calvidor.cs.rainbow.rapa.data;

/**
 * anything that contains variables.
 * 
 * Black boxes only have declared variables, no other variables
 */
public interface VariableContainer {
	/**
	 * True when the value still holds variables that can be bound.
	 */
	public boolean hasVariable();
}
