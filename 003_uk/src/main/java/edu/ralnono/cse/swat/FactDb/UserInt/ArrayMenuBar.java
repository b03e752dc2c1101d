/*
 * Menu bar holding one ArrayMenu per label array, with menus found by label.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.MenuBar;

public class ArrayMenuBar extends MenuBar {

	public ArrayMenuBar(Object[][] labels) {
		for (int i = 0; i < labels.length; i++)
			add(new ArrayMenu(labels[i]));
	}

	public ArrayMenu getMenu(String menuName) {

		int numMenus = countMenus();

		for (int i = 0; i < numMenus; i++)
			if (menuName.equals(this.getMenu(i).getLabel())) {
				return (ArrayMenu) (this.getMenu(i));
			}

		return null;
	}

}
