/*
 * Callback through which ThesServe reports connection status messages for display.
 */
package edu.ralnono.cse.swat.FactDb.Search;

public interface ThesaurusClientParent {
	void displayTServeMsg(String s);
}
