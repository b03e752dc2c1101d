package uk.ac.calvidor.cs.img.util.appl.ui;

/** Used as super class for an anonymous class that implements the ProjectItemPanelListener.
    Default implementation of modified, renamed and focusGained ,focusLost does nothing.
WARNING must override closed method or controlling panel will not be able to drop children
	@see ProjectItemPanelListener
 */
public abstract class ProjectItemPanelAdapter implements ProjectItemPanelListener {
	/**
	 * The panel this adapter was made for; subclasses use it when the event itself gives no panel,
	 * as in modified.
	 */
	ProjectItemPanel projectItemPanel;

	/** Stores the projectItemPanel this adapter listens to */
	ProjectItemPanelAdapter(ProjectItemPanel pi) {
		projectItemPanel=pi;
	}
	
    /** called by the local listener when item gains focus */
    public void focusGained(){};

    /** called by the local listener when item loses focus */
    public void focusLost(){};

    /** called by a modified ProjectItemPanel */
    public void modified(boolean changed) {}

    /** called by a renamed ProjectItemPanel */
    public void renamed(ProjectItemPanel pip){}

    /** called by a closed ProjectItemPanel, this method implements any cleanup (window closing, listener removal etc.)
	required by this class.
    	@see ProjectPanel for example
     */
    public abstract void closed(ProjectItemPanel pip);
}
