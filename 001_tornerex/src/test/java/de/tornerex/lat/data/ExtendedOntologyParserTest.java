/*
 * Parses the sample ontology and constraint files of both concrete domains and checks what the
 * parser attaches to named classes. It also checks how the parser reports a bad constraint line.
 * Constraints are looked up by the short name of the class they belong to in the parsed constraint
 * map.
 */
package de.tornerex.lat.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.extendedDataStructure.parser.ExtendedOntologyParser;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.apache.commons.math3.fraction.BigFraction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.OWLClass;

import scala.collection.JavaConverters;

public class ExtendedOntologyParserTest {
    /**
     * A relative path, so the tests must run with the parent of 001_tornerex as the working
     * directory.
     */
    private static final String RES = "001_tornerex/src/test/resources/simple/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Scans the constraint map after converting it to a Java map. The first entry whose IRI short
     * form equals name wins; a missing name fails the test with an AssertionError that carries the
     * name.
     */
    private static <C> C constraint(ExtendedOntology<C> o, String name) {
        for (Map.Entry<OWLClass, C> e : JavaConverters.mapAsJavaMap(o.constraintMap()).entrySet())
            if (e.getKey().getIRI().getShortForm().equals(name))
                return e.getValue();
        throw new AssertionError(name);
    }

    @Test
    public void linearConstraints() throws Exception {
        ExtendedOntology<LinearConstraint<BigFraction>> o = ExtendedOntologyParser.bigParse(
                new File(RES + "cd1/coffee/coffee.owl"), new File(RES + "cd1/coffee/coffee.txt"));
        // The coffee constraint file yields six class-to-constraint entries.
        assertEquals(6, o.constraintMap().size());
        LinearConstraint<BigFraction> c = constraint(o, "Ristretto"); // water - 15 shots = 0
        assertEquals(BigFraction.ZERO, c.rhs());
        // Pins the exact text, including the explicit coefficient 1, the order of the terms and
        // the middle-dot separator, so any change to how LinearConstraint renders breaks it.
        assertEquals("-15·shots + 1·water = 0", c.toString());
        // a concept only the constraints name is declared in the ontology's namespace
        assertTrue(o.ontology().getClassesInSignature().stream().anyMatch(x -> x.getIRI().toString()
                .equals("http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/Lungo")));
    }

    @Test
    public void qGreater() throws Exception {
        ExtendedOntology<CD2Predicate> o = ExtendedOntologyParser.cd2Parse(
                new File(RES + "cd2/drones/drones.owl"), new File(RES + "cd2/drones/drones.txt"));
        // The cast fails the test if the parser builds another predicate type for this class.
        CD2Sum s = (CD2Sum) constraint(o, "NearerObstacle"); // d2 - 1 = d3
        assertEquals(-1, s.diff(), 0);
        assertEquals("d3", s.property2().getIRI().getShortForm());
        // Delta 0 makes these double comparisons exact.
        assertEquals(6, ((CD2GreaterThan) constraint(o, "PartiallySafe")).bound(), 0);
    }

    @Test
    public void malformedLineIsNamed() throws Exception {
        File c = tmp.newFile("c.txt");
        // The first line of the file is a comment and the second parses. The third has no sign
        // between water and 50, so the error must name the file and its third line, which shows
        // that counting starts at 1 and includes comment lines.
        Files.write(c.toPath(), "# two lines\nOneShot: shots = 1\nLungo: water 50 shots = 0\n".getBytes());
        try {
            ExtendedOntologyParser.bigParse(new File(RES + "cd1/coffee/coffee.owl"), c);
            // Reached only if parsing succeeds; fail throws an AssertionError, which the
            // IOException handler below does not catch.
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("c.txt:3: cannot read the term at \"50 shots \""));
        }
    }
}
