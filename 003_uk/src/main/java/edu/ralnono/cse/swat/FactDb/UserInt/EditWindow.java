/*
 * Modal dialog base with OK and Cancel buttons along the bottom. Subclasses add their fields,
 * check them in fieldErrors and store them in saveChanges. OK saves and closes only when
 * fieldErrors returns null; otherwise an error notification appears and the dialog stays open.
 * Cancel and closing the window dispose without saving.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

public abstract class EditWindow extends WorkaroundDialog {
	Button b_OK;

	Button b_Cancel;

	/*
	 * ----- Constructors -----
	 */
	public EditWindow(Frame parent, String title) {
		super(parent, title, true);

		Panel butPanel = new Panel();
		b_OK = new Button("OK");
		b_Cancel = new Button("Cancel");
		butPanel.add(b_OK);
		butPanel.add(b_Cancel);

		add("South", butPanel);

		setBackground(Color.lightGray);
		setForeground(Color.black);
		pack();
		resize(minimumSize());
	}

	/*
	 * ------ action -----
	 */
	public boolean action(Event e, Object arg) {
		Object target = e.target;

		if (target instanceof Button) {
			if (target == b_OK) {
				// Null means every field is valid; any text is shown to the user as the error.
				String fieldErrs = fieldErrors();
				if (fieldErrs == null) {
					saveChanges();
					dispose();
				} else {
					Notification note = new Notification((Frame) getParent(), "Error", fieldErrs);
					note.showWorkaround();
				}
				return true;
			} else if (target == b_Cancel) {
				dispose();
				return true;
			}
		}
		return false;
	}

	/*
	 * ----- handleEvent -----
	 */
	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY) {
			dispose();
		}
		return super.handleEvent(event);
	}

	/*
	 * ----- saveChanges -----
	 */
	public abstract void saveChanges();

	/*
	 * ----- fieldErrors -----
	 */
	public String fieldErrors() {
		// Default accepts all input, so OK always saves.
		return null;
	}
}

// ----- END OF FILE EditWindow.java -----
