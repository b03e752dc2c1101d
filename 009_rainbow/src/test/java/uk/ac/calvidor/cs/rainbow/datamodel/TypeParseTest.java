/*
 * Checks Type.parse in three ways: that each type form prints back exactly as written, that parsed
 * tuples, unions, enums and vectors answer lookups, and that malformed text throws TypeException.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import org.junit.Test;

public class TypeParseTest {

    @Test
    public void eachFormParsesAndPrintsBack() throws Exception {
        String[] forms = { "integer", "boolean", "enum(a,b,c)", "integer[4][2]",
                "(x:integer,boolean)", "union(a:integer,b:enum(on,off)[3])",
                "(union(n:(integer,integer)),y:boolean[1])" };
        for (String f : forms) {
            // The round trip must reproduce the text exactly, so the printed form has no spaces.
            assertEquals(f, Type.parse(f).toString());
        }
        // spaces, comments, octal and hex lengths, and a name from the type table
        Hashtable table = new Hashtable();
        table.put("byte", Type.parse("enum(lo,hi)"));
        // 010 is octal 8 and 0x10 is hex 16. The table entry replaces byte, and the comment and
        // spaces drop out of the printed form.
        assertEquals("(enum(lo,hi)[8],boolean[16])",
                Type.parse("// two fields\n( byte[010] , boolean[0x10] )", table).toString());
    }

    @Test
    public void lookupsOfTheParsedTypes() throws Exception {
        Type.Tuple t = (Type.Tuple) Type.parse("(x:integer,boolean)");
        assertEquals(0, t.getIndex("x"));
        // A field without a name is found as "field" plus its position, here field1 for position
        // 1.
        assertEquals(1, t.getIndex("field1"));
        Type.Union u = (Type.Union) Type.parse("union(a:integer,b:boolean)");
        assertEquals(1, u.getIndex("b"));
        assertEquals(Type.Boolean.instance, u.getType(1));
        // The tags of a union form an enumeration in tag order, here a then b.
        assertEquals(Type.parse("enum(a,b)"), u.getTagEnumeration());
        assertEquals(2, ((Type.Enum) Type.parse("enum(r,g,b)")).lookup("b"));
        assertEquals(Type.parse("integer"), ((Type.Vector) Type.parse("integer[3]")).index(2));
    }

    @Test
    public void badTextGivesTypeException() {
        // Each string is cut short, has a wrong inner shape, names an unknown type, has text left
        // over or is empty. Any string that parses fails the test.
        String[] bad = { "enum(a,", "integer[", "integer[3", "union(integer)", "nosuch",
                "integer boolean", "integer $", "" };
        for (String b : bad) {
            try {
                Type.parse(b);
                fail("parsed: " + b);
            } catch (TypeException expected) {
            }
        }
    }
}
