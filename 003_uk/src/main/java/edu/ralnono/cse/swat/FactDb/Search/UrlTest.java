/*
 * Prints each sample query in cases beside its URL encoding, then exits; makeWebQuery returns a
 * fixed string and closeWebSearchWin does nothing.
 */
package edu.ralnono.cse.swat.FactDb.Search;

import java.awt.Frame;
import java.net.URLEncoder;

/**
 * Prints the URL encoding of some sample query strings.
 */
public class UrlTest extends Frame 
	implements WebSearchContainer, WebQueryString {

	static String[] cases = {"stuff", "stuff +cool", "stuff \"cool  stuff\"", 
							 "abc -def +fdg", "abc   def  gfh"};
	
	public static void main(String args[]) {
		new UrlTest();
		String decodedURL;
		for (int i=0; i<cases.length; i++) {
			// The one-argument encode uses the platform default charset and turns spaces into plus
			// signs.
			String encodedURL = URLEncoder.encode(cases[i]);
			decodedURL = null;
			System.out.println("URL Encoding\t\t\tqueryParse()");
			System.out.println(encodedURL + "\t\t\t\t" + decodedURL);
		}
		System.exit(0);
	}

	
	public String makeWebQuery() {
		return "Default string";
	}

	public void closeWebSearchWin() {
	}

}
