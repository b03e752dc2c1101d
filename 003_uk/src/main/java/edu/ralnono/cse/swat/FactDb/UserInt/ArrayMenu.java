package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;

public class ArrayMenu extends Menu {

	public ArrayMenu(Object[] labels) {
		// labels[0] names the menu; a leading '~' disables it and '!' is just stripped. Later
		// entries are items, "-" separators, or nested Object arrays that become submenus.
		super((String) labels[0]);
		String menuName = (String) labels[0];
		final char firstMenuChar = menuName.charAt(0);
		if (firstMenuChar == '~' || firstMenuChar == '!') {
			setLabel(menuName.substring(1));
			if (firstMenuChar == '~') {
				disable();
			}
		}
		for (int i = 1; i < labels.length; i++) {
			if (labels[i] instanceof String) {
				if ("-".equals(labels[i])) {
					this.addSeparator();
				} else {
					String label = (String) labels[i];
					// An empty label string throws here, because charAt(0) is read before the
					// switch.
					final char firstChar = label.charAt(0);
					switch (firstChar) {
					case '~': // Disabled menu item.
						MenuItem menuItem = new MenuItem(label.substring(1));
						menuItem.disable();
						add(menuItem);
						break;
					case '!': // Enabled menu item.
						add(label.substring(1));
						break;
					case '+': // Enabled and toggled on menu item.
						CheckboxMenuItem checkboxItem = new CheckboxMenuItem(label.substring(1));
						checkboxItem.setState(true);
						add(checkboxItem);
						break;
					case '-': // Enabled but toggled off menu item.
						checkboxItem = new CheckboxMenuItem(label.substring(1));
						checkboxItem.setState(false);
						add(checkboxItem);
						break;
					case '=': // Disabled and toggled off menu item.
						checkboxItem = new CheckboxMenuItem(label.substring(1));
						checkboxItem.setState(false);
						checkboxItem.disable();
						add(checkboxItem);
						break;
					case '#': // Disabled and toggled on menu item.
						checkboxItem = new CheckboxMenuItem(label.substring(1));
						checkboxItem.setState(true);
						checkboxItem.disable();
						add(checkboxItem);
						break;
					default: // Enabled non-checkable menu item.
						add(label);
						break;
					} // end switch (firstChar)
				} // end else not a separator
			} else {
				add(new ArrayMenu((Object[]) labels[i]));
			}
		}
	}

	/**
	 * The first item whose label matches exactly is returned, or null if none matches.
	 */
	public MenuItem getItem(String menuItem) {

		int numItems = countItems();

		for (int i = 0; i < numItems; i++)
			if (menuItem.equals(this.getItem(i).getLabel()))
				return this.getItem(i);

		return null;
	}

}
