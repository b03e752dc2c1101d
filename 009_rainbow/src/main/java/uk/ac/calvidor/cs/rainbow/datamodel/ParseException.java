package uk.ac.calvidor.cs.rainbow.datamodel;

/**
 * Parse failure; when built from tokens, the message lists what was found and what the parser
 * expected there.
 */
class ParseException extends Exception {
  /**
   * This is the last token that has been consumed successfully.  If
   * this object has been created due to a parse error, the token
   * following this token will (therefore) be the first error token.
   */
  public Token currentToken;
  /**
   * Each entry in this array is an array of integers.  Each array
   * of integers represents a sequence of tokens (by their ordinal
   * values) that is expected at this point of the parse.
   */
  public int[][] expectedTokenSequences;
  /**
   * This is a reference to the "tokenImage" array of the generated
   * parser within which the parse error occurred.  This array is
   * defined in the generated ...Constants interface.
   */
  public String[] tokenImage;
  
  /**
   * Constructing the exception in this manner makes the exception
   * behave in the normal way - i.e., as documented in the class
   * "Throwable".  The fields "currentToken", "expectedTokenSequences",
   * and "tokenImage" do not contain relevant information.
   */
  public ParseException() {
    super();
    specialConstructor = false;
  }
  
  /** Constructor with message. */
  public ParseException(String message)    {
    super(message);
    specialConstructor = false;
  }
  
  /**
   * This variable determines which constructor was used to create
   * this object and thereby affects the semantics of the
   * "getMessage" method (see below).
   */
  protected boolean specialConstructor;
  
  /**
   * This constructor has the first argument includes the current
   * token (normally viewed as the token immediately following that
   * which caused the error).  The next two arguments specify the
   * "expected" token sequences and the token image definition
   * array, respectively.
   */
  public ParseException(Token currentTokenVal,
			int[][] expectedTokenSequencesVal,
			String[] tokenImageVal
			){
    // An empty message is passed because getMessage builds the text from the token fields instead.
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

  /**
   * This method has the standard behavior when this object has been
   * created using the standard constructors.  Otherwise, it uses
   * the token image definition array and the expected token
   * sequences to construct the error message.
   */
  public String getMessage() {
    if (!specialConstructor) {
      return super.getMessage();
    }
		String expected = "";
    int maxSize = 0;

    // Each sequence is printed on its own line, and the longest sequence length sets how many
    // input tokens are quoted back.
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
				maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
				expected += tokenImage[expectedTokenSequences[i][j]] + " ";
      }
			// A sequence that does not end with EOF (kind 0) is only a prefix, so "..." marks that
			// more could follow.
			if (expectedTokenSequences[i][expectedTokenSequences[i].length-1] != 0) {
				expected += "...";
			}
      expected += eol + "    ";
    }
    String retval = "Encountered \"";
    // currentToken is the last good token, so the offending input starts at the token after it.
    Token tok = currentToken.next;
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) retval += " ";
      // Stop at end of input, since there is no further token to show.
      if (tok.kind == 0) {
				retval += tokenImage[0];
				break;
      }
      retval += add_escapes(tok.image);
      tok = tok.next; 
    }
    retval += "\" at line " + currentToken.next.beginLine + 
	    ", column " + currentToken.next.beginColumn + "." + eol;
    // The wording depends only on how many alternatives there are, not on their length.
    if (expectedTokenSequences.length == 1) {
      retval += "Was expecting:" + eol + "    ";
    } else {
      retval += "Was expecting one of:" + eol + "    ";
    }
    retval += expected;
    return retval;
  }
  
  /**
   * The end of line string for this machine.
   */
  protected String eol = System.getProperty("line.separator", "\n");
  
  /**
   * Used to convert raw characters to their escaped version
   * when these raw version cannot be used as part of an ASCII
   * string literal.
   */
  protected String add_escapes(String str) {
    StringBuffer retval = new StringBuffer();
    char ch;
    for (int i = 0; i < str.length(); i++) {
      switch (str.charAt(i)) {
      // NUL characters are dropped from the message.
      case 0 :
        continue;
      case '\b':
        retval.append("\\b");
        continue;
      case '\t':
        retval.append("\\t");
        continue;
      case '\n':
        retval.append("\\n");
        continue;
      case '\f':
        retval.append("\\f");
        continue;
      case '\r':
        retval.append("\\r");
        continue;
      case '\"':
        retval.append("\\\"");
        continue;
      case '\'':
        retval.append("\\\'");
        continue;
      case '\\':
        retval.append("\\\\");
        continue;
      default:
        if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
          String s = "0000" + Integer.toString(ch, 16);
          retval.append("\\u" + s.substring(s.length() - 4, s.length()));
        } else {
          retval.append(ch);
        }
        continue;
      }
    }
    return retval.toString();
  }
}
