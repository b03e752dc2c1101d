/*
 * Lets an OpUnimplementedException travel as a CORBA out or inout value; value stays null until
 * set by the constructor or by _read, and all stream and TypeCode work goes through
 * OpUnimplementedExceptionHelper.
 */
package img.fact;


final public class OpUnimplementedExceptionHolder
               implements org.omg.CORBA.portable.Streamable
{
  public img.fact.OpUnimplementedException value = null;

  public OpUnimplementedExceptionHolder ()
  {
  }

  public OpUnimplementedExceptionHolder (img.fact.OpUnimplementedException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.OpUnimplementedExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.OpUnimplementedExceptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.OpUnimplementedExceptionHelper.type ();
  }

}
