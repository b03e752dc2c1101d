/*
 * Starts one reasoner server for the class, then drives Compiler over knowledge-base files and
 * checks the results through a ClientHandler that ClientConnector finds by name. Each test
 * compiles either the animals example or a temporary file that kb() builds from tell fragments,
 * and then queries what that compile left on the server. All tests share the one server and its
 * port. A compiler from compiler() clears the knowledge base before compiling, so a test's queries
 * see only its own compile unless it turns clearing off.
 */
package img.fact.client;

import static org.junit.Assert.*;

import img.fact.ClientHandler;
import img.fact.ExprErrorException;
import img.fact.server.ReasonerServer;
import img.fact.taxonomyNode;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

/** Compiler against the reasoner stand-in, over CORBA through the naming service. */
public class CompilerTest {
  static ORB server;
  static String port;
  static File animals = new File("004_img/examples/animals.xml");

  @BeforeClass public static void startServer() throws Exception {
    // Port 0 lets the system choose a free port; the socket closes at the end of the try, and only
    // the number is kept for the server and every client.
    try (ServerSocket s = new ServerSocket(0)) { port = Integer.toString(s.getLocalPort()); }
    // The returned ORB is what stopServer shuts down, and "FaCTServer" is the name that compiler()
    // and handler() look up.
    server = ReasonerServer.start(port, "FaCTServer");
    // Set once for the whole class, before any test compiles.
    System.setProperty("org.xml.sax.parser", "com.sun.xml.parser.Parser");
  }

  @AfterClass public static void stopServer() {
    // False means shutdown returns without waiting for requests still in progress.
    server.shutdown(false);
  }

  /**
   * For example, c("dog") gives <CONCEPT><PRIMITIVE NAME="dog"/></CONCEPT>, the XML concept form
   * that the handler's queries take.
   */
  static String c(String name) {
    return "<CONCEPT><PRIMITIVE NAME=\"" + name + "\"/></CONCEPT>";
  }

  static Compiler compiler() {
    return new Compiler("localhost", port, "FaCTServer", "test");
  }

  static ClientHandler handler() {
    return new ClientConnector("localhost", port, "FaCTServer", "test").connect();
  }

  /**
   * Wraps the tells in a KNOWLEDGEBASE root and writes them as UTF-8 to a temporary file that is
   * removed when the JVM exits.
   */
  static File kb(String tells) throws Exception {
    File f = File.createTempFile("tells", ".xml");
    f.deleteOnExit();
    Files.write(f.toPath(), ("<KNOWLEDGEBASE>" + tells + "</KNOWLEDGEBASE>").getBytes("UTF-8"));
    return f;
  }

  @Test public void toldSubsumptionIsAnswered() throws Exception {
    compiler().compileInTransaction(animals);
    ClientHandler ch = handler();
    assertTrue(ch.subsumes(c("animal"), c("dog")));
    assertFalse(ch.subsumes(c("dog"), c("animal")));
    // allSupersC returns groups of equivalent names, so the check looks for animal in any group,
    // and the failure message prints every group.
    assertTrue(Arrays.deepToString(ch.allSupersC("dog")), Arrays.asList(ch.allSupersC("dog")).stream().anyMatch(g -> Arrays.asList(g).contains("animal")));
    // The query concept (animal and some chases) is placed with cat as its only equivalent and
    // with animal as its single direct super group.
    taxonomyNode n = ch.taxonomyPosition("<CONCEPT><AND><PRIMITIVE NAME=\"animal\"/><SOME><PRIMROLE NAME=\"chases\"/><TOP/></SOME></AND></CONCEPT>");
    assertEquals("[cat]", Arrays.toString(n.equivs));
    assertEquals("[[animal]]", Arrays.deepToString(n.supers));
    assertTrue(ch.isFunctional("chases"));      // a sub-role of the functional eats
  }

  @Test public void indentedFileCompiles() throws Exception {
    // Newlines and indentation between the elements must not stop the tells from compiling.
    compiler().compileInTransaction(kb("\n  <DEFCONCEPT NAME=\"dog\"/>\n  <DEFCONCEPT NAME=\"puppy\"/>\n  <IMPLIESC>\n    "
        + c("puppy") + "\n    " + c("dog") + "\n  </IMPLIESC>\n"));
    assertTrue(handler().subsumes(c("dog"), c("puppy")));
  }

  /**
   * Three compiles in order: a clearing one of animals, a non-clearing one that adds puppy under
   * dog so animal subsumes puppy, then a clearing one of puppy alone. After that, animal is
   * unknown, and the query naming it throws ExprErrorException.
   */
  @Test public void noClearKeepsTheKnowledgeBase() throws Exception {
    compiler().compileInTransaction(animals);
    File puppy = kb("<DEFCONCEPT NAME=\"puppy\"/><IMPLIESC>" + c("puppy") + c("dog") + "</IMPLIESC>");
    Compiler keep = compiler();
    keep.clearBeforeCompiling(false);
    keep.compileInTransaction(puppy);
    assertTrue(handler().subsumes(c("animal"), c("puppy")));
    compiler().compileInTransaction(puppy);
    try {
      handler().subsumes(c("animal"), c("puppy"));
      fail("animal should be gone after a clearing compile");
    } catch (ExprErrorException e) {
      assertTrue(e.information, e.information.contains("animal"));
    }
  }

  @Test public void tellOutsideATransactionIsRefused() throws Exception {
    // compile() without a transaction is refused with code 10003, and the message mentions the
    // transaction; the other tests use compileInTransaction.
    try {
      compiler().compile(animals);
      fail();
    } catch (Compiler.CompilerException e) {
      assertEquals(10003, e.code);
      assertTrue(e.information, e.information.contains("transaction"));
    }
  }

  @Test public void badConceptIsAnExprError() throws Exception {
    // The unknown tag SOMETHING inside a concept gives the same code 10003, with information that
    // begins with "1 " and names the tag.
    File bad = kb("<IMPLIESC>" + c("a") + "<CONCEPT><SOMETHING/></CONCEPT></IMPLIESC>");
    try {
      compiler().compileInTransaction(bad);
      fail();
    } catch (Compiler.CompilerException e) {
      assertEquals(10003, e.code);
      assertTrue(e.information, e.information.startsWith("1 ") && e.information.contains("SOMETHING"));
    }
  }
}
