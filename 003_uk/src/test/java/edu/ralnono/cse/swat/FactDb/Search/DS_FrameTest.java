package edu.ralnono.cse.swat.FactDb.Search;

import static org.junit.Assert.assertEquals;

import edu.ralnono.cse.swat.FactDb.DamlLoaderNR;
import edu.ralnono.cse.swat.FactDb.FactDbTest;
import edu.ralnono.cse.swat.FactDb.UserInt.ApplType;

import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The search window over a database loaded by DamlLoaderNR (MariaDB and a display needed):
 * the ontology list, the category tree, the query panel, and the answers of Query and Find.
 */
public class DS_FrameTest {
  static final String NS = "http://example.org/animals#";

  @Test
  public void choosesOntologySelectsClassAndQueries() throws Exception {
    FactDbTest.drop("factdb_ds");
    new DamlLoaderNR(FactDbTest.EXAMPLE, "factdb_ds");
    ApplType.setApplication();
    // the proxy file (in the working directory) names the local copy of the ontology
    File proxy = new File(DS_Frame.PROXY_FILE);
    Files.writeString(proxy.toPath(), "http://example.org/animals " + new File(new URI(FactDbTest.EXAMPLE)) + "\n");
    DS_Frame f;
    try {
      f = new DS_Frame("", 0, "factdb_ds", null);
    } finally {
      proxy.delete();
    }
    try {
      f.show();
      assertEquals(1, f.ontChoice.getItemCount());
      assertEquals("http://example.org/animals", f.ontChoice.getItem(0));
      // the told hierarchy from the database, fully expanded
      assertEquals(Arrays.asList("- LivingThing", "    - Animal", "        - Herbivore", "              Zebra",
          "      Plant"), Arrays.asList(f.catList.getItems()).subList(first(f, "- LivingThing"), first(f, "- LivingThing") + 5));

      select(f, "Lion");
      int age = rowOf(f.qwin, "age");
      press(f, (Button) f.qwin.findButtons.elementAt(age));
      assertEquals(Arrays.asList(NS + "Leo", "\"7\" (integer)"), Arrays.asList(f.resWin.getQR().getRow(0)));
      assertEquals(1, f.resWin.getMultiColumn().countRows());
      assertEquals("1 answer.", f.statusBar.getText());

      f.resWin.getMultiColumn().select(0, 1);
      press(f, f.b_AddToQuery);
      assertEquals("\"7\" (integer)", ((TextField) f.qwin.fields.elementAt(age)).getText());
      assertEquals("Lion \"\"7\" (integer)\"", f.qwin.makeWebQuery());
      press(f, f.b_Query);
      assertEquals(NS + "Leo", f.resWin.getMultiColumn().getItemCell(0, 0));

      // the view of Animal holds the instances of its sub classes: Marty the Zebra
      select(f, "Animal");
      press(f, f.b_Query);
      assertEquals(NS + "Marty", f.resWin.getMultiColumn().getItemCell(0, 0));
      assertEquals(1, f.resWin.getMultiColumn().countRows());
    } finally {
      f.dispose();
    }
  }

  static int first(DS_Frame f, String line) {
    return Arrays.asList(f.catList.getItems()).indexOf(line);
  }

  static void select(DS_Frame f, String cls) {
    for (int i = 0; i < f.catList.getItemCount(); i++)
      if (f.catList.getItem(i).trim().replaceFirst("^[+-] ", "").equals(cls)) f.catList.select(i);
    press(f, f.b_Select);
  }

  static void press(DS_Frame f, Button b) {
    f.action(new Event(b, Event.ACTION_EVENT, b.getLabel()), b.getLabel());
  }

  static int rowOf(QueryPanel q, String property) {
    for (int i = 0; i < q.getRowSize(); i++)
      if (q.getVariableDescs(new String[] {"?v" + i})[0].equals(property)) return i;
    throw new AssertionError("no row " + property);
  }
}
