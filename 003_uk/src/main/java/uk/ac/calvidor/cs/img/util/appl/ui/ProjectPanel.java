package uk.ac.calvidor.cs.img.util.appl.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.CommandFactory;
import uk.ac.calvidor.cs.img.util.appl.data.Project;

/** The Panel that a project is displayed in.
    Child ProjectItemPanels are shown in internal frames on a desktop pane,
    and project actions (save, save as, submit, export and close) are run through the command factory.
*/
public class ProjectPanel extends ProjectItemPanel {

	/*
	 * Action commands for the main window buttons.
	 */
	public static final String saveProjectAction = "save";
	public static final String saveAsProjectAction = "saveas";
	public static final String closeProjectAction = "close";
	public static final String submitToConceptBaseAction = "submitto_conceptbase";
	public static final String exportAsTextAction = "export_project_as_text";

	/** A JDesktopPane is used to group all the subpanels together, each in a JInternalFrame
	    whose contents is the subpanel.
	*/
	protected JDesktopPane desktop;

	/** Parent pane of the desktop */
	protected JLayeredPane desktopParent;	        
	
    /** Hashtable of child projectItemPanels indexed by name */
    protected Hashtable projectItemPanels;
    protected Hashtable projectItemPanelsFrame; /* mapped to child JInternalFrame's 
							   that contain the projectItemPanel as their main
							   bean so we can display or dispose of them etc.*/


    boolean thisIsModified; //seperate flag from the main ProjectItemPanel modified flag

	/** Local record of the item panel that has focus,
	    for when the focus event doesn't fire for some reason and 
	    we need to relay focus to a particular item panel */
	protected ProjectItemPanel focusedItemPanel;



	int newItemPanelCount;

	/** Construct a new unnamed project panel. */
	public ProjectPanel() {
		super();
		init();
	}

	/** Construct a new project panel with the given name. */
	public ProjectPanel(String name) {
		super(name);
		init();
	}

	/** Construct a new project panel with the given command factory and name. */
	public ProjectPanel(CommandFactory cf,String name) {
		super(cf,name);
		init();
	}

	public ProjectPanel(CommandFactory cf,String name,Hashtable menuItems) {
		this(cf,name);
		this.menuItems = menuItems;
	}	

	public ProjectPanel(CommandFactory cf,String name,Hashtable menuItems, Project proj) {
		this(cf,name,menuItems);
		setProjectItem(proj);
	}
	    
	private void init() {
		setLayout(new BorderLayout());

		desktop = new JDesktopPane();
		desktop.setOpaque(false);
		desktop.setBackground(Color.gray);

		desktop.setDesktopManager(new DWQDesktopManager());
		add(desktop, BorderLayout.CENTER);
	    
		projectItemPanels = new Hashtable();
		projectItemPanelsFrame = new Hashtable();

    }


    public int getNewItemCount()
		{
		return newItemPanelCount+1;}

	
    public int getItemCount()
		{
		return projectItemPanels.size();}


	/** Add the new child ProjectItemPanel to this. */
    public JInternalFrame addProjectItemPanel(ProjectItemPanel mp) {
        // Frames can be resized, maximized and iconified, but have no close button (the third
        // argument is false).
        JInternalFrame mf = new JInternalFrame(mp.getName(), true, false, true, true);
        mf.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); //so observers can veto close event
        mf.getContentPane().add(mp);
        // Offsets cycle every ten panels: the 0th is at 0,0, the 3rd at 60,60, and the 10th is
        // back at 0,0.
        mf.setBounds
		(20*(newItemPanelCount%10), 20*(newItemPanelCount%10),
		 600, 300);
	// relay activation of the internal frame to the child panel and this panel
        mf.addInternalFrameListener(new ItemInternalFrameAdapter(this,mp, mf));
	
	//a member listener to get modify, rename and close events
	//this propagates the modified state up
	//from child ProjectItemPanel so that project knows when children are modified
	        mp.addProjectItemPanelListener(
					       new ProjectItemPanelAdapter(mp) {
							       // Passes the panel captured in the adapter, since modified
							       // carries no panel reference.
							       public void modified(boolean change) {//forward modify events up to this projectItemPanel
								       subPanelModified(projectItemPanel,change);}
							       public void renamed(ProjectItemPanel pip) {//forward rename events up to this projectItemPanel
								       subPanelRenamed(pip);}
							       public void closed(ProjectItemPanel pip) {//forward close events up to this projectItemPanel
								       closeSubPanel(pip);}
								       
						       });


        desktop.add(mf, JLayeredPane.DEFAULT_LAYER);
	
	// Runs before the maps are updated, so listeners reacting to the modified event do not yet
	// find the new panel by name.
	modified(true); //adding things to a project modifies it
	
        // Panels are keyed by name, so a second panel with the same name replaces the first in
        // this map. The first keeps its frame entry, which is keyed by the panel object.
        projectItemPanels.put(mp.getName(),mp);
        projectItemPanelsFrame.put(mp,mf);
        newItemPanelCount++;
        try {
            // Selecting the frame activates it, which sets focusedItemPanel to the new panel
            // through ItemInternalFrameAdapter.
            mf.setSelected(true);
        } catch (java.beans.PropertyVetoException e2) { }
        return mf;
    }
    
	
	/** Remove the given project item panel from this control,
	    disposing of its JInternalFrame.
	*/
    protected void removeProjectItemPanel(ProjectItemPanel mp) {
        // Looks the panel up by its current name, which subPanelRenamed keeps as its key.
        projectItemPanels.remove(mp.getName());
        JInternalFrame mf = (JInternalFrame) projectItemPanelsFrame.remove(mp);
        if (mf==null) {
	    System.out.println("InternalFrame not found");
	} else
	    try {
		mf.setSelected(false);
		mf.dispose();
	    } catch (java.beans.PropertyVetoException e2) { 
		System.out.println("Close projectItemPanel veto'ed");
	    }
	
	// Cleared only when the removed panel had focus.
	if (focusedItemPanel==mp)
	    focusedItemPanel=null;
    }


	/** Respond to close message from subpanel by removing it via removeProjectItemPanel.
	*/
    public void closeSubPanel(ProjectItemPanel mp) {
	removeProjectItemPanel(mp); //should null focusedItemPanel
    }

    /** Close the whole panel by making all child panels non-editable
     */
    public void closePanel() {
	setProjectItemPanelsEditable(false);
    }
	
	/** Sets the editable flag for all ProjectItemPanels known to this ProjectPanel */
	protected void setProjectItemPanelsEditable(boolean editable) {
		for (Enumeration i = projectItemPanels.elements(); i.hasMoreElements(); ) {
			ProjectItemPanel pip = (ProjectItemPanel) i.nextElement();
			pip.setEditable(editable);
			}
	}


    public ProjectItemPanel getProjectItemPanel(String name) {
	return (ProjectItemPanel) projectItemPanels.get(name);
    }

    public JInternalFrame getProjectItemPanelsFrame(ProjectItemPanel mp) {
	return (JInternalFrame) projectItemPanelsFrame.get(mp);
    }

    public JInternalFrame getProjectItemPanelsFrame(String name) {
	return getProjectItemPanelsFrame(getProjectItemPanel(name));
    }

	/**
	    A simple extension of InternalFrameAdapter that relays activation and
	    deactivation of a child internal frame to the item panel and the parent project Panel.
	*/
    private static class ItemInternalFrameAdapter extends InternalFrameAdapter {
		ProjectItemPanel itemPanel; //the panel shown in the internal frame
		JInternalFrame intFrame;  //the internal frame being watched
        ItemInternalFrameAdapter(ProjectPanel projectPanel, ProjectItemPanel mp, JInternalFrame mf) {
					super();
					this.projectPanel = projectPanel;
					itemPanel = mp;
					intFrame=mf;
				}
		
        public void internalFrameClosing(InternalFrameEvent e) {
				}
        public void internalFrameClosed(InternalFrameEvent e) {
        }
        
	public void internalFrameIconified(InternalFrameEvent e) {
	}
	
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}
	
		/**
		 * Records the focus first, so later relays from ProjectPanel.focusGained reach this panel
		 * even without a fresh activation event.
		 */
		public void internalFrameActivated(InternalFrameEvent e) {
	    projectPanel.focusedItemPanel = itemPanel;
	    itemPanel.focusGained();
	    projectPanel.subPanelFocusGained(itemPanel);
	}
	
		public void internalFrameDeactivated(InternalFrameEvent e) {
	    itemPanel.focusLost();
	    projectPanel.subPanelFocusLost(itemPanel);
	}

	//the project panel that created this adapter
	private final ProjectPanel projectPanel;

    }

	/** called when a child ProjectItemPanel gains focus, to be defined in subclasses */
	protected void subPanelFocusGained(ProjectItemPanel mp) {}
	
	/** called when a child ProjectItemPanel loses focus, to be defined in subclasses */
	protected void subPanelFocusLost(ProjectItemPanel mp) {}
	
    /** called by the local listener when project panel gains focus
	notify the relevant interface elements with what are essentially 
	canvas specific menu choices
    */
    public void focusGained(){
	// The focused child is told before the menu is updated and before this panel's own listeners
	// are notified.
	if (focusedItemPanel != null) {
	    focusedItemPanel.focusGained();
	}
	
        if (menuItems != null) {
	    JMenuItem mi = (JMenuItem) menuItems.get("save");
	    if (mi != null) {
		if (thisIsModified)
		    mi.setEnabled(true);
		    else
		    mi.setEnabled(false);
	    }

	    JMenuItem submitItem = (JMenuItem) menuItems.get("submitto_conceptbase");
	    if (submitItem != null) {
		if (thisIsModified)
		    submitItem.setEnabled(true);
		    else
		    submitItem.setEnabled(false);
		}
	
	    mi = (JMenuItem) menuItems.get("saveas");
	    if (mi != null) {mi.setEnabled(true);} //can always try saveas
	    mi = (JMenuItem) menuItems.get("close");
	    if (mi != null) {mi.setEnabled(true);} //can always try to close
        }
        super.focusGained();
    }

    /** called by the local listener when project item loses focus
	notify the relevant interface elements */
    public void focusLost(){
	if (focusedItemPanel != null) {
	    focusedItemPanel.focusLost();
	}
        if (menuItems != null) {
	    JMenuItem mi = (JMenuItem) menuItems.get("save");
	    if (mi != null) {mi.setEnabled(false);}//disable menu items 
	    JMenuItem submitItem = (JMenuItem) menuItems.get("submitto_conceptbase");
	    if (submitItem != null) {submitItem.setEnabled(false);}//disable menu items 
	    mi = (JMenuItem) menuItems.get("saveas");
	    if (mi != null) {mi.setEnabled(false);}
	    mi = (JMenuItem) menuItems.get("close");
	    if (mi != null) {mi.setEnabled(false);}
        }
        super.focusLost();

    }
	
	/** called by modified ProjectItemPanel
	    Notify project decorators like menuItems to enable/disable items,
	    then notify all listening Panels (parents) that are listening for the modify event
	*/
    public void modified(boolean changed){
	// Kept apart from projectItemModified so the menu state follows this panel; super.modified
	// then sets both flags to the same value.
	thisIsModified=changed;//no check to see if flag changed
	
        if (menuItems != null) {
	    JMenuItem mi = (JMenuItem) menuItems.get("save");
	    if (mi != null) {mi.setEnabled(changed);} // enable menu items 
	    JMenuItem submitItem = (JMenuItem) menuItems.get("submitto_conceptbase");
	    if (submitItem != null) {submitItem.setEnabled(changed);} // enable menu items 
        } 
	super.modified(changed);
    }

    /** called by subPanel modified */
    public void subPanelModified(ProjectItemPanel mp, boolean change) {
	// After the first change from a child, later child events are ignored, including change=false,
	// so only modified(false) on this panel clears the flag.
	if (thisIsModified) {}//modification already noted and acted upon
	else 
	    if (change){
		modified(true);} 
    }

    /** called when a child ProjectItemPanel is renamed; retitles its frame and rekeys it by name. */
    public void subPanelRenamed(ProjectItemPanel pip) {
        JInternalFrame mf = (JInternalFrame) projectItemPanelsFrame.get(pip);
        if (mf != null) {
            mf.setTitle(pip.getName());
            if (projectItemPanels.values().remove(pip))
                projectItemPanels.put(pip.getName(), pip);
        }
    }

    /* --------------------------------------------- ACTIONS -------------------------- */

	/** Run the named command in the command factory with an accompanying Project as parameter. */
	protected void runCommand(String cmdName) {
		// Throws NullPointerException when the panel was built without a command factory or the
		// name has no command.
		Command c = commandFactory.getCommand(cmdName);
		c.reset();
		c.setParameterValue(getProjectItem());
		c.execute();
	}

    /** try to close project if dirty: ask whether to save, cancel or discard changes
	@return false if the close was cancelled
    */
    public boolean tryClose() {
	// Any answer other than YES or NO, including closing the dialog, counts as cancel.
	int answer=-1;
	if (getProjectItem() != null && thisIsModified) {
	    answer = JOptionPane.showConfirmDialog(null,
						   "Save \"" + getProjectItem().getName() + "\" before close?",
						   "Closing project",
						   JOptionPane.YES_NO_CANCEL_OPTION);
	    switch (answer) {
	    case JOptionPane.YES_OPTION:
		// The save goes through the command factory and the panel is closed straight after, even
		// if the save fails.
		actionPerformed(new ActionEvent(this, 0, saveProjectAction));
		break;
	    case JOptionPane.NO_OPTION: //Unload without saving.
		break;
	    default:
		return false;
	    }
	    closed();
	    return true;
	}
	else {
	    //No need to save, just unload.
	    closed();
	    return true;
	}
    }
    
    
    /** Respond to any of various menuItem actions if the focus is on the given panel,
	or pass the actionEvent to the focused sub-panel
	if the action is not recognised.
    */
    public void actionPerformed(ActionEvent e) {
	String cmd = e.getActionCommand();
	if(cmd.equals(submitToConceptBaseAction)) {
	    runCommand(submitToConceptBaseAction);
	    } else if (cmd.equals(saveProjectAction)) {
			// Save the currently highlighted project.
			runCommand(saveProjectAction);
		} else if (cmd.equals(saveAsProjectAction)) {
			// Use a Save As dialog to save the currently highlighted project.
			runCommand(saveAsProjectAction);
		} else if (cmd.equals(exportAsTextAction)) {
			runCommand(exportAsTextAction);
		} else if(cmd.equals(closeProjectAction)) {
			//close project, asking to save first if modified
			if(!projectItemModified) {
				closed();
			} 
			else {
				tryClose();
				}
		} else if (focusedItemPanel != null) {
	    	focusedItemPanel.actionPerformed(e);
		}
		
    }

    /**     
       JDesktopManager.

       setBoundsForFrame here only accepts frames with a non-negative y position,
       so JInternalFrames cannot be moved above the top of the desktop.
       All methods other than setBoundsForFrame are simply the Swing default.
    */
    class DWQDesktopManager extends DefaultDesktopManager {
	public void setBoundsForFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
	    // A move or resize with a negative y is dropped entirely, so x and size are not changed by
	    // it either.
	    if ((newY >= 0)) {
		super.setBoundsForFrame(f, newX, newY, newWidth, newHeight);
	    }
	}
    }


} //class ProjectPanel
