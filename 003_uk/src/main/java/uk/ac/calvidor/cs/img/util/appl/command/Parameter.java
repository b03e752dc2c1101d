/*
 * Describes one command argument: a bit mask of accepted ParameterValueType kinds, a prompt text,
 * an optional default and the value last accepted. setValue checks each incoming value against the
 * mask and writes an error message when it refuses one.
 */
package uk.ac.calvidor.cs.img.util.appl.command;

import uk.ac.calvidor.cs.img.util.appl.data.ParameterValueType;

public class Parameter {

    int declaredType; // bit mask of ParameterValueType constants
    Object myValue;
    Object defaultValue;
    String descriptiveMessage;
    String valueErrorMessage;

    protected Parameter() {
    }

    public Parameter(int theType, String description) {
	this.declaredType = theType;
	this.descriptiveMessage = description;
    }

    public Parameter(int theType, String description, Object defaultValue) {
	this.declaredType = theType;
	this.descriptiveMessage = description;
	this.defaultValue = defaultValue;
    }

    public Parameter(int theType, String description, String errMsg) {
	this.declaredType = theType;
	this.descriptiveMessage = description;
	this.defaultValue = defaultValue;
	this.valueErrorMessage = errMsg;
    }

    public Parameter(int theType, String description, Object defaultValue, String errMsg) {
	this.declaredType = theType;
	this.descriptiveMessage = description;
	this.defaultValue = defaultValue;
	this.valueErrorMessage = errMsg;
    }

    public void setDescription(String msg) {
	this.descriptiveMessage = msg;
    }

    public String getDescription() {
	return this.descriptiveMessage;
    }

    public void setErrorMessage(String msg) {
	this.valueErrorMessage = msg;
    }

    public String getErrorMessage() {
	return this.valueErrorMessage;
    }

    public void setType(int theType) {
	this.declaredType = theType;
    }

    public int getType() {
	return this.declaredType;
    }

    public void setDefaultValue(ParameterValueType value) {
	this.defaultValue = value.getValue();
    }

    public Object getDefaultValue() {
	return this.defaultValue;
    }

    public Object getValue() {
	return this.myValue;
    }

    public boolean setValue(ParameterValueType value) {
	// Accepts when the value's type shares a bit with the mask. With mask A_PROJECT|A_SCHEMA = 3,
	// a schema (2) gives 2&3 = 2 and is stored, while a string (8) gives 0 and is refused. UNKNOWN
	// (0) never matches, and NONE (-1) has every bit set, so it matches any positive mask.
	if ((value.getType() & declaredType) > 0) {
	    myValue = value.getValue();
	    return true;
	} else {
	    // A rejection keeps the earlier value and sets the message to the fixed wrong-type text
	    // followed by the prompt.
	    valueErrorMessage = ParameterError.WRONG_PARAM_TYPE + " " + descriptiveMessage;
	    return false;
	}
    }

}
