/*
 * Type tags for command parameter values. NONE and UNKNOWN are special, and the others are single
 * bits so they can be OR-ed into a mask.
 */
package uk.ac.calvidor.cs.img.util.appl.data;

public interface ParameterValueType {

    public final static int NONE = -1;
    public final static int UNKNOWN = 0;
    public final static int A_PROJECT = 1;
    public final static int A_SCHEMA = 2;
    public final static int A_LOCATION = 4;
    public final static int A_STRING = 8;
    public final static int A_BOOLEAN = 16;

    public int getType();

    public Object getValue();

}
