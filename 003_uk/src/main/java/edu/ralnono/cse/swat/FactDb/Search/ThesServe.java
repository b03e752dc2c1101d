/*
 * Opens and closes a TCP socket to the thesaurus server, and reports each change of state as a
 * message to the ThesaurusClientParent given at construction. The constructor sets the host and
 * port and calls connect at once. connect first drops any open link through disconnect, then opens
 * a new socket and its two streams, mapping each failure kind to a CONN_ code and message. The
 * socket and streams are shared state: isConnection treats the link as up only while all three are
 * set, and disconnect sends a close command before clearing them.
 */
package edu.ralnono.cse.swat.FactDb.Search;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/************************************************************************/
/**
*   This class contains code for connecting to the thesaurus server.
*/
public class ThesServe
/************************************************************************/
{
    /**
     * Set together by connect and nulled together by a successful disconnect; isConnection depends
     * on all three.
     */
    Socket             socket = null;
    InputStream      instream = null;
    OutputStream    outstream = null;

    private String          hostname;
    private int                port;
    
    ThesaurusClientParent tcParent;

    /**
     * Last CONN_ code set by connect or disconnect; CONN_OK is 0 and every failure code is
     * positive.
     */
    int status;
    /**
     * Latest text passed to tcParent.displayTServeMsg, starting as NOCONNMSG.
     */
    public String    connectionMsg = NOCONNMSG;

    static final int      CONN_OK = 0,
                       CONN_UNKHOST = 1,
                      CONN_BINDEXCPT = 2,
                      CONN_CONNEXCPT = 3,
                      CONN_SOCKFAIL  = 4,
                          CONN_IOERR = 5,
                    CONN_ILLARGEXCPT = 6,
                   CONN_DISCONIOERR  = 7,
                   CONN_REJECT       = 8;

    static final String       CONNUNKHOSTMSG = "Connect Failed: Unknown Host Error",
                              CONNCONNFAILMSG = "Connect Failed: ",
                              CONNSOCKFAILMSG = "Connect Failed: Socket Failure",
                                  CONNIOERRMSG = "Connect Failed: IO Error",
                             CONNDISCONIOERRMSG = "IO Error during disconnect",        
                                    CONNWAIT = "Connection -- Waiting";
    
    public static final String CONNATTEMPT = "Connecting to Thesaurus Server";
    public static final String DISCONNATTEMPT = "Disconnecting from Thesaurus Server";   
    public static final String NOCONNMSG = "Not connected to server.";
    public static final String CONNMSG = "Connected to server.";

    /************************************************************************/
    /**
    *   Build ThesServe obj. and connect to the server.
    */
    public ThesServe(ThesaurusClientParent tcp)
    /************************************************************************/
    {    
        // Placeholder only, since connect sets status to CONN_OK before anything else.
        status = CONN_REJECT;
        tcParent = tcp;
        
        // the host is a setting (the stand-in server runs on 127.0.0.1)
        hostname =  System.getProperty("thesaurus.host", "thesaurus-server.example");
        // The port is fixed; only the host can be changed, through the thesaurus.host system
        // property.
        port = 8989;
        
        // Connecting inside the constructor means a failure shows up only in status and in the
        // message sent to tcp, never as an exception.
        connect();
    }

    /************************************************************************/
    /**
    *   Automatically disconnect from server if exit program before
    *    voluntary disconnection from server.
    */
    protected void finalize()
    /************************************************************************/
    {
        // finalize runs only if and when the collector reclaims the object, so this cleanup has no
        // set time.
        if (isConnection() == true) {
            disconnect();
        }    
    }

    /************************************************************************/
    /**
    *   Check if connected to server.
    */
    public boolean isConnection()
    /************************************************************************/
    {
        // A link counts as up only when the socket and both streams are set.
        if (socket != null && instream != null && outstream != null) {
            return true;
        } else {
            return false;
        }
    }

  /************************************************************************/
    /**
    *   Connect to the Thesaurus Server.
    */
    public int connect()
    /************************************************************************/
    {
        // Reset on each call; the catch blocks below replace it with a failure code.
        status = CONN_OK;
        connectionMsg = "";
        
        System.out.println("Start connection to thesaurus server");        

        // Create a socket to connect to the server and 
        // create connections
        // to the server's input and output ports.
        try {
            if (isConnection() == true) {
                disconnect();
                // A successful disconnect leaves status at CONN_REJECT, so it is set back to
                // CONN_OK before reconnecting.
                status = CONN_OK;
            }
            
            System.out.println("Create socket and I/O streams");
            
            connectionMsg = CONNWAIT;
            tcParent.displayTServeMsg(connectionMsg);
            
            // Blocks until the connection is made or an exception is thrown; the streams are taken
            // only once the socket exists.
            socket = new Socket(hostname, port);
            instream = socket.getInputStream();
            outstream = socket.getOutputStream();
            
            
            connectionMsg = CONNMSG;
            tcParent.displayTServeMsg(connectionMsg);       

        } catch (UnknownHostException uhe) {
            status = CONN_UNKHOST;
            connectionMsg = CONNUNKHOSTMSG;
            tcParent.displayTServeMsg(connectionMsg);
        } catch (SocketException se) {
            // SocketException extends IOException, so this catch must come before the IOException
            // one or the code would not compile.
            status = CONN_SOCKFAIL;
            connectionMsg = CONNSOCKFAILMSG;
            tcParent.displayTServeMsg(connectionMsg);
        } catch (IOException ioe) {
            status = CONN_IOERR;
            connectionMsg = CONNIOERRMSG;
            tcParent.displayTServeMsg(connectionMsg);
        } catch (IllegalArgumentException iae) {
            // new Socket throws IllegalArgumentException for a port outside 0 to 65535; the
            // exception's message is appended to CONNCONNFAILMSG.
            status = CONN_ILLARGEXCPT;
            connectionMsg = CONNCONNFAILMSG + iae.getMessage();
            tcParent.displayTServeMsg(connectionMsg);
        }
        
        return status;
    }

    /************************************************************************/
    /**
    *    Disconnect from server if connections are valid.
    */
    public int disconnect()
    /************************************************************************/
    {
        if (isConnection() == true) {
            try {
                // The close command is written before the streams are closed, because outstream
                // cannot be used afterwards.
                ThesCommand c =  new ThesCommand(outstream, "close", "");
                c.sendCommand();

                instream.close();
                outstream.close();
                socket.close();

                instream = null;
                outstream = null;
                socket = null;
                status = CONN_REJECT;
                connectionMsg = NOCONNMSG;
                tcParent.displayTServeMsg(connectionMsg);            
            } catch (IOException e1) {
                // On failure the fields stay set, so isConnection still reports true.
                status = CONN_DISCONIOERR;
                connectionMsg = CONNDISCONIOERRMSG;
                tcParent.displayTServeMsg(connectionMsg);    
            }       
        }
        // When no link is open, the current status is returned unchanged.
        return status;
    }
}
//end of ThesServe class
