/*
 * Pairs a value with a HashMap in final fields and prints them as <value,map>.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import java.util.HashMap;

public class ValueWhite {

		public ValueWhite( Value v, HashMap e )
		{
			val = v;
			wb = e;
		}
		public String toString() {
			return  "<" + val + "," + wb +">";
		}
		public final Value val;
		public final HashMap wb;
	}
