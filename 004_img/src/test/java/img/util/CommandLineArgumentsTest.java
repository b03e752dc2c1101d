/*
 * Exercises CommandLineArguments with a config in which nsHost takes one value and noClear takes
 * none: parsing, lookups, and both kinds of rejected input.
 */
package img.util;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class CommandLineArgumentsTest {
  static CommandLineArguments cla() {
    Hashtable config = new Hashtable();
    config.put("nsHost", Integer.valueOf(1));
    config.put("noClear", Integer.valueOf(0));
    return new CommandLineArguments(config);
  }

  @Test public void optionsFlagsAndOtherArguments() {
    CommandLineArguments cla = cla();
    // Traced: "-nsHost" consumes "h", "-noClear" consumes nothing, and "kb.xml" does not start
    // with '-', so it goes to the other arguments.
    cla.setArgs(new String[] { "-nsHost", "h", "-noClear", "kb.xml" });
    assertEquals("h", cla.argsForSelector("nsHost")[0]);
    assertTrue(cla.flagPresent("noClear"));
    // An option that was never given returns null, not an empty array.
    assertNull(cla.argsForSelector("help"));
    assertArrayEquals(new String[] { "kb.xml" }, cla.otherArgs());
  }

  @Test(expected = IllegalArgumentException.class) public void unknownOption() {
    // nsPort is not in the config, so parsing throws at that option before it looks at "1".
    cla().setArgs(new String[] { "-nsPort", "1", "kb.xml" });
  }

  @Test(expected = IllegalArgumentException.class) public void missingValue() {
    // At i=1 the option needs 1 value, and 1 + 1 >= 2 arguments, so it throws.
    cla().setArgs(new String[] { "kb.xml", "-nsHost" });
  }
}
