package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Unifier
 */
public class Unifier implements Serializable {
	
    public Value lookup( Variable v )
    {
    	return (Value)subst.get(v);
    }
    
    /**
     * @param op
     * @param v1
     * @param v2
     * @return a compacted substitution instance.
     * @throws NotUnifiable
     */

    public static Substitution unify( Substitution op, Value[] v1, Value[] v2 )
    		throws NotUnifiable
    {
//      if both arguments are null return op.
		if( v1 == null && v2 == null)
			return op;
//      if only one argument is null raise...
		if( v1 == null || v2 == null)
			throw new NotUnifiable("Constants and functions are not unifiable with each other");
//      arguments must be of same length.
		if(v1.length != v2.length )
			throw new NotUnifiable("Functions of different arities are not unifiable with each other");
//      For all pairs values, unify under current substitution
		Substitution cur = op;
		// Arrays of length zero return op unchanged.
		for(int i = 0; i < v1.length; i++ )  
		{
//    		chase out the variables.
			Value t1 = cur.chase(v1[i]);
			Value t2 = cur.chase(v2[i]);
			// unify (unfiyable)
			cur = t1.unify(cur, t2);
		}
		return cur;
    }

    /**
     * @param t1
     * @param t2
     */
    
    public Unifier( Value t1, Value t2 )
        throws NotUnifiable
    {
        // add substs to subst
        t1.unify( Substitution.terminator, t2 ).add( subst );
    }
    
   /**
    * Entries in u replace existing bindings for the same variables.
    */
   public void combine( Unifier u )
    {
        subst.putAll( u.subst );
    }
    public String toString()
    {
        return "Unifier:" + subst;
    }
    
    private Map subst = new HashMap();
}
