package uk.ac.calvidor.cs.img.util.status;

/**
 * Defines an interface that can be passed to library functions and utilities
 * by a component wishing to display status on the system (e.g., a GUI
 * JStatusBar).
 */

public interface StatusIndicator {

    public void setBusy(boolean busy);

    public void setDone();

    public void msg(String message);

    /**
     * maxStages sets the scale that later stage values passed to setProgress are read against.
     */
    public void beginProgress(int maxStages);

    public void setProgress(int stage);
    
    public void endProgress();
}
