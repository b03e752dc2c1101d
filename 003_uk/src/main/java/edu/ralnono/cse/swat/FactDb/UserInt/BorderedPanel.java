package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class BorderedPanel extends Panel {
	private Insets insetData;

	private boolean hasBorder;

	private boolean visibleChild;

	public BorderedPanel(int top, int left, int bottom, int right) {
		insetData = new Insets(top, left, bottom, right);
		hasBorder = false;
		visibleChild = false;
	}

	/*
	 * Return the insets passed to the constructor.
	 */
	public Insets insets() {
		return insetData;
	}

	/*
	 * This panel does have a border.
	 */
	public void setHasBorder() {
		hasBorder = true;
	}

	/*
	 * The border can be turned off.
	 */
	public void clearHasBorder() {
		hasBorder = false;
	}

	/*
	 * The component inside has something visible.
	 */
	public void setVisibleComponents() {
		visibleChild = true;
	}

	/*
	 * Paint the border for the component if specified and the component has
	 * something visible inside.
	 */
	public void paint(Graphics g) {
		// Only version 1.1 lets the superclass paint
		if (ApplType.getIsVersion1_1())
			super.paint(g);
		// The border is drawn only if both setHasBorder and setVisibleComponents were called.
		if (hasBorder && visibleChild) {
			Dimension d = this.size();
			Insets in = insets();

			if (g != null) {
				// Track what the color is set to
				boolean resetColor = false;
				Color c = g.getColor();
				// The color is compared by reference, so an equal but different black object is
				// still reset.
				if (c != Color.black) {
					resetColor = true;
					g.setColor(Color.black);
				}
				// The border runs from the origin to the right and bottom insets, so the left and
				// top insets leave no gap. With width 100 and right inset 5 the right edge is at
				// x=95.
				int rightX = d.width - in.right;
				int bottomY = d.height - in.bottom;
				// These lines produce a black border
				g.drawLine(0, 0, rightX, 0);
				g.drawLine(0, 0, 0, bottomY);
				g.drawLine(0, bottomY, rightX, bottomY);
				g.drawLine(rightX, 0, rightX, bottomY);
				if (resetColor)
					g.setColor(c);
			}
		}
	}

	/*
	 * Repaint the border after the panel is moved or resized.
	 */
	public void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);
		// getGraphics is null before the peer exists, so no repaint is asked for before display.
		if (hasBorder && getGraphics() != null) {
			repaint();
		}
	}

}
