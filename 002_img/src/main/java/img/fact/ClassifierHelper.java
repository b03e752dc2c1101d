/*
 * Converts Classifier object references to and from CORBA streams and Any values. It also narrows
 * generic CORBA objects to Classifier, wrapping a remote reference in a local stub that shares its
 * delegate. read goes through narrow, so every reference read from a stream passes the same
 * checks.
 */
package img.fact;

/**
 * Marshalling helper for Classifier references.
 */
public abstract class ClassifierHelper
{
  private static String  _id = "IDL:img/fact/Classifier:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  /** Client-side proxy; Classifier has no operations to forward. */
  private static class _ClassifierStub extends org.omg.CORBA.portable.ObjectImpl implements img.fact.Classifier
  {
    /**
     * The stub claims only the Classifier repository id.
     */
    public String[] _ids () { return new String[] { _id }; }
  }

  public static void insert (org.omg.CORBA.Any a, img.fact.Classifier that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static img.fact.Classifier extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (id (), "Classifier");
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static img.fact.Classifier read (org.omg.CORBA.portable.InputStream istream)
  {
    // read_Object without a stub class yields a generic reference, which narrow then checks or
    // wraps.
    return narrow (istream.read_Object ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, img.fact.Classifier value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  /**
   * Null stays null, and an object that already implements Classifier is returned as is. One whose
   * _is_a check against the id fails raises BAD_PARAM. Any other object gets a new stub over the
   * same delegate, so calls reach the same target.
   */
  public static img.fact.Classifier narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof img.fact.Classifier)
      return (img.fact.Classifier)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      _ClassifierStub stub = new _ClassifierStub ();
      stub._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ());
      return stub;
    }
  }
}
