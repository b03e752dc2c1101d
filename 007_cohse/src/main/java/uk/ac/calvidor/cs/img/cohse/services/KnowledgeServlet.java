/*
 * Runs an HTTP service that answers queries against knowledge sources held in memory, each keyed
 * by a context URI in one shared map. init fills the map from init parameters, and load, unload
 * and reload requests change it later. Every GET or POST goes through the synchronized doRequest.
 * It copies the service, context and arg parameters into fields, builds an XML result document
 * with a stylesheet instruction and a schema location, and dispatches on the service name to a
 * handler. That handler appends result elements or cohse:error elements to the root before the
 * document is serialized. The control, test, help and fallback services instead write HTML
 * straight to the response.
 */
package uk.ac.calvidor.cs.img.cohse.services;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;

import uk.ac.calvidor.cs.img.cohse.knowledge.KnowledgeSource;
import uk.ac.calvidor.cs.img.cohse.knowledge.KnowledgeSourceException;
import uk.ac.calvidor.cs.img.cohse.knowledge.KnowledgeSourceFactory;
import uk.ac.calvidor.cs.img.cohse.knowledge.KnowledgeSourceFactoryImpl;

// Simple Knowledge Source Server Servlet
public class KnowledgeServlet extends HttpServlet implements Logger {
    /**
     * Shared by checkValidTerm; a decoder from newDecoder reports malformed input by throwing,
     * which is how a non-ASCII term is detected.
     */
    private final static CharsetDecoder ASCII_DECODER =
        Charset.forName("US-ASCII").newDecoder();

	/**
	 * Printed in the footer of the status page.
	 */
	protected final String version = "v0.1";
	/**
	 * Builds every knowledge source, in load(URI, String).
	 */
	private KnowledgeSourceFactory factory;
	/**
	 * Every query handler looks its source up here by the parsed context URI; load, unload and
	 * reload are the only writers after init. Being a HashMap, its iteration order in contexts and
	 * statusPanel is unspecified.
	 */
	private Map<URI,KnowledgeSource> contexts;
	/**
	 * Paths appended to the request's base URL in doRequest; left empty, the stylesheet and schema
	 * locations are the base URL itself.
	 */
	private String xslURL = "", xsdURL = "";
	/**
	 * Set at the top of each doRequest so that error can echo the request's parameters without
	 * passing them through every handler.
	 */
	private String serviceArg, contextArg, argArg;
	/**
	 * Values written to the cohse:code attribute of error elements: UNKNOWN for general
	 * exceptions, CONTEXT_NOT_FOUND for a missing map entry, KNOWLEDGE_SOURCE_ERROR for failures
	 * reported by a source.
	 */
	private static int UNKNOWN = 0;
	private static int CONTEXT_NOT_FOUND = 1;
	private static int KNOWLEDGE_SOURCE_ERROR = 2;
	/**
	 * The request URL cut back to its last slash, rebuilt on every request.
	 */
	private String requestURL;

    /**
     * Reads the init parameters in the order the container enumerates them; each contexts
     * parameter loads its URIs as the matching source type, and xsl and xsd only store paths.
     */
    public void init(ServletConfig sc) throws ServletException {
		super.init(sc);
		contexts = new HashMap<URI,KnowledgeSource>();
		log("Knowledge Servlet starting up");
		factory = new KnowledgeSourceFactoryImpl();

		// The try sits inside the loop, so an exception from one parameter is printed and the
		// remaining parameters are still processed.
		Enumeration parameterNameEnum = getInitParameterNames();
		while ( parameterNameEnum.hasMoreElements() )
		{
			try {
				String parameterName = (String)parameterNameEnum.nextElement();
				if ( parameterName.equals("skos.contexts") ) {
					String context = getInitParameter(parameterName);
					System.out.println("skos.context: "  + context);
					// Splitting on a single space gives empty strings for repeated spaces, so "a
					// b" yields "a", "", "b" and the empty one is skipped below; tabs and line
					// breaks do not separate URIs.
					String[] uris = context.split(" ");
					for (int i = 0; i < uris.length; i++) {
						if ( !uris[i].equals("") ) {
							try {
							// A malformed URI is printed and skipped; the rest of the list still
							// loads.
							URI uri = new URI(uris[i]);
							System.out.println("skos.contextURI: "  + uri);
							// The result is ignored here; load itself prints the failure and
							// leaves the map unchanged.
							load(uri, "skos");
							} catch (URISyntaxException ex) { System.out.println(ex.getMessage()); }
						}
					}
				} else if ( parameterName.equals("skos.ntriples.contexts")) {
					String context = getInitParameter(parameterName);
					System.out.println("skos.ntriples.context: "  + context);
					String[] uris = context.split(" ");
					for (int i = 0; i < uris.length; i++) {
						if ( !uris[i].equals("") ) {
							try {
							URI uri = new URI(uris[i]);
							System.out.println("skos.ntriples.contextURI: "  + uri);
							// Same handling as skos.contexts; only the type string passed to the
							// factory differs.
							load(uri, "skos.ntriples");
							} catch (URISyntaxException ex) { System.out.println(ex.getMessage()); }
						}
					}
				} else if ( parameterName.equals("owl.contexts")) {
					String context = getInitParameter(parameterName);
					System.out.println("owl.context: "  + context);
					String[] uris = context.split(" ");
					for (int i = 0; i < uris.length; i++) {
						if ( !uris[i].equals("") ) {
							try {
							URI uri = new URI(uris[i]);
							System.out.println("owl.contextURI: "  + uri);
							// Loaded with the type string owl, which reaches the factory as the
							// knowledgeSourceType property.
							load(uri, "owl");
							} catch (URISyntaxException ex) { System.out.println(ex.getMessage()); }
						}
					}
				} else if ( parameterName.equals("xsl")) {
					// Stored as given and later joined to the request base URL, so a relative path
					// resolves against the servlet's directory.
					xslURL = getInitParameter(parameterName);
					System.out.println("xsl URI: "  + xslURL);
				} else if ( parameterName.equals("xsd")) {
					xsdURL = getInitParameter(parameterName);
					System.out.println("xsd URI: "  + xsdURL);
				}
			} catch(Exception ex){ ex.printStackTrace(); System.out.println(ex.getMessage()); }
		}
    }

	public void destroy() {
		super.destroy();
	}

	/**
	 * Creates a source through the factory, passing the type in a Properties object, and stores it
	 * under the URI. It returns null, without throwing, if the factory returns null or any
	 * exception occurs. A put for a URI already in the map replaces the stored source.
	 */
	private KnowledgeSource load(URI context, String type) { // Load concept source
        KnowledgeSource source;  
        try {
            Properties properties = new Properties();
            // Properties rejects a null value, so a null type raises an exception here and the
            // general catch below turns it into a null return.
            properties.setProperty("knowledgeSourceType", type);
            source = factory.createKnowledgeSource(context, properties);
            // A null from the factory leaves the map unchanged, and null is returned.
            if (source != null) contexts.put(context, source);
        } catch (KnowledgeSourceException ex) {
        	System.err.println(ex.getMessage());
            return null;
        } catch (Exception ex) {
        	System.err.println(ex.getMessage());
            return null;
        }

		return source;
	}

	/**
	 * Removes the entry before calling done, so the context is gone from the map even when done
	 * throws; success adds an unloaded element and failure adds an error element with code
	 * KNOWLEDGE_SOURCE_ERROR.
	 */
	private void unload(Document doc, Element root, URI context) { // unload knowledge source
    	KnowledgeSource ks = contexts.get(context);
		if ( ks == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
		contexts.remove(context);
        try {
        	ks.done();
			Element unloaded = doc.createElement("unloaded");
			unloaded.setAttribute("cohse:uri",context.toString());
			root.appendChild(unloaded);
        } catch (KnowledgeSourceException ex) {
			error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), KNOWLEDGE_SOURCE_ERROR);
        }
	}

	/**
	 * Shuts the stored source down and loads the same URI again. The new load always uses the type
	 * skos, whatever type the source was first loaded with.
	 */
	private KnowledgeSource reload(Document doc, Element root, URI context) { // reload knowledge source
        KnowledgeSource source;
    	KnowledgeSource ks = contexts.get(context);
		if ( ks == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return null;
		}
		// Once removed, the context stays absent if done throws or the fresh load fails.
		contexts.remove(context);
        try {
        	ks.done();
            // load reports failure by returning null rather than throwing, so the catch blocks
            // here mostly cover done; a null result is handled after the try.
            source = load(context, "skos"); // only skos sources are stored
        } catch (KnowledgeSourceException ex) {
        	System.err.print(ex.getMessage());
			error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), KNOWLEDGE_SOURCE_ERROR);
        	return null;
        } catch (Exception ex) {
        	System.err.print(ex.getMessage());
			error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        	return null;
        }
		// Reached when the factory returned null or load caught an exception; the old source is
		// already shut down and no longer mapped.
		if (source == null)
			error(doc,root,serviceArg,contextArg,argArg,"Context could not be reloaded!", KNOWLEDGE_SOURCE_ERROR);

		return source;
	}

    /**
     * GET and POST share one handler, so a query string and a posted form are read the same way.
     */
    public void doGet (HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
		doRequest(request, response);
    }



    public void doPost (HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
		doRequest(request, response);
    }

    /**
     * Being synchronized on the servlet instance, one request at a time runs here, which keeps the
     * per-request fields and the map consistent between handlers. The XML content type set first
     * is overridden by the HTML handlers, which call setContentType again once they have started
     * writing.
     */
    public synchronized void doRequest (HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        response.setContentType("text/xml");
        PrintWriter out = response.getWriter();
		DocumentImpl doc = new DocumentImpl();
		Element root = doc.createElement("cohse:result");
		requestURL = request.getRequestURL().toString();
		requestURL = requestURL.substring(0, requestURL.lastIndexOf("/")+1);
		root.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xmlns:cohse","http://cohse.semanticweb.org/services/results");
		// schemaLocation holds a namespace and a location separated by a space.
		root.setAttribute("xsi:schemaLocation","http://cohse.semanticweb.org/services/results "+requestURL+xsdURL);
		doc.appendChild(root);
		Element element = doc.getDocumentElement();
		ProcessingInstruction pi = doc.createProcessingInstruction("xml-stylesheet", "href=\""+requestURL+xslURL+"\" type=\"text/xsl\"");
		// Inserting before the root element places the stylesheet instruction ahead of the root in
		// the serialized output.
		element.getParentNode().insertBefore(pi, element);
		serviceArg = request.getParameter("service");
		argArg = request.getParameter("arg");
		contextArg = request.getParameter("context");
		// A missing context becomes the empty string, which parses as an empty URI; services that
		// need a context then report that it was not found.
		if ( contextArg==null ) contextArg = "";
		URI contextURI = null;
	  	// An unparsable context ends the request with an XML error, even for services that never
	  	// use the context, such as help or contexts.
	  	try { contextURI = new URI(contextArg); } catch (URISyntaxException ex) {
			error(doc,root,serviceArg,contextArg,argArg,"Invalid context URI: "+ex.getMessage(), UNKNOWN);
			returnXML(out,doc);
			return;
		}
		// A missing service becomes the empty string and falls through to the HTML status page.
		if ( serviceArg==null ) serviceArg = "";		

        try { // open try
		// The HTML branches write to out and leave doc unused; every other branch appends to root
		// and then serializes doc.
		if ( serviceArg.equals("control") )
			controlPanel(response,out);
		else if ( serviceArg.equals("test") )
			test(response,out);
		else if ( serviceArg.equals("help") )
			help(response,out);
		else if ( serviceArg.equals("contexts") ) {
			contexts(doc,root);
			returnXML(out,doc);
 		} else if ( serviceArg.equals("keywords") ) {
			keywords(doc,root,contextURI);
			returnXML(out,doc);
 		} else if ( serviceArg.equals("rootProperties") ) {
			rootProperties(doc,root,contextURI);
			returnXML(out,doc);
 		} else if ( serviceArg.equals("subProperties") ) {
			// A missing arg makes the URI constructor throw NullPointerException, which the catch
			// at the end turns into an error with code UNKNOWN.
			URI property = new URI(argArg);
			subProperties(doc,root,contextURI,property);
			returnXML(out,doc);
 		} else if ( serviceArg.equals("preferredPropertyLabel") ) {
			URI concept = new URI(argArg);
			preferredPropertyLabel(doc,root,contextURI,concept);
			returnXML(out,doc);
		} else if ( serviceArg.equals("allConcepts") ) {
			allConcepts(doc,root,contextURI);
			returnXML(out,doc);
		} else if ( serviceArg.equals("allTerms") ) {
			allTerms(doc,root,contextURI);
			returnXML(out,doc);
		} else if ( serviceArg.equals("labelledConcepts") ) {
			labelledConcepts(doc,root,contextURI,argArg);
			returnXML(out,doc);
		} else if ( serviceArg.equals("superConcepts") ) {
			URI concept = new URI(argArg);
			superConcepts(doc,root,contextURI,concept);
			returnXML(out,doc);
		} else if ( serviceArg.equals("linkedConcepts") ) {
			// The arg must be "conceptURI,propertyURI" with exactly two parts, otherwise splitArgs
			// throws.
			String[] args =  splitArgs(argArg,2);
			URI concept = new URI(args[0]);
			URI property = new URI(args[1]);
			linkedConcepts(doc,root,contextURI,concept,property);
			returnXML(out,doc);
		} else if ( serviceArg.equals("preferredConceptLabel") ) {
			URI concept = new URI(argArg);
			preferredConceptLabel(doc,root,contextURI,concept);
			returnXML(out,doc);
		} else if ( serviceArg.equals("conceptDocumentation") ) {
			URI concept = new URI(argArg);
			conceptDocumentation(doc,root,contextURI,concept);
			returnXML(out,doc);
		} else if ( serviceArg.equals("load") ) {
			// arg is passed on as the source type; with no arg the type is null, Properties
			// rejects it, and the reply is a "Could not load context" error.
			load(doc,root,contextURI,argArg);
			returnXML(out,doc);
		} else if ( serviceArg.equals("unload") ) {
			unload(doc,root,contextURI);
			returnXML(out,doc);
		} else if ( serviceArg.equals("reload") ) {
			reload(doc,root,contextURI);
			returnXML(out,doc);
		} else
			statusPanel(response,out);
		} catch ( Exception ex ) {
			ex.printStackTrace();
			error(doc,root,serviceArg,contextArg,argArg,"Exception: "+ex.getMessage(), UNKNOWN);
			returnXML(out,doc);
		} // close try

    }

	/**
	 * String.split drops trailing empty strings, so "a," gives one element and fails the check,
	 * while "a,b" passes. A null args throws NullPointerException before the check.
	 */
	private String[] splitArgs(String args, int expectedNumber) throws Exception {
		String[] split = args.split(",");
		if ( split.length != expectedNumber )
			throw new Exception("Wrong size arg-list: "+args+" (expected number of args: "+expectedNumber+")");
		return split;
	}

	/**
	 * Adds one error element carrying the message, the echoed request parameters and the numeric
	 * code; it never throws or stops the caller, so callers return on their own.
	 */
	private void error(Document doc, Element root, String service, String context, String arg, String message, int code) {
		Element error = doc.createElement("cohse:error");
		error.setAttribute("cohse:message",message);
		error.setAttribute("cohse:service",service);
		error.setAttribute("cohse:context",context);
		error.setAttribute("cohse:arg",arg);
		error.setAttribute("cohse:code",Integer.toString(code));
		root.appendChild(error);
	}

	/**
	 * Writes the whole document, stylesheet instruction included, to the response writer with no
	 * indentation.
	 */
	private void returnXML(PrintWriter out, Document doc) throws IOException {
		OutputFormat of = new OutputFormat();
		of.setIndenting(false); 
		XMLSerializer serializer = new XMLSerializer(out,of); 
		serializer.serialize(doc); 
	}

	/**
	 * Adds one concept element naming the concept and the context it came from.
	 */
	private void addConcept(Document doc, Element e, URI context, URI concept) {
		Element con = doc.createElement("cohse:concept");
		con.setAttribute("cohse:context",context.toString());
		con.setAttribute("cohse:concept",concept.toString());
		e.appendChild(con);
	}

	/**
	 * Adds a term element unless the term fails the ASCII check; a null concept omits the concept
	 * attribute, as allTerms does.
	 */
	private void addTerm(Document doc, Element e, URI context, URI concept, String term) {
            /*
             * Skip terms that contain non-ASCII characters
             */
            if (!checkValidTerm(term)) {
                return;
            }

		Element t = doc.createElement("cohse:term");
		t.setAttribute("cohse:context",context.toString());
		t.setAttribute("cohse:term",term);
		if ( concept!=null )
			t.setAttribute("cohse:concept",concept.toString());
		e.appendChild(t);
	}

	/**
	 * Adds one property element tied to its context, in the same shape as addConcept.
	 */
	private void addProperty(Document doc, Element e, URI context, URI property) {
		Element con = doc.createElement("cohse:property");
		con.setAttribute("cohse:context",context.toString());
		con.setAttribute("cohse:property",property.toString());
		e.appendChild(con);
	}

	/**
	 * Adds one keyword element carrying the keyword string as its keys attribute.
	 */
	private void addKey(Document doc, Element e, URI context, String keys) {
		Element t = doc.createElement("cohse:keyword");
		t.setAttribute("cohse:context",context.toString());
		t.setAttribute("cohse:keys",keys);
		e.appendChild(t);
	}


	/**
	 * Most query handlers below share this pattern: look the source up, report CONTEXT_NOT_FOUND
	 * if absent, otherwise append one element per result. Elements added before an exception stay
	 * in the output, followed by an error with code UNKNOWN.
	 */
	private void rootProperties(Document doc,
			       Element root,
			       URI context) {
		KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			for (URI rootProperty: source.rootProperties()) {
				addProperty(doc,root,context,rootProperty);
			}
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }

	/**
	 * Lists the sub-properties of the given property in the context's source.
	 */
	private void subProperties(Document doc,
			       Element root,
			       URI context, URI property) {
		KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			for (URI subProperty: source.subProperties(property)) {
				addProperty(doc,root,context,subProperty);
			}
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }

	/**
	 * A null label makes checkValidTerm throw NullPointerException and yields an UNKNOWN error; a
	 * non-ASCII label is dropped, which leaves the result empty.
	 */
	private void preferredPropertyLabel(Document doc,
			       Element root,
			       URI context, URI property) {
		KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			String label = source.preferredPropertyLabel(property);
			addTerm(doc,root,context,property,label);
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }

    /**
     * Adds one concept element for every concept in the source.
     */
    private void allConcepts(Document doc,
			       Element root,
			       URI context) {
		KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			for (URI concept: source.allConcepts()) {
				addConcept(doc,root,context,concept);
			}
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }

    /**
     * Terms containing non-ASCII characters are dropped by addTerm, so the output can hold fewer
     * terms than the source returned.
     */
    private void allTerms(Document doc,
			       Element root,
			       URI context) { // get all terms

        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
        try { // open try
			for (String term: source.allTerms()) {
				addTerm(doc,root,context,null,term);
			}
		} catch (Exception ex) { ex.printStackTrace();
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
		} // close try
	}
    
    /**
     * Only KnowledgeSourceException is caught here, with code KNOWLEDGE_SOURCE_ERROR; other
     * runtime exceptions reach doRequest's catch and are reported there as "Exception: " errors
     * with code UNKNOWN.
     */
    private void labelledConcepts(Document doc,
			       Element root,
			       URI context, String name) { // get all concepts labelled with term
        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}

        try { // open try
			for (URI concept: source.labelledConcepts(name)) {
				addConcept(doc,root,context,concept);
			}
        } catch (KnowledgeSourceException ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), KNOWLEDGE_SOURCE_ERROR);
        } // close try
	}

    /**
     * Handled like preferredPropertyLabel: one term element, or none if the label is not plain
     * ASCII.
     */
    private void preferredConceptLabel(Document doc,
			       Element root,
			       URI context, URI concept) { // get preferredLabelFor
        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			String label = source.preferredConceptLabel(concept);
			addTerm(doc,root,context,concept,label);
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }

    /**
     * Adds one concept element for each super-concept of the given concept that the source
     * returns.
     */
    private void superConcepts(Document doc,
			       Element root,
			       URI context, URI concept) { // get all super concepts of concept
        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			for (URI linked: source.superConcepts(concept)) {
				addConcept(doc,root,context,linked);
			}
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }

    /**
     * The concept and property come from the two parts of arg split in doRequest.
     */
    private void linkedConcepts(Document doc,
			       Element root,
			       URI context, URI concept, URI property) { // get all concepts linked to concept via property
        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			for (URI linked: source.linkedConcepts(concept, property)) {
				addConcept(doc,root,context,linked);
			}
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }


    /**
     * The documentation text is stored as the content attribute of a single element rather than as
     * child text.
     */
    private void conceptDocumentation(Document doc,
			       Element root,
			       URI context, URI concept) { // get all comments for concept
        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			String documentation = source.conceptDocumentation(concept);
			Element comm = doc.createElement("cohse:documentation");
			comm.setAttribute("cohse:context",context.toString());
			comm.setAttribute("cohse:concept",concept.toString());
			comm.setAttribute("cohse:content",documentation);
			root.appendChild(comm);

        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }
    
    /**
     * Adds one keyword element for each string the source returns from keywords.
     */
    private void keywords(Document doc,
			       Element root,
			       URI context) { // get keywords from ontology
        KnowledgeSource source = contexts.get(context);
		if (source == null) {
			error(doc,root,serviceArg,contextArg,argArg,"Context not found!", CONTEXT_NOT_FOUND);
			return;
		}
       	try {
			for (String key: source.keywords()) {
				addKey(doc,root,context,key);
			}
        } catch (Exception ex) {
		System.err.println(ex.getMessage());
		error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
        }
     }
    /**
     * Lists every key in the map; with nothing loaded the root has no children.
     */
    private void contexts(Document doc,
			       Element root) { // get all loaded contexts
        Iterator it = contexts.keySet().iterator();
    	while (it.hasNext()) {
    		URI context = (URI)it.next();
			Element contextName = doc.createElement("cohse:context");
			contextName.setAttribute("cohse:uri",context.toString());
			root.appendChild(contextName);
    	}
    }

	/**
	 * Wraps load(URI, String) so that a null result becomes an error with code UNKNOWN, while
	 * success adds a loaded element with the source's size.
	 */
	private KnowledgeSource load(Document doc, Element root, URI u, String type) { // load from an arbitrary context
		KnowledgeSource source = null;
		try { // open try
			source = load(u,type);
			if (source == null) throw new Exception("Could not load context: "+u);
			Element loaded = doc.createElement("cohse:loaded");
			loaded.setAttribute("cohse:uri",u.toString());
			loaded.setAttribute("cohse:size",Integer.toString(source.getSize()));
			root.appendChild(loaded);
		} catch ( Exception ex ) { 
			ex.printStackTrace();
			System.err.println("KnowledgeServlet - load: "+ex.getMessage()); 
			error(doc,root,serviceArg,contextArg,argArg,ex.getMessage(), UNKNOWN);
		} // close try
		return source;
	}
	
        /*
         * Return true if the given string contains no non-ASCII characters,
         * false otherwise.
         */
    private boolean checkValidTerm(String term) {
        // Returns true for the empty string as well, since the decode is skipped.
        try {
            // getBytes uses the platform default charset, so with a UTF-8 default "é" becomes two
            // bytes above 0x7F and decoding throws. The length check keeps get from reading an
            // empty buffer.
            if (term.length() > 0) ASCII_DECODER.decode(ByteBuffer.wrap(term.getBytes())).get();
            return true;
        } catch (CharacterCodingException e) {
            /*
             * The above exception is thrown only if there is a problem with
             * the data - there aren't problems with the chars we pass in, the
             * bytes or the encoder, so there's nothing to do but return false.
             */
            System.err.println("Ignoring non-ASCII term: \"" + term + "\"");
            // The term is left out of the output, and only this message on standard error records
            // it.
            return false;
        }
    }
   
	/**
	 * Builds a two-row frameset: the top frame loads the control panel, and the empty bottom frame
	 * named results receives that panel's form submissions.
	 */
	public void test(HttpServletResponse response, PrintWriter out) {
		out.println("<?xml version=\"1.0\" ?>");
		out.println("<!DOCTYPE html ");
    	out.println("PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"");
    	out.println("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		// The XML prologue was already written above; the content type still changes unless the
		// response has been committed.
		response.setContentType("text/html");
		out.println("<html>");
     	out.println("<head>");
        out.println("<title>KS Tester</title>");
    	out.println("</head>");
		out.println("");
    	out.println("<frameset rows=\"50%,50%\">");
  		out.println("<frame name=\"control\" src=\"KnowledgeService?service=control\"/>");
  		out.println("<frame name=\"results\" src=\"\"/>");
    	out.println("</frameset>");
		out.println("</html>");
	}

    /**
     * Builds a form whose service menu, context and argument fields map onto the parameters that
     * doRequest reads.
     */
    public void controlPanel(HttpServletResponse response, PrintWriter out) {
		out.println("<?xml version=\"1.0\" ?>");
		out.println("<!DOCTYPE html ");
    	out.println("PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"");
    	out.println("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		response.setContentType("text/html");
		out.println("<html>");
     	out.println("<head>");
        out.println("<title>KS Tester</title>");
    	out.println("</head>");
		out.println("");
        out.println("<body bgcolor=\"#fdf5e6\" style=\"font-family:arial\">");
        out.println("<h1>KS Test</h1>");
		// The results target matches the frame name in test, so answers appear under the form.
		out.println("<form action=\"KnowledgeService\"");
		out.println("method=\"post\" target=\"results\">");
		out.println("<table>");
    	out.println("<tr>");
      	out.println("");
      	out.println("");
    	out.println("<tr>");
      	out.println("<td></td>");
      	out.println("<td><input type=\"submit\" value=\"ok\"></td>");
    	out.println("</tr>");
      	out.println("<td>Service</td>");
      	out.println("<td>");
		out.println("<select name=service>");
		out.println("<option value=contexts>contexts</option>");
		out.println("<option value=keywords>keywords</option>");
		out.println("<option value=rootProperties>rootProperties</option>");
		out.println("<option value=subProperties>subProperties</option>");
		out.println("<option value=preferredPropertyLabel>preferredPropertyLabel</option>");
		out.println("<option value=allConcepts>allConcepts</option>");
		out.println("<option value=allTerms>allTerms</option>");
		out.println("<option value=labelledConcepts>labelledConcepts</option>");
		out.println("<option value=superConcepts>superConcepts</option>");
		out.println("<option value=linkedConcepts>linkedConcepts</option>");
		out.println("<option value=preferredConceptLabel>preferredConceptLabel</option>");
		out.println("<option value=conceptDocumentation>conceptDocumentation</option>");
		out.println("<option value=load>load</option>");
		out.println("<option value=unload>unload</option>");
		out.println("<option value=keywords>keywords</option>");
		out.println("</select>");
      	out.println("</td>\t  ");
      	out.println("</tr>");
      	out.println("<tr>");
      	out.println("<td valign=\"top\">Context</td>");
      	out.println("<td><textarea name=\"context\" rows=1 cols=80></textarea></td>");
      	out.println("</tr>");
       	out.println("<tr>");
      	out.println("<td valign=\"top\">Argument</td>");
      	out.println("<td><textarea name=\"arg\" rows=1 cols=80></textarea></td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td></td>");
      	out.println("<td><input type=\"submit\" value=\"ok\"></td>");
       	out.println("</tr>");
		out.println("</table>");
		out.println("");
		out.println("</form>");
        out.println("</body>");
   		out.println("</html>");
	}

	/**
	 * Renders one table row per loaded source, with unload and reload links built from the
	 * source's URI, then a footer naming the host and server.
	 */
	public void statusPanel(HttpServletResponse response, PrintWriter out) {
		out.println("<?xml version=\"1.0\" ?>");
		out.println("<!DOCTYPE html ");
    	out.println("PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"");
    	out.println("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		response.setContentType("text/html");
		out.println("<html>");
		out.println("<head>");
		out.println("<style>");
		out.println("a {text-decoration: none;}");
		out.println("body {font-family: arial;background: #fdf5e6 }");
		out.println(".name {width:20%;background: gray; color: white}");
		out.println(".name a {color: white}");
		out.println(".size {background: green; color: white}");
		out.println(".unload {background: red; color: white}");
		out.println(".unload a {color: white}");
		out.println(".reload {background: blue; color: white}");
		out.println(".reload a {color: white}");
		out.println(".uri {background: yellow; color: olive}");
		out.println(".keywords {background: gray; color: white}");
		out.println("</style>");
		out.println("</head>");
		out.println("<body>");
		out.println("<h1>COHSE Knowledge Server Status</h1>");
		out.println("<h2>Loaded Contexts</h2>");
		out.println("<table>");
    	out.println("<tr><th>Name</th><th>Size</th><th></th><th></th><th>URI</th><th>Keywords</th></tr>");
        int index = 0;
		// A source that throws KnowledgeSourceException midway leaves a partial row, closed in the
		// catch.
		for  (KnowledgeSource context: contexts.values()) {	
            try {
    			out.println("<tr>");
    			out.println("<td class=\"name\">");
    			out.println("<span>"+context.getName()+"</span>");
    			out.println("</td>");
    			out.println("<td class=\"size\">");
    			int size = context.getSize();
    			// A negative size is shown as "??"; zero and above print as numbers.
    			out.println("<span>"+(size>=0?(size+""):"??")+"</span>");
    			out.println("</td>");
    			String command = "KnowledgeService?service=unload&context="+context.getURI();
    			out.println("<td class=\"unload\"><a href=\""+command+"\"><span>[Unload]</span></a></td>");
    			command = "KnowledgeService?service=reload&context="+context.getURI();
    			out.println("<td class=\"reload\"><a href=\""+command+"\"><span>[Reload]</span></a></td>");
    			out.println("<td class=\"uri\">");
    			out.println("<span>"+context.getURI()+"</span>");
    			out.println("</td>");
    			out.println("<td class=\"keywords\">");
    			// Joins keywords with a trailing separator, so "a" and "b" give "a, b, ".
    			String keys = "";
    			for (String key: context.keywords())
    				keys += key + ", ";
    			out.println("<span>"+keys+"</span>");
    			out.println("</td>");
    			out.println("</tr>");

            } catch (KnowledgeSourceException ex) {
                System.err.println(ex.getMessage());
			    // Closes the row whose cells were cut short so the following rows still start on
			    // their own.
			    out.println("</tr>");

            }
            
            
		}
		out.println("<tr><td class=\"name\"><a href=\"KnowledgeService?service=test\"><span>[Test]</span></a></td></tr>");
		out.println("</table>");
		// Put servername at the bottom
		String host;
		// Falls back to "unknown" if the local host name cannot be resolved.
		try {
			host = InetAddress.getLocalHost().getHostName()+" ["+InetAddress.getLocalHost().getHostAddress()+"] ";
		} catch (UnknownHostException e) {
			host = "unknown";
		}
    	out.println("<table>");
    	out.println("<tr>");
    	out.println("<td><span style='font-size:xx-small;'>"+
					"Knowledge Service "+version+" running on "+host+" under "+getServletContext().getServerInfo()+"</span></td>");
    	out.println("</tr>");
    	out.println("<tr>");
    	// Stamps the page with the server's current time when rendered.
    	out.println("<td><span style='font-size:xx-small;'>"+(new Date()).toString()+"</span></td>");
    	out.println("</tr>");
		out.println("</table>");
		out.println("</body>");
		out.println("</html>");
	}

	/**
	 * Writes a fixed HTML table describing the services and their parameters; it reads no state.
	 */
	public void help(HttpServletResponse response, PrintWriter out) {
		out.println("<?xml version=\"1.0\" ?>");
		out.println("<!DOCTYPE html ");
    	out.println("PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"");
    	out.println("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		response.setContentType("text/html");
		out.println("<html>");
     	out.println("<head>");
        out.println("<title>Knowledge Service</title>");
    	out.println("</head>");
        out.println("<body bgcolor=\"#fdf5e6\" style=\"font-family:arial\">");
        out.println("<h1>Knowledge Service</h1>");
    	out.println("<table border=1>");
      	out.println("<tr>");
      	out.println("</tr>");
      	out.println("<td valign=top width=200><b>service</b></td>");
      	out.println("<td valign=top><b>description</b></td>");
		out.println("<tr>");
      	out.println("<td valign=top>contexts</td>");
      	out.println("<td valign=top>Provides a list of knowledge resources currently held by the server</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>load?context=URL&amp;arg=URL</td>");
      	out.println("<td valign=top>Loads the given knowledge source, using the given lexicon if specified</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>unload?context=URL</td>");
      	out.println("<td valign=top>Unloads the given knowledge resource</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>keywords?context=URL</td>");
      	out.println("<td valign=top>Returns keywords for ontology</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>rootProperties?context=URL</td>");
      	out.println("<td valign=top>Returns root-properties for ontology</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>subProperties?context=URL&amp;arg=URL</td>");
      	out.println("<td valign=top>Returns sub-properties of property.</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>preferredPropertyLabel?context=URL&amp;arg=URL</td>");
      	out.println("<td valign=top>Returns a preferred label for property</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>allConcepts?context=URL</td>");
      	out.println("<td valign=top>Returns the collection of classes in the ontology. </td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top width=50%>allTerms?context=URL</td>");
      	out.println("<td valign=top>Returns the collection of terms in the ontology. If no knowledge resource is specified, all terms from all knowledge resources are returned.</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>labelledConcepts?context=URL&amp;arg=String</td>");
      	out.println("<td valign=top>Returns concepts labelled with the given term in the given ontology. If no knowledge resource is specified, will look in all contexts. </td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>superConcepts?ontology=URL&amp;arg=URL,URL</td>");
      	out.println("<td valign=top>Returns concepts linked to given concept (first element) via given property (second element)</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>linkedConcepts?ontology=URL&amp;arg=URL,URL</td>");
      	out.println("<td valign=top>Returns concepts linked to given concept (first element) via given property (second element)</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>preferredConceptLabel?context=URL&amp;arg=URL</td>");
      	out.println("<td valign=top>Returns a preferred label for concept.</td>");
      	out.println("</tr>");
		out.println("<tr>");
      	out.println("<td valign=top>conceptDocumentation?context=URL&amp;arg=URL</td>");
      	out.println("<td valign=top>Returns any documentation for the concept.</td>");
      	out.println("</tr>");
		out.println("</table>");
		out.println("");
		out.println("</body>");
		out.println("</html>");
	}
}
