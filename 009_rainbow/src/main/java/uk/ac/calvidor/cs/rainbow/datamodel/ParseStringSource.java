/*
 * Feeds a whole string to a tokenizer one character at a time: pos is the next character to read,
 * BeginToken marks tokstart, and GetImage returns the characters from tokstart up to pos. All line
 * and column methods return 0, so this source supplies no position information.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

import java.io.EOFException;
import java.io.IOException;

/** An implementation of interface CharStream, where the stream is
    assumed to contain a single string. */

class ParseStringSource
        implements CharStream {
    
    char[] source;
    int pos;
    int tokstart;
    
    ParseStringSource(String s) {
        source = s.toCharArray();
        pos = 0;
    }
    
    public char readChar()
            throws IOException {
        // Reaching the end throws EOFException instead of returning a sentinel character, and that
        // exception is how end of input is signalled.
        if (pos < source.length && pos >= 0) {
            return source[pos++];
        } else {
            throw new EOFException();
        }
    }
    
    public int getColumn() {
        return 0;
    }

    public int getLine() {
        return 0;
    }

    public int getEndColumn() {
        return 0;
    }

    public int getEndLine() {
        return 0;
    }

    public int getBeginColumn() {
        return 0;
    }

    public int getBeginLine() {
        return 0;
    }

    public void backup(int amount) {
        pos = pos - amount;
        // Clamps, so backing up further than was read returns to the start; for example pos 2 with
        // backup(5) gives 0.
        if (pos < 0) pos = 0;
    }
    
    public char BeginToken()
            throws IOException {
        tokstart = pos; return readChar();
    }
    
    public String GetImage() {
        return new String(source, tokstart, pos - tokstart);
    }
    
    public char[] GetSuffix(int len) {
        char[] suffix = new char[len];
        // Copies the last len characters read, ending just before pos; a len larger than pos makes
        // arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(source, pos - len, suffix, 0, len);
        return suffix;
    }
    
    public void Done() {
        source = null;
    }
    
}
