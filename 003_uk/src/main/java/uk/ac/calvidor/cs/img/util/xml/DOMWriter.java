package uk.ac.calvidor.cs.img.util.xml;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;

/**
 * Writes a DOM element as XML markup (no declaration, no added white space) to a writer.
 */
public class DOMWriter {
    private PrintWriter out;

    public DOMWriter(PrintWriter out) {
        this.out = out;
    }

    public void print(Element e) {
        OutputFormat format = new OutputFormat();
        format.setOmitXMLDeclaration(true);
        format.setIndenting(false);
        try {
            new XMLSerializer(out, format).serialize(e);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        out.flush();
    }
}
