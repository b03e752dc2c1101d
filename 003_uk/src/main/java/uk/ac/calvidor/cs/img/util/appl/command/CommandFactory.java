/*
 * Contract for storing and looking up commands by name.
 */
package uk.ac.calvidor.cs.img.util.appl.command;

public interface CommandFactory {

    public Command getCommand(String name);

    public void putCommand(String name, Command command);

}
