/*
 * Shows a ClassHierarchyPanel in its own window with a Done button underneath, and passes its
 * showClass and addListener calls straight through to that panel. Both Done and the window close
 * box only hide the frame. The same viewer, its panel and its registered listeners therefore
 * survive to be shown again.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import uk.ac.calvidor.cs.img.oil.data.Class;

public class ClassHierarchyViewer extends JFrame {

    private ClassHierarchyPanel hierarchyPanel;

    public ClassHierarchyViewer(Frame f, ParentProjectPanel opp) {
	setTitle("Class Hierarchy");
	getContentPane().setLayout(new BorderLayout(20,20));

	// The panel is built once here, and every later showClass or addListener call reaches this
	// same instance.
	hierarchyPanel = new ClassHierarchyPanel(opp);

	JPanel mainPanel = new JPanel(new BorderLayout());
	mainPanel.add(hierarchyPanel,BorderLayout.CENTER);
	getContentPane().add(mainPanel, BorderLayout.CENTER);

	JButton okButton = new JButton("Done");
	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		setVisible(false);
	    }
	});
	JPanel buttons = new JPanel();
	buttons.add(okButton);
	getContentPane().add(buttons, BorderLayout.SOUTH);

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent evt) {
		setVisible(false);
	    }
	});

	setSize(480,640);
    }

    public void showClass(Class cl){
	hierarchyPanel.showClass(cl);
    }

    public void addListener(ClassSelectionListener l){
	hierarchyPanel.addListener(l);
    }
}
