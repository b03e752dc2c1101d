/*
 * Callback told which Class has just been selected.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import uk.ac.calvidor.cs.img.oil.data.Class;

public interface ClassSelectionListener {
    void selected(Class cl);
}
