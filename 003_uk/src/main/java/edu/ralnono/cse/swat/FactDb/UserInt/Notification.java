/*
 * Shows text in a modal dialog, one label per line stacked in a single column, above an OK button.
 * It uses the old AWT handleEvent model, and both OK and the window's close box dispose it.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * A modal message: one label per line of the text, and an OK button that closes it.
 */
public class Notification extends WorkaroundDialog {
	Button b_OK;

	public Notification(Frame parent, String title, String text) {
		super(parent, title, true);
		// StringTokenizer skips empty tokens, so blank lines in the text disappear rather than
		// showing as empty labels.
		StringTokenizer lines = new StringTokenizer(text, "\n");
		Panel textPanel = new Panel(new GridLayout(0, 1));
		while (lines.hasMoreTokens())
			textPanel.add(new Label(lines.nextToken()));
		Panel butPanel = new Panel();
		b_OK = new Button("OK");
		butPanel.add(b_OK);
		add("Center", textPanel);
		add("South", butPanel);
		setBackground(Color.lightGray);
		pack();
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY
			|| (event.id == Event.ACTION_EVENT && event.target == b_OK)) {
			dispose();
			return true;
		}
		return super.handleEvent(event);
	}
}
