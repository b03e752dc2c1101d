/*
 * A Command that also keeps a ServerConnection, given at construction or later through
 * setServerConnection, in a field its subclasses can use.
 */
package uk.ac.calvidor.cs.img.util.appl.command;

import java.util.Vector;

import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

public class ServerCommand extends Command {

    protected ServerConnection sc;

    /**
     * Uses the no-name Command constructor, so the name and status indicator stay null until set.
     */
    public ServerCommand(ServerConnection sc) {
	this.sc = sc;
    }

    public ServerCommand(String name, ServerConnection sc) {
	super(name);
	this.sc = sc;
    }

    public ServerCommand(String name, StatusIndicator si, ServerConnection sc) {
	super(name, si);
	this.sc = sc;
    }

    public ServerCommand(String name, StatusIndicator si, Vector params, ServerConnection sc) {
	super(name, si, params);
	this.sc = sc;
    }

    public void setServerConnection(ServerConnection sc) {
	this.sc = sc;
    }

}
