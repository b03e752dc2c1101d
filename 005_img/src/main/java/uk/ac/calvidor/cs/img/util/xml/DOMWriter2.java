/*
 * Serializes a DOM Document as XML to a byte stream or a character writer, using XMLSerializer
 * with a format from getOutputFormat. The shorter overloads default to indenting and no CDATA
 * elements, and all of them pass to the two four-argument methods.
 */
package uk.ac.calvidor.cs.img.util.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * This class writes a DOM document to an output stream or writer.
 */

public class DOMWriter2 {
    /**
     * Static and shared by all instances: it sets the byte encoding for stream output and the
     * encoding named in the output format.
     */
    public static String encoding = "ISO-8859-1";

    public DOMWriter2() {
    }

    public void serialize(Document doc, OutputStream out,
            boolean endline, String[] cdataElements)
            throws IOException {
        // out is wrapped but not closed here, so the caller still owns it.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, encoding));

        OutputFormat format = getOutputFormat(endline, cdataElements);

        // Serialize DOM
        XMLSerializer serial = new XMLSerializer(writer, format);
        serial.serialize(doc);
        // PrintWriter hides write errors, and checkError flushes and reports them as an
        // IOException.
        if (writer.checkError())
            throw new IOException("Failed to write the XML document");
    }
    
    public void serialize(Document doc, Writer w,
            boolean endline, String[] cdataElements) throws IOException {
        // w does its own character encoding, so the encoding in the format comes from the field
        // rather than from w.
        PrintWriter writer = new PrintWriter(w);
        
        OutputFormat format = getOutputFormat(endline, cdataElements);
        
        XMLSerializer serial = new XMLSerializer(writer, format);
        serial.serialize(doc);
        if (writer.checkError())
            throw new IOException("Failed to write the XML document");
    }

    public void serialize(Document doc, Writer w,
            boolean endline) throws IOException {
        serialize(doc, w, endline, new String[] {});
    }
    
    public void serialize(Document doc, OutputStream out,
            boolean endline) throws IOException {
        serialize(doc, out, endline, new String[] {});
    }

    public void serialize(Document doc, OutputStream out) throws IOException {
        serialize(doc, out, true, new String[] {});
    }

    public void serialize(Document doc, Writer w) throws IOException {
        serialize(doc, w, true, new String[] {});
    }

    private OutputFormat getOutputFormat(boolean endline,
            String[] cdataElements) {
        OutputFormat format = new OutputFormat();
        format.setIndenting(endline);
        format.setEncoding(encoding);
        format.setCDataElements(cdataElements);
        
        return format;
    }
}
