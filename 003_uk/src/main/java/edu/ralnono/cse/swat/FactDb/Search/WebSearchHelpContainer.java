/*
 * Callbacks the web search dialog implements for its query-help window: closing it and receiving
 * thesaurus words.
 */
package edu.ralnono.cse.swat.FactDb.Search;

public interface WebSearchHelpContainer {

	public void closeWebSearchQHelpWin();

	public void writeToSearchArea(String [ ] thesaurusWords);
}
