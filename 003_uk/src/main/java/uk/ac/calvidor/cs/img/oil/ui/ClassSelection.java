package uk.ac.calvidor.cs.img.oil.ui;

import uk.ac.calvidor.cs.img.oil.data.Class;

/**
 * The pull-style counterpart of ClassSelectionListener: callers ask for the selection instead of
 * being told.
 */
public interface ClassSelection{

    // Used by objects that have a single selected class;
    // a way of letting others know what is selected
    public Class getSelected();
}
