/*
 * Holds a two-dimensional String array for CORBA out or inout arguments; _read replaces value with
 * what CNamesHelper decodes, and _write and _type delegate to it too.
 */
package img.fact;

public final class CNamesHolder implements org.omg.CORBA.portable.Streamable {
  public String value[][] = null;

  public CNamesHolder() {
  }

  public CNamesHolder(String[][] initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CNamesHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CNamesHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CNamesHelper.type();
  }

}
