/*
 * Lets an ExprErrorException travel as a CORBA out or inout value; value stays null until set by
 * the constructor or _read, and all stream and TypeCode work goes through
 * ExprErrorExceptionHelper.
 */
package img.fact;


final public class ExprErrorExceptionHolder
               implements org.omg.CORBA.portable.Streamable
{
  public img.fact.ExprErrorException value = null;

  public ExprErrorExceptionHolder ()
  {
  }

  public ExprErrorExceptionHolder (img.fact.ExprErrorException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.ExprErrorExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.ExprErrorExceptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.ExprErrorExceptionHelper.type ();
  }

}
