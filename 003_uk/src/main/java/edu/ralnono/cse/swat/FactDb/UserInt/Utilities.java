package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

/**
 *  This class simply provides static methods that help in the layout
 *  of Java user interfaces built on GridBagLayout, differentiating between
 *  things that should grow if the user resizes the window, and things that
 *  should stay as the size that they were declared to be.
 */
public class Utilities
{
    /** 
     *  Places seqComponent in seqContainer at the given grid cell, spanning the
     *  given number of columns and rows, with the given anchor and weights.
     *  The component fills its cell; insetMe adds a bottom and right inset.
     */
    public static void placeComponent (Container seqContainer, Component seqComponent,
                                         int seqHorizontal, int seqVertical, 
                                         int seqWidth, int seqHeight, int anchor, 
                                         double weightx, double weighty, boolean insetMe)
    {
        // sanity check
        GridBagLayout gridbag = null;
        // A layout that is not a GridBagLayout makes this cast throw. A warning is printed and the
        // component is not added.
        try {
            gridbag = (GridBagLayout) seqContainer.getLayout();
        } catch (Exception e) {
            System.err.println("Hey!  You called placeComponent with a container that doesn't " +
                               " use GridBagLayout!");
            return;
        }
        
        // create constraints and fill them 
        GridBagConstraints c = new GridBagConstraints();
        // With fill BOTH the component is stretched to its cell. The weights set here decide which
        // columns and rows take extra space when the window is resized. Zero keeps a cell at its
        // declared size.
        c.gridx = seqHorizontal;
        c.gridy = seqVertical;
        c.gridwidth = seqWidth;
        c.gridheight = seqHeight;
        c.anchor = anchor;
        c.weightx = weightx;
        c.weighty = weighty;
        c.fill = GridBagConstraints.BOTH;

        // Leaves 10 pixels below and 15 to the right, to space the component from the next row and
        // column.
        if (insetMe)
            c.insets = new Insets(0, 0, 10, 15);

        // add to container
        gridbag.setConstraints(seqComponent, c);
        // GridBagLayout keeps its own copy of the constraints from setConstraints, so they must be
        // set before the add.
        seqContainer.add(seqComponent);
    }

    // the rest of these methods are meant to keep us from having to specify such
    // a long argument list, when usually only a few parameters are needed

    /** Places component centered, with no extra weight and no insets. */
    public static void placeComponent(Container seqContainer, Component seqComponent, 
                                      int seqHorizontal, int seqVertical, int size1, int size2)
    {
        // 10 is GridBagConstraints.CENTER. Zero weights keep the cell from growing on resize.
        placeComponent(seqContainer, seqComponent, seqHorizontal, seqVertical, size1, size2, 
                       10, 0, 0, false);
    }

    /** Places component centered, with no extra weight, optionally with insets. */
    public static void placeComponent(Container seqContainer, Component seqComponent, 
                                      int seqHorizontal, int seqVertical, int size1, int size2, boolean indent)
    {
        placeComponent(seqContainer, seqComponent, seqHorizontal, seqVertical, size1, size2, 
                       10, 0, 0, indent);
    }

    /** Places component centered, with the given weights and no insets. */
    public static void placeComponent(Container seqContainer, Component seqComponent, 
                                        int seqHorizontal, int seqVertical, int size1, int size2, 
                                        double weightx, double weighty)
    {
        // Still centered. Only the given weights let the cell grow.
        placeComponent(seqContainer, seqComponent, seqHorizontal, seqVertical, size1, size2, 
                       10, weightx, weighty, false);
    }

    /** Places component centered, with the given weights, optionally with insets. */
    public static void placeComponent(Container seqContainer, Component seqComponent, 
                                        int seqHorizontal, int seqVertical, int size1, int size2, 
                                        double weightx, double weighty, boolean indent)
    {
        placeComponent(seqContainer, seqComponent, seqHorizontal, seqVertical, size1, size2, 
                       10, weightx, weighty, indent);
    }

    /** Places component with the given anchor, no extra weight and no insets. */
    public static void placeComponent(Container seqContainer, Component seqComponent, 
                                        int seqHorizontal, int seqVertical, int size1, int size2, int anchor)
    {
        // The caller's anchor is used, with zero weights and no insets.
        placeComponent(seqContainer, seqComponent, seqHorizontal, seqVertical, size1, size2, 
                       anchor, 0, 0, false);
    }

    /** Adds a label and another component as one row. */
    public static void addParameterRow (Container seqContainer, Label seqLabel, Component seqField)
    {
        // sanity check
        GridBagLayout gridbag = null;
        // Same check as placeComponent: with any other layout the row is not added.
        try {
            gridbag = (GridBagLayout) seqContainer.getLayout();
        } catch (Exception e) {
            System.err.println("Hey!  You called addRow with a container that doesn't " + 
                                 " use GridBagLayout!");
            return;
        }

        // make a set of universal constraints
        GridBagConstraints c = new GridBagConstraints();
        // Both cells stretch horizontally only, with 5 pixels on the left and right.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,5,0,5);

        // arrange and add in two cells!
        gridbag.setConstraints(seqLabel, c);
        // The label has weightx 0, so it keeps its preferred width and the field takes the slack.
        seqContainer.add(seqLabel);

        // Changing c here does not affect the label, because setConstraints kept a copy. REMAINDER
        // ends the row, so the next call starts a new one.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        gridbag.setConstraints(seqField, c);
        seqContainer.add(seqField);
    }

}
