/*
 * Checks that XMLToLisp turns XML concept and role markup into Lisp-style expressions, and that
 * unknown tags and malformed XML both surface as XMLConversionException.
 */
package img.fact.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class XMLToLispTest {
  @Test public void convertsEachConstruct() throws Exception {
    XMLToLisp x = new XMLToLisp();
    // In the expected output, TOP becomes :TOP, BOTTOM becomes :BOTTOM, PRIMITIVE becomes its
    // NAME, INVROLE becomes (inv r), and NUM='2' becomes the number after atmost. The newline and
    // space in the input leave no trace.
    assertEquals("(and a (not :TOP) (or :BOTTOM b) (some r a) (all (inv r) b) (atmost 2 (inv r) b) (atleast 1 r a))",
      x.convert("<CONCEPT><AND><PRIMITIVE NAME='a'/><NOT><TOP/></NOT><OR><BOTTOM/><PRIMITIVE NAME='b'/></OR>\n"
        + " <SOME><PRIMROLE NAME='r'/><PRIMITIVE NAME='a'/></SOME><ALL><INVROLE><PRIMROLE NAME='r'/></INVROLE><PRIMITIVE NAME='b'/></ALL>"
        + "<ATMOST NUM='2'><INVROLE><PRIMROLE NAME='r'/></INVROLE><PRIMITIVE NAME='b'/></ATMOST>"
        + "<ATLEAST NUM='1'><PRIMROLE NAME='r'/><PRIMITIVE NAME='a'/></ATLEAST></AND></CONCEPT>"));
    // convertRole converts a role on its own, with no concept around it.
    assertEquals("(inv r)", x.convertRole("<ROLE><INVROLE><PRIMROLE NAME='r'/></INVROLE></ROLE>"));
  }

  @Test public void badTagAndBadXmlAreConversionErrors() throws Exception {
    XMLToLisp x = new XMLToLisp();
    try {
      // Well-formed XML with an unknown tag gives the exact message that names the tag.
      x.convert("<CONCEPT><SOMETHING/></CONCEPT>");
      fail();
    } catch (XMLConversionException e) {
      assertEquals("Unexpected tag: SOMETHING", e.getMessage());
    }
    try {
      // TOP is never closed, so this fails in parsing, and its message begins with "** Parsing
      // error".
      x.convert("<CONCEPT><TOP></CONCEPT>");
      fail();
    } catch (XMLConversionException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("** Parsing error"));
    }
  }
}
