/*
 * A CORBA struct value holding nested supers and subs name arrays and a flat equivs array, all
 * null by default.
 */
package img.fact;



final public class taxonomyNode implements org.omg.CORBA.portable.IDLEntity
{
  public String[][] supers = null;
  public String[][] subs = null;
  public String[] equivs = null;

  public taxonomyNode ()
  {
  }

  public taxonomyNode (String[][] _supers, String[][] _subs, String[] _equivs)
  {
    supers = _supers;
    subs = _subs;
    equivs = _equivs;
  }

}
