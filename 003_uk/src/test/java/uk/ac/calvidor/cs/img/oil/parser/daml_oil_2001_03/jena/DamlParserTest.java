/*
 * Checks the DAML+OIL parsers on the bundled animals example and on small inline documents. Every
 * parser goes through parser(), which sends its warnings into the shared warnings writer so that
 * tests can assert on them. ParserSE reads the example in full, and ParserTE shows that imports
 * are followed only when the imports option is on. A plain Parser and ParserTE report malformed
 * RDF.
 */
package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

import uk.ac.calvidor.cs.img.oil.data.*;
import uk.ac.calvidor.cs.img.oil.parser.ParserConstants;
import uk.ac.calvidor.cs.img.oil.parser.ParserException;

public class DamlParserTest {
    static final String NS = "http://example.org/animals#";
    /**
     * Resolved from the test classpath; it is null if the resource is missing.
     */
    URL example = getClass().getResource("/uk/ac/calvidor/cs/img/oil/examples/animals.daml");
    StringWriter warnings = new StringWriter();

    Parser parser(Parser p) {
        // Warnings go to a writer that belongs to this instance, so each test starts with none.
        p.setWarn(new PrintWriter(warnings, true));
        return p;
    }

    @Test
    public void readsTheExample() throws Exception {
        Ontology o = parser(new ParserSE()).parseOntology(example);
        assertEquals("http://example.org/animals", o.getURI());
        assertEquals("1.0", o.getContainer().getValue("description.release"));
        uk.ac.calvidor.cs.img.oil.data.Class animal = o.getClassNamed(NS + "Animal", false);
        uk.ac.calvidor.cs.img.oil.data.Class herb = o.getClassNamed(NS + "Herbivore", false);
        assertTrue(animal.getSubs().contains(herb));
        // Animal's first restriction, age, is an exact cardinality of 1 with no filler class.
        Cardinality age = (Cardinality) animal.getDefinition().getRestrictions().at(0);
        assertTrue(age.isExact() && age.getVal() == 1 && age.getFiller() == null);
        assertTrue(herb.getDefinition().getRestrictions().at(0) instanceof ToClass);
        assertEquals(3, o.getAxioms().size()); // Carnivore = ..., Plant disjoint Animal, Pet = Cat or Dog
        Property eats = o.getPropertyNamed(NS + "eats", false);
        Property eatenBy = o.getPropertyNamed(NS + "eatenBy", false);
        // eatenBy is the inverse of eats, and huntedBy is a sub property of eatenBy.
        assertSame(eats, eatenBy.getInverses().at(0));
        assertTrue(eatenBy.getSubs().contains(o.getPropertyNamed(NS + "huntedBy", false)));
        assertTrue(o.getPropertyNamed(NS + "partOf", false).isTransitive());
        Property age2 = o.getPropertyNamed(NS + "age", false);
        assertTrue(age2.isFunctional() && age2.isDatatypeProperty());
        Individual leo = o.getIndividualNamed(NS + "Leo", false);
        assertSame(o.getClassNamed(NS + "Lion", false), ((ClassName) leo.getSuperClasses().at(0)).getOilClass());
        // Leo eats the individual Marty; his age is a typed literal with value "7" and type
        // integer.
        assertSame(o.getIndividualNamed(NS + "Marty", false), leo.valuesForProperty(eats).at(0));
        DatatypeValue v = (DatatypeValue) leo.valuesForProperty(age2).at(0);
        assertEquals(Datatype.INTEGER, v.getType().getType());
        assertEquals("7", v.getValue());
        assertTrue(o.getImports().contains("http://www.daml.org/2001/03/daml+oil"));
    }

    @Test
    public void followsImportsOnlyWhenAsked() throws Exception {
        // A temp document imports the example by its URL and puts Cub under Lion.
        File f = File.createTempFile("imports", ".daml");
        f.deleteOnExit();
        Files.writeString(f.toPath(), "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
            + " xmlns:daml='http://www.daml.org/2001/03/daml+oil#'>"
            + "<daml:Ontology rdf:about=''><daml:imports rdf:resource='" + example + "'/></daml:Ontology>"
            + "<daml:Class rdf:about='urn:x#Cub'><daml:subClassOf rdf:resource='" + NS + "Lion'/></daml:Class>"
            + "</rdf:RDF>");
        Parser p = parser(new ParserTE());
        Ontology off = p.parseOntology(f.toURI().toURL());
        assertTrue(((String) off.getImports().at(0)).endsWith("animals.daml"));
        // With imports off, Lion exists only as a reference and has no supers; with the option ON,
        // the imported definition gives it one.
        assertEquals(0, off.getClassNamed(NS + "Lion", false).getDefinition().getSuperClasses().size());
        p.setOption("imports", ParserConstants.ON);
        Ontology on = p.parseOntology(f.toURI().toURL());
        assertEquals(1, on.getClassNamed(NS + "Lion", false).getDefinition().getSuperClasses().size());
        assertNotNull(on.getIndividualNamed(NS + "Leo", false));
    }

    @Test
    public void malformedRdfIsReported() throws Exception {
        // A description with both ID and about only raises a warning, and parsing goes on.
        parser(new Parser()).parseOntology(new StringReader("<rdf:RDF xmlns:rdf='"
            + "http://www.w3.org/1999/02/22-rdf-syntax-ns#'><rdf:Description rdf:about='urn:x:a' rdf:ID='a'/></rdf:RDF>"));
        assertTrue(warnings.toString().contains("Both ID and about"));
        try {
            ((ParserTE) parser(new ParserTE())).parseOntology(new StringReader("<rdf:RDF xmlns:rdf='x'><a"), "urn:t");
            fail();
        } catch (ParserException e) {
            assertTrue(warnings.toString().contains("Malformed RDF"));
        }
    }
}
