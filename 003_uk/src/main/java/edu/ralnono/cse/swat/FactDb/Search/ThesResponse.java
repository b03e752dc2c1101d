package edu.ralnono.cse.swat.FactDb.Search;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/************************************************************************/
/**
*   This class reads and parses a response from the thesaurus server.
*/
public class ThesResponse
/************************************************************************/
{
    protected int       status = 0;
    protected int       size = 0;
    protected int       numAnswers = 0;
    protected String    response = "";
    protected InputStream instream;
    
    protected static final String TAB_DELIM = "\t";     
    protected static final String SPACE_DELIM = " ";
    protected static final String VERTLINE_DELIM = "|";
    
    protected String [][] tokenList = null;

    static final int NUMTERMTYPES = 3;
    static final int    EXCEPTION = -10;

    /************************************************************************/
    /**
    * Store the server instream handle for getting responses.
    */
    public ThesResponse(InputStream in)
    /************************************************************************/
    {
        instream = in;
    }
    
    /************************************************************************/
    /**
    * Read the header info then the response.
    */
   void computeResponse()
   /************************************************************************/
    {
        try{
            StringBuffer in = new StringBuffer();
            int tmp;
            boolean        exceptionOccurred = false;

            //read num answers
            tmp = instream.read();
            // Reads up to the first space only, so the header is "numAnswers size " followed by
            // exactly size bytes of body; a stream that ends early leaves whatever digits were
            // read.
            while((tmp != -1)&&((char)tmp != ' ')){
                in.append((char)tmp);
                tmp = instream.read();
            }
            
            //parse the number
            try{
                // An empty or non-numeric header throws here and is folded into the same failure
                // path as a negative count, so neither stops the size from also being read.
                numAnswers = Integer.parseInt(in.toString());
                if(numAnswers < 0){
                    System.out.println("Error parsing numAnswers: ["+
                                       in.toString()+"]");
                    exceptionOccurred = true;
                }
            }catch(NumberFormatException NFEe){
                System.out.println("Error parsing numAnswers: ["+
                                   in.toString()+"]");
                exceptionOccurred = true;
            }

            
            in = new StringBuffer();
            //read the size
            tmp = instream.read();
            while((tmp != -1)&&((char)tmp != ' ')){
                in.append((char)tmp);
                tmp = instream.read();
            }
            
            //parse the number
            try{
                size = Integer.parseInt(in.toString());
                if(size < 0){
                    System.out.println("Error parsing size: ["+
                                       in.toString()+"]");
                    exceptionOccurred = true;
                }
            }catch(NumberFormatException NFEe){
                System.out.println("Error parsing size: ["+
                                   in.toString()+"]");
                exceptionOccurred = true;
            }
            
            // Any bad header value skips the body entirely, leaving the size bytes unread in the
            // stream, so the next read on this connection starts mid-body.
            if(!exceptionOccurred){
                //read the stream into bytearr
                int readsize = 0;
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // A single read may return fewer bytes than asked, so this loops until exactly
                // size bytes arrive; each read is capped so no byte past the body is consumed.
                // With size 0 the loop never runs and the response is empty.
                while(readsize < size){
                    int count = instream.read(buf,0,
                                              Math.min(buf.length,size-readsize));
                    // read returns -1 at end of stream; without this check a short body would loop
                    // forever adding -1 to readsize.
                    if(count < 0){
                        throw new IOException("Unexpected end of stream");
                    }
                    received.write(buf,0,count);
                    readsize+=count;
                }
                byte[] bytearr = received.toByteArray();
                // This deprecated constructor uses 0 as the high byte of every char, so each byte
                // maps to one char of the same value with no charset decoding; size and response
                // length then agree.
                response = new String(bytearr,0);
            }
            else{
                // On failure size is set to the message length so callers see a size consistent
                // with the response text.
                response = "Communication failure with Server";
                size = response.length();
                status = EXCEPTION;
            }
        }catch(IOException IOe){
            System.out.println("IO Error in getResponse()");
            status = EXCEPTION;
            response = "Communication failure with Server";
            size = response.length();
        }
    }

    /************************************************************************/
    /**
    *   Compute token list from tab-delimited answers, each of the form
    *   "first|space separated tokens".
	*/
	protected void makeDataTokens() {
	/************************************************************************/
		StringTokenizer responseTokens = 
			new StringTokenizer(response, TAB_DELIM);
		// Assumes the response holds at least numAnswers tab-separated snippets; fewer makes
		// nextToken throw NoSuchElementException out of this method.
		tokenList = new String[numAnswers][];
		// For each snippet in the tab-delimited list...
		for (int i=0; i<numAnswers; i++) {
			StringTokenizer subStringTokens = 
				new StringTokenizer(responseTokens.nextToken(), 
									VERTLINE_DELIM);
			String firstToken = "";
			String littleTokenString = "";

			// Any snippet not split into exactly two parts by "|" becomes the single element ""
			// rather than being skipped, so every row still has at least one entry.
			if (subStringTokens.countTokens() == 2) {
				firstToken = subStringTokens.nextToken();
				littleTokenString = subStringTokens.nextToken();
			} else {
				System.out.println("Warning!  Should get only two tokens here!");
			}
			StringTokenizer littleTokens =
				new StringTokenizer(littleTokenString, SPACE_DELIM);
			String [] answerList =
				new String[1 + littleTokens.countTokens()];
			answerList[0] = firstToken;
			for (int j=1; littleTokens.hasMoreTokens(); j++) {
				answerList[j] = littleTokens.nextToken();
			}
			tokenList[i] = answerList;
		}
	}

    /************************************************************************/
    /**
    *   Compute token list for the term sets of a response, each set
    *   preceded by its count.
    */
    protected void makeTermsTokens()
    /************************************************************************/
    {
        int        num;
        String    term[];
        String            numStr;
        
        StringTokenizer responseTokens =
            new StringTokenizer(response, TAB_DELIM);
        // Always three rows; an early return leaves the remaining rows null, which printTokenList
        // reports.
        tokenList = new String[NUMTERMTYPES][];

        // for each response type...
        for (int i=0; i<NUMTERMTYPES; i++) {
            try { 
                numStr = responseTokens.nextToken();
            } 
            catch (NoSuchElementException noneE) {
                // A missing count becomes null, which parseInt rejects, so running out of tokens
                // ends the parse with status EXCEPTION.
                numStr = null;
                System.out.println("No next token exists");
            }
                
            //This token should contain the number of terms in this set
            try{
                num = Integer.parseInt(numStr);
            }catch(NumberFormatException nfE){
                status = EXCEPTION;
                return;
            }
            if (num < 0) {
                status = EXCEPTION;
                return;
            }

            //Now instantiate the second level of tokenList to the exact
            //size.  Then for each term in the array, ensure we've got a tokenized
            //list, and copy that into own array of strings.        
            term = new String[num];
            for (int j=0; j<num; j++) {
                try {
                    // Terms that run past the end of the response are kept as null entries so each
                    // row still has the announced length.
                    term[j] = responseTokens.nextToken();
                } catch (NoSuchElementException noneE) {
                    term[j] = null;
                    System.out.println("No next token exists");
                }
            }
            tokenList[i] = term;
        }
    }

    /************************************************************************/
    /**
    *   Get a copy of parsed server response status.  
    */
    public int getStatus()
    /************************************************************************/
    {
        return status;
    }

    /************************************************************************/
    /**
    *   Get a copy of parsed server response size.
    */
    public int getSize()
    /************************************************************************/
    {
        return size;
    }

    /************************************************************************/
    /**
    *   Get a copy of parsed server response number of answers.
    */
    public int getNumAnswers()
    /************************************************************************/
    {
        return numAnswers;
    }

    /************************************************************************/
    /**
    *   Get a copy of parsed server response.
    */
    public String getResponse()
    /************************************************************************/
    {
        return response;
    }

    /************************************************************************/
    /**
    *   Get copy of  list of tokens that form the response.
    */
    public String [][] getTokenList()
    /************************************************************************/
    {
        return tokenList;
    }

    /************************************************************************/
    /**
    *   Used to test token list output.
    */
    void printTokenList()
    /************************************************************************/
    {
        System.out.println("\nThesResponse.tokenList[][]: DIM 1-- " +
            tokenList.length);
        for (int i=0; i<tokenList.length; i++) {
            if (tokenList[i] != null) {
                System.out.println("   tokenList[][]: DIM 2-- " +
                    tokenList[i].length);
                for (int j=0; j<tokenList[i].length; j++) {
                    System.out.print(" " + tokenList[i][j]);
                }
                System.out.println("");
            } else {
                System.out.println("tokenList[" + i + "] is null");
            }
        }
        System.out.println("");
    }
}
//end of ThesResponse class
