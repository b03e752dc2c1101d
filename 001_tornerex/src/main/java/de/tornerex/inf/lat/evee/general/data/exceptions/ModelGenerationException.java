package de.tornerex.inf.lat.evee.general.data.exceptions;

/** No (counter-)model could be built. */
public class ModelGenerationException extends Exception {
    public ModelGenerationException(String message) {
        super(message);
    }
}
