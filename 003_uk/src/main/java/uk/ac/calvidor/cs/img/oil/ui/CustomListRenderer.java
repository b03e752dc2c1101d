/*
 * Common superclass for list renderers; it adds nothing to DefaultListCellRenderer.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import javax.swing.DefaultListCellRenderer;

public class CustomListRenderer extends DefaultListCellRenderer{
}
