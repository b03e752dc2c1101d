/*
 * Carries a taxonomyNode through CORBA out or inout parameters: _read replaces value with what
 * taxonomyNodeHelper decodes, _write encodes the current value, and _type returns that helper's
 * struct TypeCode.
 */
package img.fact;


public final class taxonomyNodeHolder implements org.omg.CORBA.portable.Streamable
{
  public img.fact.taxonomyNode value = null;

  public taxonomyNodeHolder ()
  {
  }

  public taxonomyNodeHolder (img.fact.taxonomyNode initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = img.fact.taxonomyNodeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    img.fact.taxonomyNodeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return img.fact.taxonomyNodeHelper.type ();
  }

}
