/*
 * Wraps a Type as a data value. toString prefixes the type's text with a quote mark, as in
 * 'integer, and two such values are equal when their types are structurally equal.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

import java.io.Serializable;

/**
 * Type data items represent type expressions such as <b>integer</b>
 * or <b>boolean</b>.
 */

public class TypeData
       extends Data.Untyped implements Serializable {
    
    protected Type contents;
    
    public TypeData(Type contents) {
        this.contents = contents;
    }
    
    public String toString() {
        return "'" + contents;
    }
    
    public boolean equals(Data other) {
        return ( other instanceof TypeData ) &&
                contents.equals(((TypeData)other).contents);
    }
    
    public Type getValue() {
        return contents;
    }
    
}
