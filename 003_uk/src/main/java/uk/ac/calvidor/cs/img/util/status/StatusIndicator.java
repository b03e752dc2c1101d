package uk.ac.calvidor.cs.img.util.status;

/**
 * Used through inversion of control to communicate the state of some stuff to
 * some centralized place.
 */

public interface StatusIndicator {
	
	/**
	 * If busy is true, then stuff is going on, otherwise everything is okay.
	 */
	public void setBusy(boolean busy);

	/**
	 * Called at the end of a work unit to describe resulting stuff.
	 */
	public void setDone();

	/**
	 * Print a status message.
	 * @param msg status message to be displayed
	 */
	public void msg(String msg);

	/**
	 * Start the progress bar.
	 * @param workload max value of progress bar
	 */
	public void beginProgress(int workload);

	/**
	 * Update the progress bar.
	 * @param amount current value of progress bar
	 */
	public void setProgress(int amount);

	/**
	 * Terminate the progress bar.
	 */
	public void endProgress();

}
