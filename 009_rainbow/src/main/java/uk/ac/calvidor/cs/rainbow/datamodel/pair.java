package uk.ac.calvidor.cs.rainbow.datamodel;

/** a class which just associates two objects together. */
    
class pair {
    /**
     * Untyped fields; callers must cast to the right type.
     */
    public Object x; public Object y;
    
    public pair(Object x0, Object y0) {
        x = x0; y = y0;
    }
    
}
