package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Component;
import java.awt.ScrollPane;

/**
 * Scroll bars around one component, which may be larger than the space shown.
 */
public class LightComponentScroller extends ScrollPane {

	public LightComponentScroller(Component c) {
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
		add(c);
	}

	/* Show the component from the point (x, y) on. */
	public void scrollTo(int x, int y) {
		setScrollPosition(x, y);
	}
}
