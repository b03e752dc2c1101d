/*
 * A modal dialog for building a frame description. It starts the embedded FrameDescriptionPanel on
 * a new empty FrameDescription, or on one given through setFrameDescription, and hides itself when
 * a button is pressed or the window is closed. Because the dialog is modal, making it visible
 * blocks the caller until then. The caller then reads returnStatus and getFrameDescription.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import uk.ac.calvidor.cs.img.oil.data.FrameDescription;

public class FrameConstructor extends JDialog
{
    private FrameDescription description;
    private FrameDescriptionPanel fdPanel;
    /**
     * 0 after OK, 2 after Cancel, and -1 after the window is closed or before any choice is made.
     */
    int returnStatus=-1;

    public FrameConstructor(Frame f,
                            ParentProjectPanel opp,
                            String label)
    {
	// Shows a Cancel button by default.
	this(f,opp,label,true);
    }

    public FrameConstructor(Frame f,
			    ParentProjectPanel opp,
			    String label, 
			    boolean cancel)
    {
        super(f, label, true);

        getContentPane().setLayout(new BorderLayout(20, 20));

        fdPanel=new FrameDescriptionPanel(opp);
        description=new FrameDescription();
        fdPanel.setFrame(description);
        getContentPane().add(fdPanel,BorderLayout.CENTER);

        JButton okButton=new JButton("OK");
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    returnStatus=0;
                    setVisible(false);
                }
            }
        );
        JPanel buttons=new JPanel();
        buttons.add(okButton);
	// Without Cancel, the only exits are OK or closing the window, which reports -1.
	if (cancel)
	{
	    JButton cancelButton=new JButton("Cancel");
	    cancelButton.addActionListener(new ActionListener()
		    {
			public void actionPerformed(ActionEvent evt)
			{
			    returnStatus=2;
			    setVisible(false);
			}
		    }
	    );
	    buttons.add(cancelButton);
	}
        getContentPane().add(buttons,BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter()
                          {
                              public void windowClosing(WindowEvent evt)
                              {
                                  returnStatus=-1;
                                  setVisible(false);
                              }
                          }
                          );

        setSize(500, 400);
    }

    public int returnStatus()
    {
        return returnStatus;
    }

    public FrameDescription getFrameDescription()
    {
        return description;
    }

    /**
     * Replaces the blank description; getFrameDescription then returns this same object, the one
     * handed to the panel.
     */
    public void setFrameDescription(FrameDescription desc)
    {
        description=desc;
        fdPanel.setFrame(description);
    }

}
