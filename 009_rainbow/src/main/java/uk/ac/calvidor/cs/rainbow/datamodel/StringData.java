package uk.ac.calvidor.cs.rainbow.datamodel;

import java.io.Serializable;

/**
 * Represents a value of string type.
 */

public final class StringData
       extends Data.Untyped
       implements Serializable, Data.Comparable {
    
    String contents;
    private transient String quotedContents;
    
    /** Constructs a value from a Java string. */
    public StringData(String v) {
        contents = v;
    }
    
    /** Returns the Java string representation of this value. */
    public String getValue() {
        return contents;
    }
    
    /**
     * Wraps the text in double quotes and escapes only embedded double quotes; for example, a"b
     * becomes "a\"b". The result is cached because the contents never change.
     */
    public String toString() {
        if (quotedContents == null) {
            StringBuffer b = new StringBuffer(contents.length() + 2);
            int start = 0;
            int end;
            b.append('"');
            end = contents.indexOf('"');
            while (end >= 0) {
                b.append(contents.substring(start, end));
                b.append("\\\"");
                start = end + 1;
                end = contents.indexOf('"', start);
            }
            b
            .append(contents.substring(start))
            .append('"');
            
            quotedContents = b.toString();
        }
        return quotedContents;
    }
    
    public boolean equals(Data other) {
        // check the types are the same
        // check the contents are the same
        return other instanceof StringData &&
                contents.equals(((StringData) other).contents);
    }
    
    /**
     * Orders strings lexicographically by character code; a non-string operand gives a
     * TypeException rather than an ordering.
     */
    public int compare(Data.Comparable v) throws TypeException {
        if (v instanceof StringData) {
            return contents.compareTo(((StringData) v).getValue());
        } else {
            throw new TypeException(
                    "can only compare strings with strings: " +
                    v + " is not a string");
        }
    }
    
}
