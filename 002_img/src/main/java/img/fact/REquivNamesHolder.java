/*
 * Holds a one-dimensional String array so it can be passed as a CORBA out or inout argument, with
 * reading, writing and the TypeCode all delegated to REquivNamesHelper.
 */
package img.fact;

final public class REquivNamesHolder implements org.omg.CORBA.portable.Streamable {
  public String value[] = null;

  public REquivNamesHolder() {
  }

  public REquivNamesHolder(String[] initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = REquivNamesHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    REquivNamesHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return REquivNamesHelper.type();
  }

}
