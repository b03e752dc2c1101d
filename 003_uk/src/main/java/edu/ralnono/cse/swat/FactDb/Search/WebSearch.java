package edu.ralnono.cse.swat.FactDb.Search;

import edu.ralnono.cse.swat.FactDb.UserInt.ApplType;
import edu.ralnono.cse.swat.FactDb.UserInt.GridBagCreator;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class WebSearch extends Dialog implements WebSearchHelpContainer {

	WebSearchContainer parent;

	AppletContext context;

	TextArea webQuery;

	Button bCopy;

	Button bExec;

	Button bThesaurus;

	Choice searchEngine;

	Panel typeSearchCont;

	Button bQuit;

	WebQueryString qStrGenerator;

	WebQHelp doWebHelp;

	static final String QUIT_BUTTON_LABEL = "Quit";

	static final String EXEC_BUTTON_LABEL = "Execute";

	static final String THES_BUTTON_LABEL = "Query Help";

	static final String COPY_BUTTON_LABEL = "Copy Query";

	static final String QUERY_LABEL = "Your Query Is:";

	static final String CHOICE_LABEL = "Search Engine:  ";

	static final boolean QUOTE_PHRASES = true;

	/**
	 * Each row holds the display name, the URL prefix the encoded query is appended to, and "Y" or
	 * "N" for whether quoted phrases are supported.
	 */
	static final String engines[][] = {
			{ "AltaVista", "http://www.altavista.com/cgi-bin/query?pg=q&kl=XX&q=", "Y" },
			{ "Ask Jeeves", "http://www.askjeeves.com/main/askjeeves.asp?ask=", "Y" },
			{ "Excite", "http://search.excite.com/search.gw?search=", "Y" },
			{ "FAST", "http://www.alltheweb.com/cgi-bin/asearch?type=any&query=", "Y" },
			{ "Go / Infoseek", "http://www.infoseek.com/Titles?qt=", "Y" },
			{ "Go2Net / MetaCrawler", "http://search.metacrawler.com/crawler?method=1&general=", "Y" },
			{ "Google", "http://www.google.com/search?q=", "Y" },
			{ "LookSmart", "http://www.looksmart.com/r_search?l&key=", "Y" },
			{ "Lycos", "http://www.lycos.com/cgi-bin/pursuit?query=", "N" },
			{ "Northern Light", "http://www.northernlight.com/nlquery.fcg?cb=0&qr=", "Y" },
			{ "Yahoo", "http://ink.yahoo.com/bin/query?p=", "Y" } };

	static final String WEB_TARGET = "Web Search Result";

	/**
	 * The constructor fills the query area from the generator right away, so the dialog opens with
	 * the current query already shown.
	 */
	public WebSearch(WebSearchContainer parWin, String title, AppletContext ac, WebQueryString qStrGenerator) {
		super((Frame) parWin, title, false);
		parent = parWin;
		context = ac;
		this.qStrGenerator = qStrGenerator;
		doWebHelp = null;
		createDisplay();
		String webQStr = qStrGenerator.makeWebQuery();
		webQuery.setText(webQStr);

		if (ApplType.getIsApplication()) {
			System.out.print("This application cannot display web search ");
			System.out.print("results unless ");
			System.out.println("run as an Applet.");
		}
	}

	/*
	 * Create the layout for the web search dialog.
	 */
	private void createDisplay() {
		GridBagCreator gbcreat = new GridBagCreator(this);

		// Create the labels for the text fields
		Label qLabel = new Label(QUERY_LABEL, Label.LEFT);

		bCopy = new Button(COPY_BUTTON_LABEL);

		// Create text areas for user text entry
		webQuery = new TextArea("", 2, 80);
		webQuery.setBackground(Color.white);

		bExec = new Button(EXEC_BUTTON_LABEL);

		bThesaurus = new Button(THES_BUTTON_LABEL);

		bQuit = new Button(QUIT_BUTTON_LABEL);

		setupChoice();

		// Place the various components using insets to
		// space them properly
		gbcreat.setAnchor(GridBagConstraints.WEST);
		gbcreat.addComponent(qLabel, 0, 0, 3, 1, 80.0, 0.0, GridBagConstraints.NONE, 3, 2);
		gbcreat.setAnchor(GridBagConstraints.EAST);
		gbcreat.addComponent(bCopy, 3, 0, 1, 1, 20.0, 0.0, GridBagConstraints.NONE, 3, 2);
		gbcreat.setAnchor(GridBagConstraints.WEST);
		gbcreat.addComponent(webQuery, 0, 1, 0, 1, 0.0, 100.0, GridBagConstraints.BOTH, 3, 2);
		gbcreat.addComponent(typeSearchCont, 0, 2, 1, 1, 40.0, 0.0, GridBagConstraints.NONE, 3, 2);
		gbcreat.setAnchor(GridBagConstraints.CENTER);
		gbcreat.addComponent(bExec, 1, 2, 1, 1, 20.0, 0.0, GridBagConstraints.NONE, 3, 2);
		gbcreat.addComponent(bThesaurus, 2, 2, 1, 1, 20.0, 0.0, GridBagConstraints.NONE, 2, 2);
		gbcreat.addComponent(bQuit, 3, 2, 1, 1, 20.0, 0.0, GridBagConstraints.NONE, 2, 2);
		pack();
		validate();
	}

	/*
	 * Create the choice element used to set the search engine.
	 */
	private void setupChoice() {
		typeSearchCont = new Panel();
		typeSearchCont.setLayout(new GridLayout(1, 2));

		Label choiceLabel = new Label(CHOICE_LABEL, Label.LEFT);
		searchEngine = new Choice();

		for (int i = 0; i < engines.length; i++)
			searchEngine.addItem(engines[i][0]);

		typeSearchCont.add(choiceLabel);
		typeSearchCont.add(searchEngine);
	}

	/*
	 * Retreive the query string (query and URL) which will be executed as a web
	 * search.
	 * 
	 * @return the search engine URL with the encoded query appended
	 */
	String getWebQuery() {
		int selection = searchEngine.getSelectedIndex();
		return makeSearchQuery(engines[selection][1], engines[selection][2]);
	}

	/*
	 * Makes up the web query string from the search engine URL and the URL
	 * encoded contents of the query area.
	 * 
	 * @param loc the URL for the web search engine.
	 * 
	 * @param phrases "N" if the search engine does not support quoted phrases;
	 * the quotation marks are then replaced by spaces.
	 */
	String makeSearchQuery(String loc, String phrases) {

		// Set up the search engine query string
		StringBuffer queryStr = new StringBuffer("");
		queryStr.append(loc);

		String searchWords = webQuery.getText();
		// Engines flagged "N" get every double quote turned into a space, so a quoted phrase is
		// searched as loose words.
		if (phrases.equals("N")) {
			searchWords = searchWords.replace('"', ' ');
		}
		// Make it a URL Encoded String
		if (searchWords != null) {
			// The text is URL-encoded before being appended, so spaces become '+' and quotes
			// become %22; the prefix in loc is used as given.
			String webQ = URLEncoder.encode(searchWords);
			queryStr.append(webQ);
			System.out.println("Query string:  [" + queryStr.toString() + "]");
			return queryStr.toString();
		}
		return "";
	}

	/*
	 * Handle the Quit, Execute, Query Help and Copy Query buttons.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target instanceof Button) {
			String label = (String) arg;
			if (label.equals(QUIT_BUTTON_LABEL)) {
				hide();
				parent.closeWebSearchWin();
				return true;
			}
			if (label.equals(EXEC_BUTTON_LABEL)) {
				// This should only be executed when we are an applet
				if (context == null) {
					String msg = "A web query can only be issued when run as an applet in a browser.";
					System.err.println(msg);
					return true;
				}
				String urlAndQStr = getWebQuery();
				try {
					URL webPg = new URL(urlAndQStr);
					// The result opens in the browser window named by WEB_TARGET, so repeated
					// searches reuse one window instead of opening new ones.
					context.showDocument(webPg, WEB_TARGET);
				} catch (MalformedURLException mue) {
					System.out.println("Problem with query: Cannot retreive");
				}
				return true;
			}
			if (label.equals(THES_BUTTON_LABEL)) {
				// Only one help window exists at a time; a second press brings the open one to the
				// front.
				if (doWebHelp == null) {
					String myTitle = getTitle();
					doWebHelp = new WebQHelp((Frame) parent, this, myTitle + " Help");
					if (ApplType.getIsVersion1_0()) {
						doWebHelp.show();
					} else {
						doWebHelp.show();
					}
				} else
					doWebHelp.toFront();
				return true;
			}
			if (label.equals(COPY_BUTTON_LABEL)) {
				// Copy Query replaces, not appends to, whatever the user has typed in the query
				// area.
				String webQStr = qStrGenerator.makeWebQuery();
				webQuery.setText(webQStr);
				return true;
			}
		}
		return false;
	}

	/*
	 * Turn off the window that helps the user make queries to the web.
	 */
	public void closeWebSearchQHelpWin() {
		if (doWebHelp != null) {
			doWebHelp.dispose();
			doWebHelp = null;
		}
	}

	/*
	 * Ensures the associated window is on top
	 */
	public void assocWinToFront() {
		if (doWebHelp != null)
			doWebHelp.toFront();
	}

	/*
	 * Append the thesaurus words to the search area. Entries containing more
	 * than one word are surrounded by quotation marks.
	 * 
	 * @param thesaurusWords an array of the words selected from or input to the
	 * thesaurus presented by the WebQHelp object.
	 */
	public void writeToSearchArea(String [ ] thesaurusWords) {
		if (thesaurusWords == null)
			return;
		for (int i = 0; i < thesaurusWords.length; i++) {
			boolean multWords = false;
			// Each entry is preceded by a space, so the first appended word also starts with one.
			webQuery.appendText(" ");
			String phrase = thesaurusWords[i].trim();
			// The trimmed text decides whether to quote, but the untrimmed entry is appended, so "
			// a b " is written as "  a b " inside the quotes.
			if (phrase.indexOf(' ') >= 0) {
				multWords = true;
				webQuery.appendText("" + '"');
			}
			webQuery.appendText(thesaurusWords[i]);
			if (multWords)
				webQuery.appendText("" + '"');
		}
	}

	/*
	 * Replace the contents of the query area.
	 */
	public void setQueryString(String webQStr) {
		webQuery.setText(webQStr);
	}
}
