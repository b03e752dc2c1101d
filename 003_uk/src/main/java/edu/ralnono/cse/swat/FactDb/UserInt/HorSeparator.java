/*
 * Panel that paints one horizontal line, one pixel down, across its full width.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class HorSeparator extends Panel {
	public HorSeparator() {
	}

	public java.awt.Insets insets() {
		return new Insets(1, 0, 2, 0);
	}

	public void paint(Graphics g) {
		Dimension mySize = size();

		if (g != null) {
			g.drawLine(0, 1, mySize.width, 1);
		}
	}

	public void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);
		// Repaints only once the panel has graphics, so the line tracks the new width.
		if (getGraphics() != null) {
			repaint();
		}
	}
}

// ----- END OF FILE HorSeparator.java -----
