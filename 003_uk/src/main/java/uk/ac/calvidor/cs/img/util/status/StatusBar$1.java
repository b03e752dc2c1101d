/*
 * Progress bar for a StatusBar whose preferred height follows the owner's status label, with a
 * fixed preferred width of 100.
 */
package uk.ac.calvidor.cs.img.util.status;

import java.awt.Dimension;

import javax.swing.JProgressBar;

class StatusBar$1 extends JProgressBar {
          private final StatusBar owner;
          StatusBar$1(StatusBar owner,int orientation,int min,int max) {
                    super(orientation,min,max);
                    this.owner = owner;
          }
          
          public Dimension getPreferredSize() {
                // The label's height is read on every layout query, so resizing the label also
                // resizes this bar.
                return new Dimension(100, owner.status.getPreferredSize().height);
          }
}
