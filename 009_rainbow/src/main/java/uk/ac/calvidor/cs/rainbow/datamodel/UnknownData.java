/*
 * The single value unknown: every UnknownData is equal to every other, and instance is a shared
 * one to reuse.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

import java.io.Serializable;

public final class UnknownData
       extends Data.Untyped implements Serializable {
    
    public static UnknownData instance = new UnknownData();
    
    public String toString() {
        return "unknown";
    }
    
    public boolean equals(Data other) {
        return other instanceof UnknownData;
    }
    
}
