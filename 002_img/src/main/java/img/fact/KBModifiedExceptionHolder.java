/*
 * Lets a KBModifiedException travel as a CORBA out or inout value; value stays null until set by
 * the constructor or by _read, and all stream and TypeCode work goes through
 * KBModifiedExceptionHelper.
 */
package img.fact;


final public class KBModifiedExceptionHolder
               implements org.omg.CORBA.portable.Streamable
{
  public img.fact.KBModifiedException value = null;

  public KBModifiedExceptionHolder ()
  {
  }

  public KBModifiedExceptionHolder (img.fact.KBModifiedException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.KBModifiedExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.KBModifiedExceptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.KBModifiedExceptionHelper.type ();
  }

}
