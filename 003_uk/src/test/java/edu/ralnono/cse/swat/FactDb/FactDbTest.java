package edu.ralnono.cse.swat.FactDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ShoeKb.Atom;
import ShoeKb.Query;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.omg.CORBA.ORB;

/**
 * The loaders store the shipped DAML+OIL example in MariaDB (through the JDBC-ODBC stand-in;
 * stubs/mariadb/start.sh must have started it), and AccessKb answers queries over it.
 */
public class FactDbTest {
  /**
   * getResource returns null when the example is not on the test classpath, which would fail class
   * initialization here.
   */
  public static final String EXAMPLE =
      FactDbTest.class.getResource("/uk/ac/calvidor/cs/img/oil/examples/animals.daml").toString();
  /**
   * Each class, property and individual name in the example forms its url_index entry as NS
   * followed by the name.
   */
  static final String NS = "http://example.org/animals#";

  /** Drops the database the stand-in makes for a DBQ name, so a test starts empty. */
  public static void drop(String db) throws Exception {
    // Connecting without a database, together with IF EXISTS, lets the drop succeed even when the
    // database does not exist yet.
    try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
         Statement s = c.createStatement()) {
      s.executeUpdate("DROP DATABASE IF EXISTS " + db);
    }
  }

  /** The rows of a query, each row's columns joined by " ". */
  static List<String> rows(String db, String sql) throws Exception {
    List<String> rows = new ArrayList<>();
    try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + db, "root", "");
         Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
      while (rs.next()) {
        StringBuilder b = new StringBuilder();
        // JDBC columns start at 1; for example, an id column 7 and an ontology column 1 give the
        // row "7 1".
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) b.append(i > 1 ? " " : "").append(rs.getString(i));
        rows.add(b.toString());
      }
    }
    return rows;
  }

  static String id(String db, String name) throws Exception {
    // get(0) throws when the name is not stored, so a missing individual fails the test here.
    return rows(db, "SELECT id FROM url_index WHERE url = '" + NS + name + "'").get(0);
  }

  @Test
  public void noReasoningLoaderStoresTablesViewsIndexAndIndividualsOnce() throws Exception {
    drop("factdb_nr");
    // The loader is given a name ending in .mdb, while the checks read the database by the name
    // without that suffix.
    new DamlLoaderNR(EXAMPLE, "factdb_nr.mdb");
    List<String> tables = rows("factdb_nr", "SHOW FULL TABLES");
    // Table names are the lowercased class or property name followed by the ontology number from
    // ontologies_index, which is 1 here.
    assertTrue(tables.contains("lion_1 BASE TABLE") && tables.contains("lion_1_view VIEW")
        && tables.contains("eats_1_view VIEW") && tables.contains("1_hierarchy BASE TABLE"));
    assertEquals(List.of("http://example.org/animals 1"), rows("factdb_nr", "SELECT * FROM ontologies_index"));
    String leo = id("factdb_nr", "Leo"), marty = id("factdb_nr", "Marty");
    assertEquals(List.of(leo + " 1"), rows("factdb_nr", "SELECT * FROM lion_1"));
    // An eats_1 row holds the subject id, the object id and the ontology number.
    assertEquals(List.of(leo + " " + marty + " 1"), rows("factdb_nr", "SELECT * FROM eats_1"));
    // Zebra's instance is seen in the views of its super classes
    assertEquals(List.of(marty), rows("factdb_nr", "SELECT id FROM animal_1_view"));
    // Each hierarchy row lists the superclass URL first and the subclass URL second.
    assertTrue(rows("factdb_nr", "SELECT * FROM 1_hierarchy").contains(NS + "Herbivore " + NS + "Zebra"));

    // Loading the same ontology a second time must not add tables, ontology rows or hierarchy
    // rows.
    new DamlLoaderNR(EXAMPLE, "factdb_nr.mdb");
    assertEquals(tables, rows("factdb_nr", "SHOW FULL TABLES"));
    assertEquals(List.of("http://example.org/animals 1"), rows("factdb_nr", "SELECT * FROM ontologies_index"));
    assertEquals(5, rows("factdb_nr", "SELECT * FROM 1_hierarchy").size());
  }

  /** Writes a DAML+OIL ontology that imports the other file. */
  static void importing(java.io.File f, java.io.File other) throws Exception {
    f.deleteOnExit();
    // xml:base is the file's own URI, so rdf:about="" names this file and the import points at the
    // other file's URI.
    java.nio.file.Files.writeString(f.toPath(), "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
        + " xmlns:daml=\"http://www.daml.org/2001/03/daml+oil#\" xml:base=\"" + f.toURI() + "\">"
        + "<daml:Ontology rdf:about=\"\"><daml:imports rdf:resource=\"" + other.toURI() + "\"/></daml:Ontology>"
        + "<daml:Class rdf:ID=\"C\"/></rdf:RDF>");
  }

  @Test
  public void ontologiesImportingEachOtherAreStoredOnce() throws Exception {
    drop("factdb_mutual");
    java.io.File a = java.io.File.createTempFile("ontology", ".daml"), b = java.io.File.createTempFile("ontology", ".daml");
    importing(a, b);
    importing(b, a);
    // a and b import each other, so loading must stop on the cycle and store each ontology once,
    // giving 2 rows.
    new DamlLoaderNR(a.toURI().toString(), "factdb_mutual.mdb");
    assertEquals(2, rows("factdb_mutual", "SELECT * FROM ontologies_index").size());
    // an import that can't be read is left out, and the ontology naming it is stored
    java.io.File c = java.io.File.createTempFile("ontology", ".daml");
    importing(c, new java.io.File(c.getPath() + ".missing"));
    new DamlLoaderNR(c.toURI().toString(), "factdb_mutual.mdb");
    // Three rows means c joined a and b, and the unreadable import added none.
    assertEquals(3, rows("factdb_mutual", "SELECT * FROM ontologies_index").size());
  }

  @Test
  public void plainLoaderStoresTablesWithoutViews() throws Exception {
    drop("factdb_p");
    new DamlLoaderP(EXAMPLE, "factdb_p");
    List<String> tables = rows("factdb_p", "SHOW FULL TABLES");
    assertTrue(tables.contains("lion_1 BASE TABLE") && tables.contains("age_1 BASE TABLE"));
    // This loader writes neither views nor a hierarchy table.
    assertTrue(tables.stream().noneMatch(t -> t.endsWith("VIEW") || t.contains("hierarchy")));
    assertEquals(List.of(id("factdb_p", "Leo") + " 1"), rows("factdb_p", "SELECT * FROM lion_1"));
    assertEquals(List.of("http://example.org/animals 1"), rows("factdb_p", "SELECT * FROM ontologies_index"));
  }

  @Test
  public void reasoningLoaderStoresInferredHierarchy() throws Exception {
    drop("factdb_r");
    ORB orb = null;
    try {
      // A failure to start is taken to mean a server already listens on port 8000, and orb then
      // stays null.
      orb = img.fact.server.ReasonerServer.start("8000", "FaCTServer");
    } catch (Exception alreadyServed) {
      // a reasoner stand-in already serves 127.0.0.1:8000
    }
    try {
      new DamlLoader(EXAMPLE, "factdb_r");
    } finally {
      // Only an ORB started by this test is shut down, so a server that was already running keeps
      // running.
      if (orb != null) {
        orb.shutdown(false);
        orb.destroy();
      }
    }
    // Carnivore is defined as an Animal that eats animals: only the reasoner puts it under Animal
    assertTrue(rows("factdb_r", "SELECT * FROM 1_hierarchy").contains(NS + "Animal " + NS + "Carnivore"));
    // Leo, stored in lion_1, must appear in the Animal view.
    assertEquals(List.of(id("factdb_r", "Leo")), rows("factdb_r", "SELECT id FROM animal_1_view WHERE id IN (SELECT id FROM lion_1)"));
  }

  @Test
  public void issueQueryAnswersConjunctiveQuery() throws Exception {
    drop("factdb_q");
    new DamlLoaderNR(EXAMPLE, "factdb_q");
    // The same query runs against both an AccessKb and a PlainKb, and each must give the same
    // single answer.
    for (AccessKb kb : new AccessKb[] {new AccessKb("factdb_q"), new PlainKb("factdb_q")}) {
      kb.openKb();
      kb.getKnownOntologies();
      kb.setDefaultOntology("http://example.org/animals");
      Query q = new Query();
      // The atoms require ?x to be a Lion that eats ?food, where ?food is Marty, so the one answer
      // row is Leo followed by Marty.
      q.addAtom(new Atom("@every", new String[] {"Lion", "?x"}));
      q.addAtom(new Atom("eats", new String[] {"?x", "?food"}));
      q.addAtom(new Atom("@string", new String[] {"?food", "%Marty"}));
      edu.ralnono.cse.swat.FactDb.Search.ResultSet r = kb.issueQuery(q);
      // The data is wrapped before the knowledge base is closed, and the rows are then read from
      // the result.
      r.wrapData();
      kb.closeKb();
      assertEquals(1, r.getNumResults());
      assertEquals(List.of(NS + "Leo", NS + "Marty"), List.of(r.getRow(0)));
    }
  }
}
