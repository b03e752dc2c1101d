/*
 * Marshals a two-level string array as CNames and hands each inner array to CEquivNamesHelper. On
 * the wire this is an outer count, then each group's own count and names. Its TypeCode nests that
 * helper's TypeCode.
 */
package img.fact;

/**
 * Marshalling helper for CNames, an unbounded sequence of CEquivNames: the length, then each element.
 */
public abstract class CNamesHelper
{
  private static String  _id = "IDL:img/fact/CNames:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert (org.omg.CORBA.Any a, String[][] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static String[][] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      // Calls CEquivNamesHelper.type(), so building this TypeCode also builds and caches that one.
      __typeCode = orb.create_alias_tc (id (), "CNames", orb.create_sequence_tc (0, CEquivNamesHelper.type ()));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static String[][] read (org.omg.CORBA.portable.InputStream istream)
  {
    // Only the outer dimension is allocated here; each row is the array that
    // CEquivNamesHelper.read returns.
    String[][] value = new String[istream.read_long ()][];
    for (int _o0 = 0; _o0 < value.length; ++_o0)
      value[_o0] = CEquivNamesHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String[][] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0; _i0 < value.length; ++_i0)
      CEquivNamesHelper.write (ostream, value[_i0]);
  }
}
