package ShoeKb;

/**
 * STAND-IN for the SHOE knowledge-base library's atom (not served by any registry): a predicate
 * ("@every", "@string" or a property name) applied to its arguments ("?x" marks a variable).
 */
public class Atom {
  private final String predicate;
  private final String[] arguments;

  public Atom(String predicate, String[] arguments) {
    this.predicate = predicate;
    this.arguments = arguments;
  }

  public String getPredicate() {
    return predicate;
  }

  public String[] getArguments() {
    return arguments;
  }

  public String toString() {
    return predicate + "(" + String.join(", ", arguments) + ")";
  }
}
