/*
 * Radio-style group of checkbox menu items: set turns one item on and every other off. The group
 * does not listen for clicks, so callers must call set themselves.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.CheckboxMenuItem;
import java.util.Enumeration;
import java.util.Vector;

public class CheckboxMenuItemGroup {

	private Vector v;

	public CheckboxMenuItemGroup() {
		v = new Vector();
	}

	public Vector getCheckboxMIGroup() {
		return v;
	}

	public void add(CheckboxMenuItem i) {
		v.addElement(i);
	}

	/**
	 * Items are created in array order; the one at setPosition is returned, not checked, and null
	 * comes back if setPosition is out of range.
	 */
	public CheckboxMenuItem add(String[] checkboxMINames, int setPosition) {
		CheckboxMenuItem defaultMI = null;
		for (int i = 0; i < checkboxMINames.length; i++) {
			String name = checkboxMINames[i];
			CheckboxMenuItem cmi = new CheckboxMenuItem(name);
			v.addElement(cmi);
			if (i == setPosition)
				defaultMI = cmi;
		}
		return defaultMI;
	}

	public void unsetOthers(CheckboxMenuItem i) {
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			CheckboxMenuItem vect_item = (CheckboxMenuItem) e.nextElement();
			// Matched by identity, so an item outside the group unchecks every member.
			if (vect_item != i)
				vect_item.setState(false);
		}
	}

	public void set(CheckboxMenuItem i) {
		unsetOthers(i);
		i.setState(true);
	}
}
