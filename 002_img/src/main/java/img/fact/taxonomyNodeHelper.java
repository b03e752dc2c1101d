/*
 * Converts taxonomyNode values to and from CORBA streams and Any values and describes their layout
 * as a struct TypeCode. read and write handle the three fields in the fixed order supers, subs,
 * equivs, passing the nested arrays to CNamesHelper and CEquivNamesHelper. insert and extract go
 * through write and read, while type() builds the TypeCode once and caches it for all later calls.
 */
package img.fact;


public abstract class taxonomyNodeHelper
{
  private static String  _id = "IDL:img/fact/taxonomyNode:1.0";

  public static void insert (org.omg.CORBA.Any a, img.fact.taxonomyNode that)
  {
    // The Any's type is set first, then the bytes written for the node are read back into it under
    // that same TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static img.fact.taxonomyNode extract (org.omg.CORBA.Any a)
  {
    // Decodes straight from the Any's stream; the Any's TypeCode is not checked here.
    return read (a.create_input_stream ());
  }

  /**
   * Cached struct TypeCode, filled in on the first type() call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True while type() is building the TypeCode, so a re-entrant call in that window gets a
   * recursive TypeCode for _id instead of recursing without end.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Checked again inside the lock so that only one thread builds the TypeCode.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Each member's TypeCode is built from the inside out: an unbounded string aliased as
          // PName, an unbounded sequence of those aliased as CEquivNames, and for supers and subs
          // one more unbounded sequence aliased as CNames.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (PNameHelper.id (), "PName", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CEquivNamesHelper.id (), "CEquivNames", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CNamesHelper.id (), "CNames", _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "supers",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (PNameHelper.id (), "PName", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CEquivNamesHelper.id (), "CEquivNames", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CNamesHelper.id (), "CNames", _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "subs",
            _tcOf_members0,
            null);
          // equivs stops one level earlier, at CEquivNames, matching its one-dimensional array.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (PNameHelper.id (), "PName", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CEquivNamesHelper.id (), "CEquivNames", _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "equivs",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (img.fact.taxonomyNodeHelper.id (), "taxonomyNode", _members0);
          // Cleared once the result is cached, so later calls return __typeCode at once.
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static img.fact.taxonomyNode read (org.omg.CORBA.portable.InputStream istream)
  {
    img.fact.taxonomyNode value = new img.fact.taxonomyNode ();
    // Fields are read in the same order write emits them; changing either order alone would
    // misalign every field after the change.
    value.supers = img.fact.CNamesHelper.read (istream);
    value.subs = img.fact.CNamesHelper.read (istream);
    value.equivs = img.fact.CEquivNamesHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, img.fact.taxonomyNode value)
  {
    img.fact.CNamesHelper.write (ostream, value.supers);
    img.fact.CNamesHelper.write (ostream, value.subs);
    img.fact.CEquivNamesHelper.write (ostream, value.equivs);
  }
}
