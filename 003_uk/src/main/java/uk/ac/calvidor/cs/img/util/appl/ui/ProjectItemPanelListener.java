package uk.ac.calvidor.cs.img.util.appl.ui;

/** Used to complementary listen for ProjectItemListener for panels and there controlling/parent panels.  */
public interface ProjectItemPanelListener {
	
    /** called by panel when it gains focus */
    void focusGained();

    /** called by panel when it loses focus */
    void focusLost();

    /** called by modified panel */
    void modified(boolean changed);

    /** called by a renamed ProjectItemPanel */
    void renamed(ProjectItemPanel pip);

    /** called by a closed ProjectItemPanel, 
	this method implements any cleanup (listener removal, child panel cleanup etc.)
	required by the implementing class.
    */
    void closed(ProjectItemPanel pip);

}
