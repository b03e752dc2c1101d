/*
 * Marshals the IDL exception TransactionRequiredException, with a short code and a string
 * information as members. The stream form is the repository id, then code, then information. write
 * produces that form and read consumes it, and insert and extract combine them with a lazily built
 * exception TypeCode to store a value in an Any or take one out.
 */
package img.fact;

/**
 * Marshalling helper for TransactionRequiredException: the repository id, then code and information.
 */
public abstract class TransactionRequiredExceptionHelper
{
  private static String  _id = "IDL:img/fact/TransactionRequiredException:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert (org.omg.CORBA.Any a, img.fact.TransactionRequiredException that)
  {
    // The value is written to a scratch output stream, whose input side the Any then reads with
    // read_value, so the Any carries the encoded value typed as this exception.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static img.fact.TransactionRequiredException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Built once and kept in the static field; synchronized, so simultaneous first calls do not
    // create two. The members are declared in the same order as the stream: code, then
    // information.
    if (__typeCode == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      org.omg.CORBA.StructMember[] _members0 = {
        new org.omg.CORBA.StructMember ("code", orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null),
        new org.omg.CORBA.StructMember ("information", orb.create_string_tc (0), null) };
      __typeCode = orb.create_exception_tc (id (), "TransactionRequiredException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static img.fact.TransactionRequiredException read (org.omg.CORBA.portable.InputStream istream)
  {
    // the repository id comes first and is already known
    istream.read_string ();
    img.fact.TransactionRequiredException value = new img.fact.TransactionRequiredException ();
    value.code = istream.read_short ();
    value.information = istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, img.fact.TransactionRequiredException value)
  {
    // The id comes first because read throws away one string before the members; code and
    // information must follow in that order for read to fill the right fields.
    ostream.write_string (id ());
    ostream.write_short (value.code);
    ostream.write_string (value.information);
  }
}
