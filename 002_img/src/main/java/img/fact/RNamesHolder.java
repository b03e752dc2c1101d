/*
 * Holds a two-dimensional String array for CORBA out or inout arguments; _read replaces value with
 * what RNamesHelper decodes, and _write and _type delegate to it too.
 */
package img.fact;


final public class RNamesHolder implements org.omg.CORBA.portable.Streamable {
  public String value[][] = null;

  public RNamesHolder() {
  }

  public RNamesHolder(String[][] initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = RNamesHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    RNamesHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return RNamesHelper.type();
  }

}
