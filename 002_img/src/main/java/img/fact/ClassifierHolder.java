/*
 * Carries a Classifier reference through CORBA out or inout parameters: _read overwrites value
 * with what ClassifierHelper decodes, _write encodes the current value, and _type returns that
 * helper's TypeCode.
 */
package img.fact;


public final class ClassifierHolder implements org.omg.CORBA.portable.Streamable
{
  public img.fact.Classifier value = null;

  public ClassifierHolder ()
  {
  }

  public ClassifierHolder (img.fact.Classifier initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.ClassifierHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.ClassifierHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.ClassifierHelper.type ();
  }

}
