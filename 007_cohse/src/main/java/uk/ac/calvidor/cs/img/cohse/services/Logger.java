package uk.ac.calvidor.cs.img.cohse.services;

/**
 * Simple logger interface. Allows one (or more) loggers to be used as mix-in.
 */
public interface Logger {
	/**
	 * Logs the message
	 * @param line the message to log
	 */
	public void log(String line);
}
