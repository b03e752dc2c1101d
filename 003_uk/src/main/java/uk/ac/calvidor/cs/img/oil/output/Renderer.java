package uk.ac.calvidor.cs.img.oil.output;

import java.io.Writer;

import uk.ac.calvidor.cs.img.oil.data.Ontology;

/**
 * Writes a whole ontology in one format (OIL text, HTML, the reasoner's XML); the export command
 * hands it the file to write.
 */
public interface Renderer {
    public void renderOntology(Ontology o, Writer w) throws RendererException;
}
