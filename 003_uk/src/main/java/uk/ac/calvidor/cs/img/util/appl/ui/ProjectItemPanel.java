package uk.ac.calvidor.cs.img.util.appl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import uk.ac.calvidor.cs.img.util.appl.command.CommandFactory;
import uk.ac.calvidor.cs.img.util.appl.data.ProjectItem;
import uk.ac.calvidor.cs.img.util.appl.data.ProjectItemListener;

/** An abstract class that can be added to the internal window panel of the main swing ui;
    tracks an underlying ProjectItem object;
    implements actionPerformed to capture events that need
    to be sent to the application's command factory */
public abstract class ProjectItemPanel extends JPanel implements ProjectItemListener, ActionListener {

	protected ProjectItem projectItem;

	/** Name is either the name of the associated ProjectItem if there is one,
	    otherwise it is used as a name to refer to the panel (e.g. Untitled#3 for a panel displaying an unsaved file)
	*/
	String itemName;

	Vector projectItemPanelListeners; //will be notified for change events
	protected boolean projectItemModified;
	
    /** Passed from application/main hashtable of JMenuItems indexed by action name */
    protected Hashtable menuItems;

	/** Command factory used to instantiate and execute commands. */
    protected CommandFactory commandFactory;
	
	/** Is the contents of this panel editable */
	protected boolean editable;

	/** Construct a new unnamed panel. */
	public ProjectItemPanel() {
		// Passes a null String name, so the command factory is also null.
		this(null);
	}

	/** Construct a new panel with the given name. */
	public ProjectItemPanel(String name) {
		this(null,name);
	}

	/** Construct a new panel with the given command factory and name. */
	public ProjectItemPanel(CommandFactory cf,String name) {
		commandFactory = cf;
		itemName = name;
		menuItems = null;
		projectItemModified = false;
		projectItemPanelListeners = new Vector();
		// Showing or hiding the panel component counts as gaining or losing focus, so listeners
		// also see focus events that come from visibility changes.
		addComponentListener(new ComponentAdapter() {					
					public void componentShown(ComponentEvent e) {
						focusGained();
					}
					public void componentHidden(ComponentEvent e) {
						focusLost();
					}
				}
		);
		editable = true;

	}
	
	/** Return true if item is modified */
	public boolean isModified() {
		return projectItemModified;
	}
	
	/** Set the modified flag to param ,
	    will call the modified method on each of the listeners ,
	    so the event will bubble up and modify all parents etc. */
	public void modified (boolean changed) {
		// The flag is stored before listeners run, so a listener that reads isModified() back sees
		// the new value.
		projectItemModified = changed;
		// Listeners are notified in the order they were added; a listener that adds or removes
		// listeners on this panel while this loop runs makes the iterator throw
		// ConcurrentModificationException.
		for (Iterator i = projectItemPanelListeners.iterator(); i.hasNext();) {
				ProjectItemPanelListener pil = (ProjectItemPanelListener) i.next();
				pil.modified(changed);
		}
	}
	
	/** called by a deleted ProjectItem; deletion is not supported, so nothing happens */
	public void deleted(ProjectItem pi) {
	}

	/* called by a renamed ProjectItem, takes over the new name and passes a renamed
	    call to each of the listeners.
	 */
	public void renamed(ProjectItem pi) {
		// The new name is taken before listeners are told, so a listener that calls getName() on
		// this panel gets the new name.
		itemName=pi.getName();
		for (Iterator i = projectItemPanelListeners.iterator(); i.hasNext();) {
				ProjectItemPanelListener pil = (ProjectItemPanelListener) i.next();
				pil.renamed(this);
		}
		
	}

	/* called by this objects User to request a close (e.g. from a closeable internal window);
	    projectItem does not need to know,
	    the rest of the ProjectItemPanel tree should be informed via this method */
	public void closed() {
		// Closing only notifies listeners; the panel itself keeps its item, name and listener
		// list, so a parent must drop it in its closed handler.
		for (Iterator i = new Vector(projectItemPanelListeners).iterator(); i.hasNext();) {
				ProjectItemPanelListener pil = (ProjectItemPanelListener) i.next();
				pil.closed(this);
		}
	}

	/** manually trigger a rename event (e.g. if the PanelItem name changes because it is a new untitled project being saved as
	    some other name)
	*/
	public void setRenamed (String name) {
		itemName = name;
		for (Iterator i = projectItemPanelListeners.iterator(); i.hasNext();) {
				ProjectItemPanelListener pil = (ProjectItemPanelListener) i.next();
				pil.renamed(this);
		}
	}

    /** called by the local listener when item gains focus */
    public void focusGained(){
		for (Iterator i = projectItemPanelListeners.iterator(); i.hasNext();) {
				ProjectItemPanelListener pil = (ProjectItemPanelListener) i.next();
				pil.focusGained();
		}
    }

    /** called by the local listener when item loses focus */
    public void focusLost(){
		for (Iterator i = projectItemPanelListeners.iterator(); i.hasNext();) {
				ProjectItemPanelListener pil = (ProjectItemPanelListener) i.next();
				pil.focusLost();
		}
    }

	/** Set the local projectItem variable to be the given reference,
	    and register to receive modify and delete events,
	    panel name is changed to be the same as the projectItem name.
	 */
	public void setProjectItem(ProjectItem pi) {
		// A null item throws NullPointerException at getName() after projectItem has already been
		// overwritten. Calling this twice registers this panel with both items, because it is
		// never removed from the old one.
		projectItem=pi;
		itemName=pi.getName();
		projectItem.addProjectItemListener(this);
	}

	public ProjectItem getProjectItem() {
		return  projectItem;
	}
	
	/** Add a new ProjectItemPanelListener which will be notified of all focus events, modify and rename
	    events, or closed requests etc. 
	*/
	public void addProjectItemPanelListener(ProjectItemPanelListener l) {
		// Adding the same listener twice makes it receive every event twice; remove takes out one
		// copy per call.
		projectItemPanelListeners.add(l);
	}

	/** Removes the ProjectItemPanelListener which will NOT be notified of
	    any further events.
	    @see addProjectItemPanelListener
	*/
	public void removeProjectItemPanelListener(ProjectItemPanelListener l) {
		projectItemPanelListeners.remove(l);
	}
	
	/** Name is either the name of the associated ProjectItem if there is one,
	    otherwise it is used as a name to refer to the panel (e.g. Untitled#3 for a panel displaying an unsaved file)
	*/
	public String getName() {
		return itemName;
	}
	
	/** Name is either the name of the associated ProjectItem if there is one,
	    otherwise it is used as a name to refer to the panel (e.g. Untitled#3 for a panel displaying an unsaved file)
	*/
	public void setName(String name) {
		// setRenamed sets the name again, so this assignment and the listener notification both
		// take place on every call.
		itemName=name;
		setRenamed(name);
	}

	/** Set flag show whether this panel's contents are editable or not
		@param editable boolean for true if contents should be editable*/
	public void setEditable(boolean editable) {
		this.editable = editable;
		}

	/** return true if panels contents are editable */
	public boolean isEditable() {
		return editable;
		}

	/** Application main window will pass events on to the panel with focus which 
	is potentially collecting data or selections that need to be passed to the application's command factory */
	public void actionPerformed(ActionEvent event) {}

    /** return item selected by this panel, default implementation returns null,
	overrides of this method by more complex panels can return a vector of objects etc. */
    public Object getSelectedItem() {
	return null;
    }

}
