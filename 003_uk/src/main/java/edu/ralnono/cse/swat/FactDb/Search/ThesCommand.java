package edu.ralnono.cse.swat.FactDb.Search;

import java.io.IOException;
import java.io.OutputStream;

/************************************************************************/
/**
*   A command to the thesaurus server, sent as "<command> <size> "
*   followed by the size bytes of the argument (the form the server's
*   answers have, see ThesResponse). Commands: "terms" (the synonyms,
*   broader and narrower terms of the argument) and "close".
*/
public class ThesCommand
/************************************************************************/
{
    protected OutputStream outstream;
    protected String command;
    protected String argument;

    public ThesCommand(OutputStream out, String cmd, String arg)
    {
        outstream = out;
        command = cmd;
        argument = arg == null ? "" : arg;
    }

    public void sendCommand() throws IOException
    {
        byte[] arg = argument.getBytes("ISO-8859-1");
        outstream.write((command + " " + arg.length + " ").getBytes("ISO-8859-1"));
        outstream.write(arg);
        outstream.flush();
    }
}
//end of ThesCommand class
