/*
 * Draws list entries for ontology classes, using each Class's indexString as the text. The icon
 * and colour mark the class as unsatisfiable, imported or ordinary, and getRenderer hands out one
 * shared instance.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import uk.ac.calvidor.cs.img.oil.data.Class;

public class ClassRenderer extends CustomListRenderer {
    
    public static ClassRenderer getRenderer(){
	// The shared renderer is created lazily on the first call and reused by every list after that.
	if(singleInstance==null){
	    singleInstance=new ClassRenderer();
	}
	return singleInstance;
    }
    

    public Component getListCellRendererComponent(
			JList list,
			Object value,
	              			int index,
			boolean isSelected,
			boolean cellHasFocus) {
	
	// The superclass call resets colours and selection highlighting for each cell, so red or gray
	// set on an earlier cell does not carry over.
	DefaultListCellRenderer listCell = (DefaultListCellRenderer) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
	
	try{
	    Class c = (Class) value;
	    listCell.setText(c.indexString());
	    // Unsatisfiable is tested first, so a class that is both imported and unsatisfiable shows
	    // red with the inconsistent icon.
	    if(!c.isSatisfiable()){
		listCell.setForeground(Color.red);
		listCell.setIcon(OilEdIcons.inconsistentClassIcon);
	    }
	    else if (c.isImported()){
	      listCell.setIcon(OilEdIcons.importedClassIcon);
		listCell.setForeground(Color.gray);
	    }
	    else
	    	listCell.setIcon(OilEdIcons.classIcon);
	}
	catch(ClassCastException e){
	    
	}

	return listCell;
    }
    
    private static ClassRenderer singleInstance=null;
}
