/*
 * Starts a ThesaurusServer on port 8989 that reads a one-line word list from memory, and points
 * WebQHelp at it through the thesaurus.host system property. The test then looks a word up and
 * presses the add button. The container's writeToSearchArea copies its words into the written
 * field, so the assertions see what a search area would receive.
 */
package edu.ralnono.cse.swat.FactDb.Search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.ByteArrayInputStream;

import org.junit.Test;

import thesaurus.ThesaurusServer;

/** Query help looks a word up on the thesaurus stand-in and writes the chosen terms back. */
public class WebQHelpTest {
  String[] written;

  @Test
  public void looksUpTermsAndWritesChosenOnes() throws Exception {
    // The assertions expect this line to fill the lists: the comma-separated third field lands in
    // terms[1], and the first items of terms[0] and terms[2] are the picks that get written back.
    String list = "camera|photographic camera|device,instrument|digital camera\n";
    ThesaurusServer server = new ThesaurusServer(8989, new ByteArrayInputStream(list.getBytes()));
    // serve runs on its own thread so the test can go on to the lookup; the finally block closes
    // the server.
    new Thread(server::serve).start();
    System.setProperty("thesaurus.host", "127.0.0.1");
    Frame f = new Frame();
    try {
      WebQHelp help = new WebQHelp(f, new WebSearchHelpContainer() {
        public void closeWebSearchQHelpWin() {}
        public void writeToSearchArea(String[] words) { written = words; }
      }, "help");
      help.lookUp("Camera");
      assertArrayEquals(new String[] {"device", "instrument"}, help.terms[1].getItems());
      assertEquals(ThesServe.NOCONNMSG, help.status.getText());
      help.terms[0].select(0);
      help.terms[2].select(0);
      help.action(new java.awt.Event(help, java.awt.Event.ACTION_EVENT, WebQHelp.ADD_BUTTON_LABEL),
          WebQHelp.ADD_BUTTON_LABEL);
      assertArrayEquals(new String[] {"photographic camera", "digital camera"}, written);
      // A word missing from the list leaves the first list empty.
      help.lookUp("unknown");
      assertEquals(0, help.terms[0].getItemCount());
    } finally {
      f.dispose();
      server.close();
    }
  }
}
