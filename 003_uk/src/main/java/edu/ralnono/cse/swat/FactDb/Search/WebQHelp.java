/*
 * A non-modal dialog that builds web search words from a thesaurus. Each lookup opens a fresh
 * ThesServe connection, sends a "terms" command, reads a ThesResponse and fills one multi-select
 * list per term type. Status text from the server or the connection appears in the bottom label.
 * Adding hands the chosen words to the WebSearchHelpContainer, which also handles closing the
 * dialog.
 */
package edu.ralnono.cse.swat.FactDb.Search;

import edu.ralnono.cse.swat.FactDb.UserInt.GridBagCreator;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.io.IOException;
import java.util.Vector;

/**
 * Query help for the web search: looks a word up on the thesaurus server and lists its
 * synonyms, broader and narrower terms; "Add To Query" writes the chosen terms (or, with none
 * chosen, the word itself) into the web search query.
 */
public class WebQHelp extends Dialog implements ThesaurusClientParent {

	static final String LOOKUP_BUTTON_LABEL = "Look Up";
	static final String ADD_BUTTON_LABEL = "Add To Query";
	static final String CLOSE_BUTTON_LABEL = "Close";
	static final String[] TERM_LABELS = { "Synonyms:", "Broader terms:", "Narrower terms:" };

	WebSearchHelpContainer container;
	TextField word;
	/**
	 * There is one list per term type in the response. The constructor pairs list i with
	 * TERM_LABELS[i], so the labels need an entry for each list.
	 */
	List[] terms = new List[ThesResponse.NUMTERMTYPES];
	Label status;

	public WebQHelp(Frame parent, WebSearchHelpContainer container, String title) {
		super(parent, title, false);
		this.container = container;
		GridBagCreator gbcreat = new GridBagCreator(this);
		word = new TextField(30);
		gbcreat.addComponent(new Label("Word:"), 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, 3, 2);
		gbcreat.addComponent(word, 1, 0, 1, 1, 100, 0, GridBagConstraints.HORIZONTAL, 3, 2);
		gbcreat.addComponent(new Button(LOOKUP_BUTTON_LABEL), 2, 0, 1, 1, 0, 0, GridBagConstraints.NONE, 3, 2);
		for (int i = 0; i < terms.length; i++) {
			terms[i] = new List(6, true);
			gbcreat.addComponent(new Label(TERM_LABELS[i]), 0, i + 1, 1, 1, 0, 0, GridBagConstraints.NONE, 3, 2);
			gbcreat.addComponent(terms[i], 1, i + 1, 2, 1, 100, 30, GridBagConstraints.BOTH, 3, 2);
		}
		gbcreat.addComponent(new Button(ADD_BUTTON_LABEL), 0, 4, 1, 1, 0, 0, GridBagConstraints.NONE, 3, 2);
		gbcreat.addComponent(new Button(CLOSE_BUTTON_LABEL), 2, 4, 1, 1, 0, 0, GridBagConstraints.NONE, 3, 2);
		status = new Label(ThesServe.NOCONNMSG);
		gbcreat.addComponent(status, 0, 5, 3, 1, 0, 0, GridBagConstraints.HORIZONTAL, 3, 2);
		setBackground(Color.lightGray);
		pack();
	}

	public void displayTServeMsg(String s) {
		status.setText(s);
	}

	/* Ask the thesaurus server for the terms of a word and list them. */
	void lookUp(String w) {
		// The lists are cleared first, so a failed or refused lookup leaves them empty instead of
		// showing the previous word's terms.
		for (int i = 0; i < terms.length; i++)
			terms[i].removeAll();
		ThesServe ts = new ThesServe(this);
		if (!ts.isConnection())
			return;
		try {
			new ThesCommand(ts.outstream, "terms", w).sendCommand();
			ThesResponse r = new ThesResponse(ts.instream);
			r.computeResponse();
			if (r.getStatus() == 0)
				r.makeTermsTokens();
			// Status is read again after makeTermsTokens. Any nonzero value shows the server's
			// response text instead of filling the lists.
			if (r.getStatus() != 0) {
				displayTServeMsg(r.getResponse());
			} else {
				// Row i of the token list feeds list i, and null entries are skipped.
				String[][] list = r.getTokenList();
				for (int i = 0; i < terms.length; i++)
					for (int j = 0; j < list[i].length; j++)
						if (list[i][j] != null)
							terms[i].add(list[i][j]);
			}
		} catch (IOException e) {
			displayTServeMsg(ThesServe.CONNIOERRMSG);
		}
		// This is reached after both success and an IOException, so the connection opened above is
		// closed either way.
		ts.disconnect();
	}

	/* The chosen terms, or the word itself when none is chosen. */
	String[] chosenWords() {
		// Selections are collected synonyms first, then broader terms, then narrower terms.
		// Example: with nothing selected and the field holding " car ", the result is {"car"};
		// with the field empty as well, the result is an empty array.
		Vector v = new Vector();
		for (int i = 0; i < terms.length; i++) {
			String[] sel = terms[i].getSelectedItems();
			for (int j = 0; j < sel.length; j++)
				v.addElement(sel[j]);
		}
		if (v.isEmpty() && word.getText().trim().length() > 0)
			v.addElement(word.getText().trim());
		String[] words = new String[v.size()];
		v.copyInto(words);
		return words;
	}

	public boolean action(Event evt, Object arg) {
		// Pressing Enter in the word field raises an action with the field as target, so it starts
		// a lookup just like the button. Buttons are told apart by the label passed in arg.
		if (evt.target == word || LOOKUP_BUTTON_LABEL.equals(arg)) {
			lookUp(word.getText().trim());
			return true;
		}
		if (ADD_BUTTON_LABEL.equals(arg)) {
			container.writeToSearchArea(chosenWords());
			return true;
		}
		if (CLOSE_BUTTON_LABEL.equals(arg)) {
			container.closeWebSearchQHelpWin();
			return true;
		}
		return false;
	}

	public boolean handleEvent(Event event) {
		// Closing the window from its frame goes through the container, the same way the Close
		// button does.
		if (event.id == Event.WINDOW_DESTROY) {
			container.closeWebSearchQHelpWin();
			return true;
		}
		return super.handleEvent(event);
	}
}
