package uk.ac.calvidor.cs.img.util.appl.ui;

import javax.swing.Icon;
import javax.swing.JButton;

// A custom button that is centred vertically. Also, it is made untraversable,
// so it cannot acquire the keyboard focus.
class WorkSpace$4 extends JButton {
  WorkSpace$4(Icon icon) { super(icon); }
  /**
   * An alignment of 0.5 puts the button's centre on the centre line when it sits in a box laid out
   * along the X axis.
   */
  public float getAlignmentY() { return 0.5f; }
  public boolean isFocusTraversable() { return false; }
}
