/*
 * Marshals ClientHandler references into CORBA streams and Any values and turns generic CORBA
 * objects into ClientHandler proxies. read asks the stream for a _ClientHandlerStub directly and
 * still passes the result through narrow. Objects that already implement the interface come back
 * from narrow unchanged.
 */
package img.fact;

/**
 * Marshalling helper for ClientHandler references; narrow wraps a resolved object in the stub.
 */
public abstract class ClientHandlerHelper
{
  private static String  _id = "IDL:img/fact/ClientHandler:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert (org.omg.CORBA.Any a, img.fact.ClientHandler that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static img.fact.ClientHandler extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Interface TypeCode, built on the first call under the class lock and cached.
    if (__typeCode == null)
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (id (), "ClientHandler");
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static img.fact.ClientHandler read (org.omg.CORBA.portable.InputStream istream)
  {
    // Passing the stub class lets the stream build that stub itself; such a stub already
    // implements ClientHandler, and narrow then returns it unchanged.
    return narrow (istream.read_Object (_ClientHandlerStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, img.fact.ClientHandler value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static img.fact.ClientHandler narrow (org.omg.CORBA.Object obj)
  {
    // Checks run in order: null stays null, an existing ClientHandler is returned, a failed _is_a
    // on the repository id raises BAD_PARAM, and only then is a stub built.
    if (obj == null)
      return null;
    else if (obj instanceof img.fact.ClientHandler)
      return (img.fact.ClientHandler)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The new stub takes over obj's delegate, so it reaches the same remote object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _ClientHandlerStub stub = new _ClientHandlerStub ();
      stub._set_delegate (delegate);
      return stub;
    }
  }
}
