/*
 * AWT list whose rows are filled, in order, from a label array.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.List;

public class ArrayList extends List {

	public ArrayList(int rows, boolean multiple, String[] labels) {
		super(rows, multiple);
		int length = labels.length;
		for (int i = 0; i < length; i++) {
			try {
				addItem(labels[i]);
			} catch (NullPointerException ex) {
				// An empty row replaces the failed label so row indexes still match array indexes.
				addItem("");
			}
		}
	}
}
