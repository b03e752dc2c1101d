package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridBagCreator {
	GridBagLayout gridBag;

	GridBagConstraints gbc;

	Container container;

	/*
	 * Constructor initializes the grid bag data structures, sets the container
	 * and binds the layout to it.
	 */
	public GridBagCreator(Container con) {
		gridBag = new GridBagLayout();
		gbc = new GridBagConstraints();
		container = con;
		container.setLayout(gridBag);
	}

	/*
	 * Set up the various control parameters in the grid bag layout. The xinset
	 * affects only the side edges of the component's location; the yinset
	 * affects only the top and bottom.
	 */
	private void setGridBagConstraints(int gx, int gy, int gwid, int ght, double wtx, double wty, int fill, int xinset, int yinset) {
		gbc.gridx = gx;
		gbc.gridy = gy;
		gbc.gridwidth = gwid;
		gbc.gridheight = ght;
		gbc.weightx = wtx;
		gbc.weighty = wty;
		gbc.fill = fill;
		// Insets are (top, left, bottom, right), so yinset pads top and bottom and xinset pads the
		// sides.
		gbc.insets = new Insets(yinset, xinset, yinset, xinset);
	}

	/*
	 * Add a new component to the container, located by the (gx,gy) parameters
	 * and sized by the other parameters.
	 */
	public void addComponent(Component c, int gx, int gy, int gwid, int ght, double wtx, double wty, int fill, int xinset, int yinset) {
		setGridBagConstraints(gx, gy, gwid, ght, wtx, wty, fill, xinset, yinset);
		// One constraints object is shared, so the anchor set earlier applies to every later
		// component until changed.
		gridBag.setConstraints(c, gbc);
		container.add(c);
	}

	/*
	 * Set/reset the anchor point used for the components added next.
	 */
	public void setAnchor(int newSetting) {
		gbc.anchor = newSetting;
	}
}
