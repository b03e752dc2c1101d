package uk.ac.calvidor.cs.img.oil.output;

/** A Renderer could not write the ontology. */
public class RendererException extends Exception {
    public RendererException(String message) {
	super(message);
    }
}
