/*
 * Signals type errors such as parse failures and unknown names or fields.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

import uk.ac.calvidor.cs.rainbow.RainbowException;

public class TypeException
       extends RainbowException {
    
    public TypeException(String msg) {
        super(msg);
    }
    
}
