package img.fact.client;

import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;

import img.fact.Classifier;
import img.fact.ClientHandler;
import img.fact.ExprErrorException;
import img.fact.InternalException;
import img.fact.OpUnimplementedException;
import img.fact.TransactionRequiredException;
import img.fact.xml.XMLErrorHandler;
import img.util.CommandLineArguments;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;

/**
* <code>Compiler</code> takes an XML file and processes each tell
*/
public class Compiler {
  /**
   * Receives every progress and status message; while it is null, log drops messages silently.
   */
  private CompilerLogger logger = null;
  private Classifier cl;
  private ClientHandler ch;
  private boolean clearBeforeCompiling = true;

  // declare types for exceptions
  private static int TRANSACTION = 10001;
  /**
   * These codes end up in CompilerException.code, and main prints them after "ERROR:".
   */
  private static int XML		 = 10002; 
  private static int SERVER	     = 10003;
  private static int FORMAT	     = 10004;
  private static int UNKNOWN	 = 10099;

  /**
  * inner class representing a compiler exception
  */
  public class CompilerException extends Exception {
    /**
     * One of the class constants TRANSACTION, XML, SERVER, FORMAT or UNKNOWN.
     */
    public int code;
    public String information;

    public CompilerException(int code, String information) {
      this.code = code;
      this.information = information;
    }
  }

  /**
  * throws a CompilerException from the inner class above.
  */
  private void compilerError(int error, String info) throws CompilerException {
    // Always throws, so no statement after a compilerError call in the same branch runs.
    throw new CompilerException(error, info);
  }

  /**
  * Constructs a compiler connected to the default local server; the argument is ignored
  */
  public Compiler(String hostname) {
    Object obj = null;
    log("Connecting...");
    // connect to the server
    ch = new ClientConnector( "localhost", "8000", "FaCTServer", "compiler").connect();
  }

  /**
  * Constructs a compiler connected to the given naming service host, port and server name
  */
  public Compiler(String hostname, String port, String server, String name) {
    Object obj = null;
    log("Connecting...");
    // connect to the server
    ch = new ClientConnector( hostname, port, server, name).connect();
  }

  /**
  * Constructs a compiler from an existing client handler.
  */
  public Compiler(ClientHandler ch) {
    this.ch = ch;
  }

  /**
  * Set this if you want to clear the KB before compiling.  DEFAULT is true.
  */
  public void clearBeforeCompiling(boolean set) {
    clearBeforeCompiling = set;
  }

  /**
  * Release the ClientHandler
  */
  private void release() {
    if (ch != null)
      ch.release();
  }

  /*******************************************************************
  *
  * XML specific functions
  *
  *******************************************************************/
  /**
  * Takes a file and parses it using the SUN XML parser.
  */
  private XmlDocument parseXMLFile(File file) throws CompilerException {
    // Starts as null so it is definitely assigned. If creation fails, compilerError throws, so
    // parseXMLInput never receives this null.
    InputSource in = null;
    try {
      in = Resolver.createInputSource( file );
    } catch (Throwable t) {
      compilerError(XML, t.getMessage());
    }
    return parseXMLInput(in);
  }

  /**
  * Takes a URL pointing to a file and parses it using
  * the SUN XML parser.
  */
  private XmlDocument parseXMLURL(java.net.URL url) throws CompilerException {
    InputSource in = null;
    try {
      in = Resolver.createInputSource( url, false );
    } catch (Throwable t) {
      compilerError(XML, t.getMessage());
    }
    return parseXMLInput(in);
  }


  /**
  * parseXMLInput takes an input source and parses it, returning an XmlDocument
  */
  private XmlDocument parseXMLInput(InputSource in) throws CompilerException {
    // create a builder to parse the xml
    XmlDocumentBuilder builder = new XmlDocumentBuilder();
    try {
      // The SAX1 factory chooses its parser from the org.xml.sax.parser system property. A failure
      // to create one lands in the Throwable branch as an XML error.
      Parser parser =  ParserFactory.makeParser();
      parser.setDocumentHandler(builder);
      parser.setErrorHandler(new XMLErrorHandler());
      parser.parse(in);
    } catch (SAXParseException e) {
      String info =   
        "** Parsing error"
        + ", line " + e.getLineNumber()
        + ", uri " + e.getSystemId()
        + "\n   " + e.getMessage();
      compilerError(XML, info);
    } catch (SAXException e) {
      // A SAXException can wrap the real cause. Its message is reported in preference to the
      // wrapper's.
      Exception x = e;
      // Process embedded exception if any
      if (e.getException() != null) x = e.getException();
      compilerError(XML, x.getMessage());
    } catch (Throwable t) {
      compilerError(XML, t.getMessage());
    }
    // Reached only when parsing succeeded, because every catch branch throws.
    return builder.getDocument();
  }

  /**
   * Removes the white-space text between elements, so an indented file gives the same tree as one
   * written without line breaks.
   */
  private static void dropWhitespace(Node n) {
    for (Node c = n.getFirstChild(), next; c != null; c = next) {
      next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
        n.removeChild(c);
      else
        dropWhitespace(c);
    }
  }

  /*******************************************************************
  *
  * Compilation functions
  *
  *******************************************************************/
  public void compileInTransaction(File file) throws CompilerException {
    // Runs the whole compile inside one server transaction. A refusal to start or end is reported
    // with the TRANSACTION code.
    if (ch.begin_transaction()) {
      compile(file);
      if (ch.end_transaction())
        log("Compilation completed.");
      else
        compilerError(TRANSACTION, "Couldn't end");
    }
    else
      compilerError(TRANSACTION, "Couldn't start");

  }

  /**
  * Compiles an XML knowledgebase read from the given file.
  */
  public void compile(File file) throws CompilerException {
    XmlDocument x = parseXMLFile(file);
    compile(x);
  }

  public void compile(java.net.URL url) throws CompilerException {
    XmlDocument x = parseXMLURL(url);
    compile(x);
  }

  /**
   * Clears the knowledge base if requested, then sends each child of the KNOWLEDGEBASE root to the
   * server in document order. Server-side exceptions are rethrown with the SERVER code.
   */
  public void compile(XmlDocument xdoc) throws CompilerException
  {
    try {
      // clear the KB
      if (clearBeforeCompiling)
        ch.clear();

      // now walk through the xml
      NodeList children;
      Element e;
      Element element = xdoc.getDocumentElement();

      // Any root other than KNOWLEDGEBASE stops here with FORMAT, before any tell is sent.
      if (!element.getTagName().equals("KNOWLEDGEBASE"))
        compilerError(FORMAT, "No knowledgebase!");

      dropWhitespace(element);
      children = element.getChildNodes();
      // The count includes every child node. Only element children are compiled as tells; other
      // nodes such as comments are skipped.
      log(Integer.toString(children.getLength()) + " Tells");

      /*******************************************************************
      *
      * This section handles the actual data in the xml file
      *
      *******************************************************************/
      // step through each of the elements within the knowledge base
      for (int i = 0; i < children.getLength(); i++) {

        // dump out periodical entry
        if (((i + 1) % 100) == 0)
          log(Integer.toString(i+1));

        // Compile the tell
        if (!(children.item(i) instanceof Element))
          continue;
        e = (Element) children.item(i);
        if (e == null)
          compilerError(FORMAT, "Element not found");

        if (e.getTagName().equals("DEFCONCEPT")) {
          String name = e.getAttribute("NAME");
          ch.defconcept(name);
        }
        else
          if (e.getTagName().equals("DEFROLE")) {
          String name = e.getAttribute("NAME");
          ch.defrole(name);
        }
        else if (e.getTagName().equals("IMPLIESC")) {
          NodeList nl = e.getChildNodes();
          // Only the first two child nodes are used, and any further children are ignored. A
          // missing operand gives null from item(), which is reported as FORMAT.
          Element lhs = (Element) nl.item(0);
          Element rhs = (Element) nl.item(1);
          if ((lhs == null) || (rhs == null))
            compilerError(FORMAT, "Element not found");
          // The string forms of the two operand elements are passed to the server.
          ch.impliesC(lhs.toString(), rhs.toString());
        }
        else if (e.getTagName().equals("EQUALC")) {
          NodeList nl = e.getChildNodes();
          Element lhs = (Element) nl.item(0);
          Element rhs = (Element) nl.item(1);
          if ((lhs == null) || (rhs == null))
            compilerError(FORMAT, "Element not found");
          ch.equalC(lhs.toString(), rhs.toString());
        }
        else if (e.getTagName().equals("IMPLIESR")) {
          NodeList nl = e.getChildNodes();
          Element lhs = (Element) nl.item(0);
          Element rhs = (Element) nl.item(1);
          if ((lhs == null) || (rhs == null))
            compilerError(FORMAT, "Element not found");
          ch.impliesR(lhs.toString(), rhs.toString());
        }
        else if (e.getTagName().equals("EQUALR")) {
          NodeList nl = e.getChildNodes();
          Element lhs = (Element) nl.item(0);
          Element rhs = (Element) nl.item(1);
          if ((lhs == null) || (rhs == null))
            compilerError(FORMAT, "Element not found");
          ch.equalR(lhs.toString(), rhs.toString());
        }
        else if (e.getTagName().equals("TRANSITIVE")) {
          NodeList nl = e.getChildNodes();
          // Only the first child is read as the role.
          Element roleName = (Element) nl.item(0);
          if (roleName == null)
            compilerError(FORMAT, "Element not found");
          ch.transitive(roleName.toString());
        }
        else if (e.getTagName().equals("FUNCTIONAL")) {
          NodeList nl = e.getChildNodes();
          Element roleName = (Element) nl.item(0);
          if (roleName == null)
            compilerError(FORMAT, "Element not found");
          ch.functional(roleName.toString());
        }
        else
          log("Ignored: " + e.toString());
      }

    } catch (InternalException ex) {  
      // Each server exception's short code and text are kept in the message, but the thrown code
      // is SERVER.
      compilerError(SERVER, Short.toString(ex.code) + " " + ex.information);

    } catch (TransactionRequiredException ex) {  
      compilerError(SERVER, Short.toString(ex.code) + " " + ex.information);

    } catch (OpUnimplementedException ex) {  
      compilerError(SERVER, Short.toString(ex.code) + " " + ex.information);

    } catch (ExprErrorException ex) {  
      compilerError(SERVER, Short.toString(ex.code) + " " + ex.information);

    }

  }


  public void setLogger(CompilerLogger logger) {
    this.logger = logger;
  }

  private void log(String message) {
    if (logger != null)
      logger.compilerMessage(message);
  }

  public static void main(String[] args) {
    Hashtable config = new Hashtable();
    // Options mapped to 1 are read as values via argsForSelector. Those mapped to 0 are tested
    // only with flagPresent.
    config.put("nsHost", new Integer(1)); 
    config.put("nsPort", new Integer(1));
    config.put("serverName", new Integer(1));
    config.put("noClear", new Integer(0));

    config.put("help", new Integer(0));
    // Initialize command line arguments
    CommandLineArguments cla = new CommandLineArguments(config);

    String server = "FaCTServer";
    String host = "localhost";
    String port = "8000";
    boolean clear = true;
    String fileName = "";

    // get the configuration
    try {
      // set the arguments
      cla.setArgs(args);

      // Exits before the file argument is read, so -help needs no file.
      if (cla.flagPresent("help")) {
        printHelp();
        System.exit(0);
      }

      // Get server
      String serverArgs[] = cla.argsForSelector("serverName");
      // Only the first value of each option is used. Absent options keep the defaults above.
      if (serverArgs != null) server = serverArgs[0];

      // Get host
      String hostArgs[] = cla.argsForSelector("nsHost");
      if (hostArgs != null) host = hostArgs[0];

      // Get port
      String portArgs[] = cla.argsForSelector("nsPort");
      if (portArgs != null) port = portArgs[0];

      // should we clear the KB before compiling?
      clear = !cla.flagPresent("noClear");

      // file to compile
      fileName = cla.otherArgs()[0];

    } catch (Exception e) {
      System.err.println("Usage: java img.fact.client.Compiler [-help] [-nsHost host] [-nsPort port] [-serverName name] [-noClear] file");
      System.exit(1);
    }


    // connect
    Compiler compiler = new Compiler(host, port, server, "compiler");
    compiler.clearBeforeCompiling(clear);

    // print out conversation with server
    compiler.setLogger(new CompilerLogger() {
      public void compilerMessage(String text) {
        System.out.println(text);
      }
    });

    // compile
    try {
      File file = new File(fileName);
      compiler.compileInTransaction(file);
      // The handler is released on every path, including before each System.exit.
      compiler.release();
    } catch (CompilerException de) {
      compiler.release();
      System.err.println("ERROR: " + de.code + " " + de.information);
      System.exit(1);
    } catch (Exception e) {
      compiler.release();
      System.err.println("ERROR: " + e.toString());
      System.exit(1);
    }
  }

  public static void printHelp() {
    System.out.println("Usage: java img.fact.client.Compiler [options] file");
    System.out.println("Compiles an xml knowledge base");
    System.out.println("\t-nsHost\t\tHost running naming service");
    System.out.println("\t-nsPort\t\tPort running naming service");
    System.out.println("\t-serverName\t\tName the server is bound to");
    System.out.println("\t-noClear\t\tDon't clear the knowledge base before compiling");
    System.out.println("\t-help\t\tPrint this message");
  }
}
