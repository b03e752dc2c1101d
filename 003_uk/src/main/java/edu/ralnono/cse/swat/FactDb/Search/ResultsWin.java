package edu.ralnono.cse.swat.FactDb.Search;

import edu.ralnono.cse.swat.FactDb.UserInt.LightComponentScroller;
import edu.ralnono.cse.swat.FactDb.UserInt.MultiColumn;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

/**
 * The answers of the last query, as a table with one column per query variable.
 */
public class ResultsWin extends Panel {

	DS_Frame parent;
	AppletContext context;
	MultiColumn table;
	ScrollPane scroller;
	ResultSet qr;

	public ResultsWin(DS_Frame parent, AppletContext context) {
		this.parent = parent;
		this.context = context;
		setLayout(new BorderLayout());
		add("North", new Label("Results:"));
		table = new MultiColumn();
		scroller = new LightComponentScroller(table);
		add("Center", scroller);
	}

	/* Empty the table (no headings, no rows). */
	public void newEmptyMultiColumn() {
		qr = null;
		table.setHeadings(null);
		scroller.validate();
	}

	public MultiColumn getMultiColumn() {
		return table;
	}

	/* The result set shown in the table. */
	public ResultSet getQR() {
		return qr;
	}

	/* Show a result set under the given headings. */
	public void changeTable(String[] headings, ResultSet rset) {
		qr = rset;
		table.setHeadings(headings);
		if (rset != null && headings != null) {
			for (int i = 0; i < rset.getNumResults(); i++)
				table.addRow(rset.getRow(i));
		}
		scroller.validate();
		table.repaint();
	}
}
