/*
 * Gives each token kind of the type-expression grammar an integer code, and gives each code a
 * printable form in tokenImage. ParseException.getMessage indexes such an array to print the
 * tokens it expected, and prints entry 0 as <EOF>.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

interface ParseConstants {
    public int EOF = 0; 
    public int SINGLE_LINE_COMMENT = 6; 
    public int INTEGER = 7; 
    public int BOOLEAN = 8; 
    public int ENUM = 9; 
    public int UNION = 10; 
    public int UNKNOWN = 11; 
    public int TRUE = 12; 
    public int FALSE = 13; 
    public int FUNCTION = 14; 
    public int PROCEDURE = 15; 
    public int DOTS = 16; 
    public int VALUE = 17; 
    public int INPUT = 18; 
    public int OUTPUT = 19; 
    public int IDENT = 20; 
    public int LETTER = 21; 
    public int DIGIT = 22; 
    public int NUMBER = 23; 
    public int DECIMAL_NUMBER = 24; 
    public int OCTAL_NUMBER = 25; 
    public int HEX_NUMBER = 26; 
    public int STRING = 27; 

    /**
     * DEFAULT also equals 0 but is declared apart from the token kinds above.
     */
    public int DEFAULT = 0;

    /**
     * Each token kind indexes its own entry, so kind 7 (INTEGER) gives "integer" with its quotes.
     * Entries 1 to 5 (space, tab, newline, return, form feed) and the punctuation after STRING
     * have no named constant here, so positions must stay aligned with the codes.
     */
    public String[] tokenImage = {
        "<EOF>",
        "\" \"",
        "\"\\t\"",
        "\"\\n\"",
        "\"\\r\"",
        "\"\\f\"",
        "<SINGLE_LINE_COMMENT>",
        "\"integer\"",
        "\"boolean\"",
        "\"enum\"",
        "\"union\"",
        "\"unknown\"",
        "\"true\"",
        "\"false\"",
        "\"function\"",
        "\"procedure\"",
        "\"..\"",
        "\"value\"",
        "\"input\"",
        "\"output\"",
        "<IDENT>",
        "<LETTER>",
        "<DIGIT>",
        "<NUMBER>",
        "<DECIMAL_NUMBER>",
        "<OCTAL_NUMBER>",
        "<HEX_NUMBER>",
        "<STRING>",
        "\":\"",
        "\"\\\'\"",
        "\"[\"",
        "\"]\"",
        "\"(\"",
        "\")\"",
        "\",\"",
        "\";\"",
        "\"-\"",
    };
}
