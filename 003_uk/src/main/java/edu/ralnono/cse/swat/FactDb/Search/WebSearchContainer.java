/*
 * Callback the web search dialog uses to tell its owner it closed.
 */
package edu.ralnono.cse.swat.FactDb.Search;

public interface WebSearchContainer {

	public void closeWebSearchWin();
}
