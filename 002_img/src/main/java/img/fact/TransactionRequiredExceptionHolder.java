/*
 * Lets a TransactionRequiredException travel as a CORBA out or inout value; value stays null until
 * set by the constructor or by _read, and reading, writing and the TypeCode all go through
 * TransactionRequiredExceptionHelper.
 */
package img.fact;


final public class TransactionRequiredExceptionHolder
               implements org.omg.CORBA.portable.Streamable
{
  public img.fact.TransactionRequiredException value = null;

  public TransactionRequiredExceptionHolder ()
  {
  }

  public TransactionRequiredExceptionHolder (img.fact.TransactionRequiredException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.TransactionRequiredExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.TransactionRequiredExceptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.TransactionRequiredExceptionHelper.type ();
  }

}
