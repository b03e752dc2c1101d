/*
 * Draws a text table on a canvas: a grey heading row, then one line per row of strings, with the
 * clicked cell shown white on blue. Column widths are not stored. widths recomputes them from the
 * current headings and rows each time a size is asked for, a frame is painted or a click is
 * mapped, so all three agree. setHeadings empties the rows and the selection, so it must come
 * before addRow. A row never adds columns beyond the headings.
 */
package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A table of text: a heading row and rows of cells. Clicking a cell selects its row and column.
 */
public class MultiColumn extends Canvas {

	String[] headings = new String[0];
	Vector rows = new Vector();
	int selRow = -1;
	int selCol = -1;
	/**
	 * Added on each side of the text, so a column is 12 pixels wider than its widest string, and
	 * text is drawn 6 pixels in.
	 */
	static final int PAD = 6;

	public MultiColumn() {
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				selectAt(e.getX(), e.getY());
			}
		});
	}

	public void setHeadings(String[] h) {
		// Null becomes an empty array, giving zero columns, so nothing is drawn and no click
		// selects.
		headings = h == null ? new String[0] : h;
		rows.removeAllElements();
		selRow = selCol = -1;
		invalidate();
		repaint();
	}

	public void addRow(String[] cells) {
		rows.addElement(cells);
		invalidate();
		repaint();
	}

	public int countRows() {
		return rows.size();
	}

	/* The selected row, or -1. */
	public int selected() {
		return selRow;
	}

	/* The selected column, or -1. */
	public int selectedCol() {
		return selCol;
	}

	public void select(int row, int col) {
		selRow = row;
		selCol = col;
		repaint();
	}

	/* The text of a cell; "" for no cell. */
	public String getItemCell(int row, int col) {
		if (row < 0 || row >= rows.size() || col < 0)
			return "";
		String[] cells = (String[]) rows.elementAt(row);
		// A row shorter than the headings, or a null cell, reads as "", so widths and paint need
		// no checks of their own.
		return col < cells.length && cells[col] != null ? cells[col] : "";
	}

	int[] widths(FontMetrics fm) {
		int[] w = new int[headings.length];
		for (int c = 0; c < w.length; c++) {
			w[c] = fm.stringWidth(String.valueOf(headings[c])) + 2 * PAD;
			for (int r = 0; r < rows.size(); r++)
				w[c] = Math.max(w[c], fm.stringWidth(getItemCell(r, c)) + 2 * PAD);
		}
		return w;
	}

	void selectAt(int x, int y) {
		FontMetrics fm = getFontMetrics(getFont());
		// Subtracting one skips the heading row. With a font height of 15, y = 40 gives 40/15 - 1
		// = 1; a click in the heading gives -1 and is ignored below.
		int row = y / fm.getHeight() - 1;
		int[] w = widths(fm);
		int col = -1;
		// A click right of the last column leaves col at -1, so nothing is selected.
		for (int c = 0, left = 0; c < w.length; left += w[c], c++)
			if (x >= left && x < left + w[c])
				col = c;
		if (row >= 0 && row < rows.size() && col >= 0)
			select(row, col);
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int width = 0;
		int[] w = widths(fm);
		for (int c = 0; c < w.length; c++)
			width += w[c];
		// One extra line height for the heading row, and at least 400 pixels wide even with few or
		// narrow columns.
		return new Dimension(Math.max(width, 400), (rows.size() + 1) * fm.getHeight() + 2);
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int h = fm.getHeight();
		int[] w = widths(fm);
		int left = 0;
		for (int c = 0; c < w.length; c++) {
			g.setColor(Color.lightGray);
			g.fillRect(left, 0, w[c], h);
			g.setColor(Color.black);
			g.drawRect(left, 0, w[c], h);
			g.drawString(String.valueOf(headings[c]), left + PAD, fm.getAscent());
			for (int r = 0; r < rows.size(); r++) {
				int top = (r + 1) * h;
				// Only the one cell at the selected row and column is highlighted, not the whole
				// row.
				if (r == selRow && c == selCol) {
					g.setColor(Color.blue);
					g.fillRect(left, top, w[c], h);
					g.setColor(Color.white);
				}
				g.drawString(getItemCell(r, c), left + PAD, top + fm.getAscent());
				g.setColor(Color.black);
			}
			left += w[c];
		}
	}
}
