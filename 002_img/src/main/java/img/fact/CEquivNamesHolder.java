/*
 * Holds a one-dimensional String array so it can be passed as a CORBA out or inout argument, with
 * reading, writing and the TypeCode all delegated to CEquivNamesHelper.
 */
package img.fact;

public final class CEquivNamesHolder implements org.omg.CORBA.portable.Streamable {
  public String value[] = null;

  public CEquivNamesHolder() {
  }

  public CEquivNamesHolder(String[] initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CEquivNamesHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CEquivNamesHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CEquivNamesHelper.type();
  }

}
