package edu.ralnono.cse.swat.FactDb.Search;

/**
 * Implemented by what can put the current query into words for a web search engine.
 */
public interface WebQueryString {

	public String makeWebQuery();
}
