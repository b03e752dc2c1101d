/*
 * Lets an InternalException travel as a CORBA out or inout value; value stays null until set by
 * the constructor or _read, and all stream and TypeCode work goes through InternalExceptionHelper.
 */
package img.fact;


final public class InternalExceptionHolder
               implements org.omg.CORBA.portable.Streamable
{
  public img.fact.InternalException value = null;

  public InternalExceptionHolder ()
  {
  }

  public InternalExceptionHolder (img.fact.InternalException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.InternalExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.InternalExceptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.InternalExceptionHelper.type ();
  }

}
