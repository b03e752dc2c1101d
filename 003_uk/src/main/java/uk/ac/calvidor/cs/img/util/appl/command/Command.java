/*
 * Models a command whose parameters are filled in one at a time, in list order, and then run.
 * reset() starts an iterator over the list and marks the first parameter as expected.
 * getExpectedParameterType() shows that parameter's prompt on the status indicator and returns its
 * type mask. setParameterValue() stores a value and moves on only when the type matched, and once
 * the list is used up the expected type is NONE. executeCommand() runs execute(), which subclasses
 * override, and then clears the status line.
 */
package uk.ac.calvidor.cs.img.util.appl.command;

import java.util.Iterator;
import java.util.Vector;

import uk.ac.calvidor.cs.img.util.appl.data.ParameterValueType;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

public class Command {
    /**
     * Copied on construction and in setParameters, so later changes to the caller's vector do not
     * reach the command. Add parameters before reset(), because the Vector iterator fails on its
     * next advance after the list changes.
     */
    protected Vector parameters;
    protected Parameter currentlyExpecting;
    protected Parameter result;
    protected Iterator parameterIndex;
    protected String commandName;
    protected boolean status = true;
    public StatusIndicator statusIndicator;

    Command() {
	this.parameters = new Vector();
	this.result = new Parameter();
    }

    Command(String name) {
	this.commandName = name;
	this.parameters = new Vector();
	this.result = new Parameter();
    }

    protected Command(String name, StatusIndicator si) {
	this.commandName = name;
	this.statusIndicator = si;
	this.parameters = new Vector();
	this.result = new Parameter();
    }

    Command(String name, StatusIndicator si, Vector params) {
	this.commandName = name;
	this.parameters = new Vector(params);
	this.statusIndicator = si;
	this.result = new Parameter();
    }


    public void addParameter(Parameter param) {
	parameters.add(param);
    }

    public Parameter getParameter(int index) {
	return (Parameter) parameters.elementAt(index);
    }

    public Parameter getResultParameter() {
	return this.result;
    }

    public void setResultParameterType(int aType) {
	this.result.setType(aType);
    }

    public void setResultParameterDesc(String msg) {
	this.result.setDescription(msg);
    }

    public void setParameters(Vector params) {
	this.parameters = new Vector(params);
    }

    public String getCommandName() {
	return commandName;
    }

    public void setCommandName(String name) {
	commandName = name;
    }

    /**
     * Must run before any value is supplied. It needs a non-null status indicator, which the
     * constructors without a StatusIndicator argument leave unset.
     */
    public void reset() {
	statusIndicator.msg(" ");
	parameterIndex = parameters.iterator();
	if (parameterIndex.hasNext())
	    currentlyExpecting = (Parameter) parameterIndex.next();
    }

    public void abort() {
	statusIndicator.msg(" ");
	reset();
    }

    public boolean executeCommand() {
	boolean result = execute();

	statusIndicator.msg(" ");

	return result;
    }

    public boolean execute() {
	return true;
    }

    public int getExpectedParameterType() {
	if (currentlyExpecting == null)
	    return ParameterValueType.NONE;
	else {
	    statusIndicator.msg(currentlyExpecting.getDescription());
	    return currentlyExpecting.getType();
	}
    }

    public boolean setParameterValue(ParameterValueType value) {
	// A rejected value leaves the same parameter expected, so the caller can retry it. Call this
	// only while getExpectedParameterType() is not NONE.
	status = currentlyExpecting.setValue(value);
	if (status) {
	    if (parameterIndex.hasNext())
		currentlyExpecting = (Parameter) parameterIndex.next();
	    else
		currentlyExpecting = null;
	}
	return status;
    }

    public boolean setResultParameterValue(ParameterValueType value) {
	status = result.setValue(value);
	return status;
    }

}
