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
    DS_Frame f = new DS_Frame("", 0, "factdb_ds", null);
    try {
      f.show();
      assertEquals(Arrays.asList("http://example.org/animals"), Arrays.asList(f.ontChoice.getItem(0)));
      f.proxyOntos.put("http://example.org/animals", new File(new URI(FactDbTest.EXAMPLE)).getPath());
      f.changeContext(0);
      assertEquals("- LivingThing", f.catList.getItem(0));

      select(f, "Lion");
      int eats = rowOf(f.qwin, "eats");
      press(f, (Button) f.qwin.findButtons.elementAt(eats));
      assertEquals(1, f.resWin.getMultiColumn().countRows());
      assertEquals(NS + "Marty", f.resWin.getMultiColumn().getItemCell(0, 1));
      assertEquals("1 answer.", f.statusBar.getText());

      f.resWin.getMultiColumn().select(0, 1);
      press(f, f.b_AddToQuery);
      assertEquals(NS + "Marty", ((TextField) f.qwin.fields.elementAt(eats)).getText());
      press(f, f.b_Query);
      assertEquals(NS + "Leo", f.resWin.getMultiColumn().getItemCell(0, 0));

      // without reasoning a Lion is no Animal: no Animal eats Marty
      select(f, "Animal");
      ((TextField) f.qwin.fields.elementAt(rowOf(f.qwin, "eats"))).setText("%Marty");
      assertEquals("Animal Marty", f.qwin.makeWebQuery());
      press(f, f.b_Query);
      assertEquals(0, f.resWin.getMultiColumn().countRows());
    } finally {
      f.dispose();
    }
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
