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
 * A set of methods to write out an XML string from a DOM.
 */

public class DOMWriter2 {

	/**
	 * Public and mutable, so a change affects every later stream serialize call.
	 */
	public static String encoding = "ISO-8859-1";

	/**
	 * Converts the DOM held by document to an XML stream and sends it through
	 * os, which is normally prepared using
	 * 
	 * <pre>
	 *   FileOutputStream finalXMLOutput = new FileOutputStream(absPath);
	 * </pre>
	 * 
	 * @throws IOException
	 */
	public void serialize(Document document, OutputStream os, boolean indent)
			throws IOException {
		// The writer is never closed here; checkError below flushes it so buffered bytes reach os.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, encoding));
		OutputFormat format = new OutputFormat();
		format.setIndenting(indent);
		// The encoding named in the XML declaration must match the one the writer encodes with, or
		// readers will decode the bytes wrongly.
		format.setEncoding(encoding);
		XMLSerializer serializer = new XMLSerializer(pw, format);
		serializer.serialize(document);
		if (pw.checkError())
			throw new IOException("Failed to write the XML document");
	}

	public void serialize(Document document, Writer w, boolean indent)
			throws IOException {
		// No encoding is set, so the character encoding of w is left to its own owner.
		PrintWriter pw = new PrintWriter(w);
		OutputFormat format = new OutputFormat();
		format.setIndenting(indent);
		XMLSerializer serializer = new XMLSerializer(pw, format);
		serializer.serialize(document);
		if (pw.checkError())
			throw new IOException("Failed to write the XML document");
	}
	
	public void serialize(Document document, OutputStream os)
			throws IOException {
		serialize(document, os, true);
	}
	
	public void serialize(Document document, Writer w)
			throws IOException {
		serialize(document, w, true);
	}	
	
}
