package img.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Command line options: each known option name maps to the number of values that follow it
 * ("-nsHost host" takes 1, "-help" takes 0). Anything not starting with '-' is another argument.
 */
public class CommandLineArguments {
  private Hashtable config;
  private Hashtable found = new Hashtable();
  private Vector others = new Vector();

  public CommandLineArguments(Hashtable config) {
    this.config = config;
  }

  /**
   * Reads the arguments; an unknown option or one that lacks its values is an error.
   */
  public void setArgs(String[] args) {
    found.clear();
    others.clear();
    for (int i = 0; i < args.length; i++) {
      if (!args[i].startsWith("-")) {
        others.addElement(args[i]);
        continue;
      }
      String name = args[i].substring(1);
      Integer count = (Integer) config.get(name);
      if (count == null)
        throw new IllegalArgumentException("Unknown option: " + args[i]);
      if (i + count.intValue() >= args.length)
        throw new IllegalArgumentException("Option " + args[i] + " needs " + count + " value(s)");
      String[] values = new String[count.intValue()];
      for (int j = 0; j < values.length; j++)
        values[j] = args[++i];
      found.put(name, values);
    }
  }

  public boolean flagPresent(String name) {
    return found.containsKey(name);
  }

  /**
   * The values given after the option, or null when it is absent.
   */
  public String[] argsForSelector(String name) {
    return (String[]) found.get(name);
  }

  public String[] otherArgs() {
    String[] result = new String[others.size()];
    others.copyInto(result);
    return result;
  }
}
