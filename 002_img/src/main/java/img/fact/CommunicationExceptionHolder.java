/*
 * Lets a CommunicationException travel as a CORBA out or inout value; value is null until set by
 * the constructor or by _read, and _read, _write and _type all delegate to
 * CommunicationExceptionHelper.
 */
package img.fact;


final public class CommunicationExceptionHolder
               implements org.omg.CORBA.portable.Streamable
{
  public img.fact.CommunicationException value = null;

  public CommunicationExceptionHolder ()
  {
  }

  public CommunicationExceptionHolder (img.fact.CommunicationException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.CommunicationExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.CommunicationExceptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.CommunicationExceptionHelper.type ();
  }

}
