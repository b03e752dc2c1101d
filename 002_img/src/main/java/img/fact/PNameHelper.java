/*
 * Reads and writes the IDL string typedef PName on CORBA streams, and puts it into or takes it out
 * of an Any. The value travels as a plain string under an alias TypeCode carrying the repository
 * id.
 */
package img.fact;

/**
 * Marshalling helper for the IDL string typedef PName.
 */
public abstract class PNameHelper
{
  private static String  _id = "IDL:img/fact/PName:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert (org.omg.CORBA.Any a, String that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static String extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Lazily built and cached; synchronized so concurrent first calls make only one. A bound of 0
    // means an unbounded string.
    if (__typeCode == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      __typeCode = orb.create_alias_tc (id (), "PName", orb.create_string_tc (0));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static String read (org.omg.CORBA.portable.InputStream istream)
  {
    return istream.read_string ();
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String value)
  {
    ostream.write_string (value);
  }
}
