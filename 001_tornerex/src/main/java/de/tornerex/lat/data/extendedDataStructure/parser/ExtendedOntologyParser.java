/*
 * Loads the ontology through the OWL API, then reads the constraints file line by line, turning
 * each entry into a map entry from a class to a constraint. The two public entry points share one
 * reading loop and differ only in the text parser: exact rational linear equations, or
 * double-valued QGreater predicates. Each concept is resolved, and declared in the loaded
 * ontology, before its constraint text is parsed with attribute lookup scoped to that concept. Any
 * IllegalArgumentException becomes an IOException that carries the file name and the 1-based line
 * number.
 */
package de.tornerex.lat.data.extendedDataStructure.parser;

import de.tornerex.lat.data.concreteDomain2.CD2Equal;
import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

/**
 * Reads an ontology (any format the OWL API reads) and its constraints file. The constraints file
 * has one line per constraint concept, "ConceptName: constraint"; empty lines and lines starting
 * with # are skipped. The concept name is the short name (IRI fragment) of a class of the ontology
 * or a full IRI in angle brackets; attribute names are data properties of the ontology with that
 * short name, or else new ones in the concept's namespace.
 * <ul>
 * <li>LinearConstraints: {@code Sum: 2 x + 1/2 y - z = 7} (terms "[number] name", number an
 * integer, decimal or fraction; a single number on the right)</li>
 * <li>QGreater: {@code Far: x > 100}, {@code Next: x + 2.5 = y} (also {@code x - 2.5 = y}),
 * {@code Zero: x = 0}</li>
 * </ul>
 */
public class ExtendedOntologyParser {
    /**
     * An unsigned integer, decimal or fraction such as 7, 2.5 or 1/3, with no exponent. Signs are
     * handled by the patterns that use it.
     */
    private static final String NUM = "\\d+(?:\\.\\d+)?(?:/\\d+)?";
    private static final String VAR = "[A-Za-z_][A-Za-z0-9_]*";
    /**
     * One left-hand term: an optional sign, an optional coefficient, an optional "*", and a
     * variable, with surrounding spaces consumed. "- 2*z" yields sign "-", number "2" and variable
     * "z".
     */
    private static final Pattern TERM = Pattern.compile("\\s*([+-])?\\s*(" + NUM + ")?\\s*\\*?\\s*(" + VAR + ")\\s*");
    /**
     * Only GREATER and EQUAL accept a signed constant. In SUM the constant stays unsigned and its
     * sign comes from the operator group.
     */
    private static final Pattern GREATER = Pattern.compile("(" + VAR + ")\\s*>\\s*(-?" + NUM + ")");
    private static final Pattern EQUAL = Pattern.compile("(" + VAR + ")\\s*=\\s*(-?" + NUM + ")");
    private static final Pattern SUM = Pattern.compile("(" + VAR + ")\\s*([+-])\\s*(" + NUM + ")\\s*=\\s*(" + VAR + ")");

    /**
     * Reads linear equations with exact BigFraction coefficients and right side.
     */
    public static ExtendedOntology<LinearConstraint<BigFraction>> bigParse(File ontologyFile, File constraintsFile) throws IOException {
        return parse(ontologyFile, constraintsFile, ExtendedOntologyParser::linearConstraint);
    }

    /**
     * Reads QGreater predicates, whose constants are converted to double.
     */
    public static ExtendedOntology<CD2Predicate> cd2Parse(File ontologyFile, File constraintsFile) throws IOException {
        return parse(ontologyFile, constraintsFile, ExtendedOntologyParser::cd2Predicate);
    }

    private static <C> ExtendedOntology<C> parse(File ontologyFile, File constraintsFile,
                                                 BiFunction<String, Attributes, C> constraintParser) throws IOException {
        OWLOntology ontology;
        try {
            // A load failure is rethrown as an IOException, keeping the original as its cause, so
            // callers handle a single checked exception type.
            ontology = OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(ontologyFile);
        } catch (OWLOntologyCreationException e) {
            throw new IOException("Cannot load the ontology " + ontologyFile, e);
        }
        Map<OWLClass, C> constraints = new HashMap<>();
        // The index i counts every line, including blank and comment lines, so the error position
        // reported below matches the file.
        List<String> lines = Files.readAllLines(constraintsFile.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            int colon = line.startsWith("<") ? line.indexOf(':', line.indexOf('>')) : line.indexOf(':');
            try {
                if (colon < 0)
                    throw new IllegalArgumentException("expected \"ConceptName: constraint\"");
                // The concept is resolved before the constraint is parsed, because attribute
                // lookup needs its namespace.
                OWLClass cls = concept(ontology, line.substring(0, colon).trim());
                // A concept that appears on two lines keeps only the later constraint, because put
                // replaces the earlier one.
                constraints.put(cls, constraintParser.apply(line.substring(colon + 1).trim(), new Attributes(ontology, cls)));
            } catch (IllegalArgumentException e) {
                // Adding 1 to i gives the 1-based line number, so the message reads like
                // "constraints.txt:4: expected ...".
                throw new IOException(constraintsFile + ":" + (i + 1) + ": " + e.getMessage(), e);
            }
        }
        // The map's keys are the resolved classes, so a short name and a full IRI that resolve to
        // the same class share one entry.
        return new ExtendedOntology<>(ontology, Tools.toScalaImmutableMap(constraints));
    }

    /** The named class, declared in the ontology (a new one in the namespace most classes have). */
    private static OWLClass concept(OWLOntology ontology, String name) {
        // A bracketed name is taken as a full IRI. Any other name is matched against the short
        // forms of the ontology's classes, and if several match, the first one the stream yields
        // is used. Without a match, a new class is built from the namespace used by the most
        // classes, from the ontology IRI plus "#" when the ontology has no classes, or from
        // "urn:cd#" when it also has no IRI.
        OWLDataFactory df = OWLManager.getOWLDataFactory();
        OWLClass cls;
        if (name.startsWith("<") && name.endsWith(">"))
            cls = df.getOWLClass(IRI.create(name.substring(1, name.length() - 1)));
        else
            cls = ontology.getClassesInSignature().stream().filter(c -> name.equals(c.getIRI().getShortForm()))
                    .findFirst().orElseGet(() -> df.getOWLClass(IRI.create(ontology.getClassesInSignature().stream()
                            .collect(Collectors.groupingBy(c -> c.getIRI().getNamespace(), Collectors.counting()))
                            .entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey)
                            .orElse(ontology.getOntologyID().getOntologyIRI().map(i -> i + "#").orElse("urn:cd#")) + name)));
        // The declaration is added even for an existing class, where it makes no change. A new
        // class thereby enters the ontology's signature, and the ontology passed to the caller is
        // modified.
        ontology.getOWLOntologyManager().addAxiom(ontology, df.getOWLDeclarationAxiom(cls));
        return cls;
    }

    /** Resolves attribute names for one constraint. */
    private static class Attributes {
        final OWLOntology ontology;
        final OWLClass concept;

        Attributes(OWLOntology ontology, OWLClass concept) {
            this.ontology = ontology;
            this.concept = concept;
        }

        /**
         * Takes the first data property in the signature whose short form equals the name.
         * Otherwise it builds a property in the concept's namespace without declaring it. Because
         * OWL API entities with the same IRI are equal, the same name in two constraints of one
         * namespace gives the same attribute.
         */
        OWLDataProperty get(String name) {
            return ontology.getDataPropertiesInSignature().stream().filter(p -> name.equals(p.getIRI().getShortForm()))
                    .findFirst().orElseGet(() -> OWLManager.getOWLDataFactory()
                            .getOWLDataProperty(IRI.create(concept.getIRI().getNamespace() + name)));
        }
    }

    /**
     * Trace for "2 x + 1/2 y - z = 7": the terms read as x:2, y:1/2 and z:-1, and the right side
     * as 7. Only the first term may omit its sign, so "x y = 1" is rejected. A repeated variable
     * has its coefficients added: "x - x = 0" keeps x with coefficient 0, since merge drops an
     * entry only when the result is null.
     */
    private static LinearConstraint<BigFraction> linearConstraint(String text, Attributes attributes) {
        int eq = text.indexOf('=');
        if (eq < 0)
            throw new IllegalArgumentException("expected a linear equation, got \"" + text + "\"");
        Map<OWLDataProperty, BigFraction> lhs = new HashMap<>();
        Matcher m = TERM.matcher(text.substring(0, eq));
        int pos = 0;
        // Each pass must match at pos, so leftover text such as "x + ) = 1" stops the loop with an
        // error instead of being skipped.
        while (pos < eq) {
            m.region(pos, eq);
            if (!m.lookingAt() || (pos > 0 && m.group(1) == null))
                throw new IllegalArgumentException("cannot read the term at \"" + text.substring(pos, eq) + "\"");
            BigFraction c = m.group(2) == null ? BigFraction.ONE : number(m.group(2));
            if ("-".equals(m.group(1)))
                c = c.negate();
            lhs.merge(attributes.get(m.group(3)), c, BigFraction::add);
            pos = m.end();
        }
        // This catches a constraint like "= 7", whose left side is empty, so the loop never runs.
        if (lhs.isEmpty())
            throw new IllegalArgumentException("no variable in \"" + text + "\"");
        String rhs = text.substring(eq + 1).trim();
        boolean negative = rhs.startsWith("-");
        // Only a leading "-" is allowed on the right, so "+7" and "x" are rejected, while "-1/2"
        // and "0.5" are accepted.
        if (!rhs.replaceFirst("^-", "").matches(NUM))
            throw new IllegalArgumentException("expected a number on the right of \"" + text + "\"");
        BigFraction r = number(rhs.replaceFirst("^-", ""));
        return new LinearConstraint<>(Tools.toScalaImmutableMap(lhs), negative ? r.negate() : r);
    }

    /**
     * "1.5/3" splits into number("1.5") = 15/10, divided by 3, giving 1/2. "2.50" has scale 2 and
     * unscaled value 250, giving 250/100, which equals 5/2. "12" has scale 0 and becomes the
     * integer 12.
     */
    private static BigFraction number(String s) {
        if (s.contains("/")) {
            String[] p = s.split("/");
            return number(p[0]).divide(number(p[1]));
        }
        BigDecimal d = new BigDecimal(s);
        return d.scale() > 0 ? new BigFraction(d.unscaledValue(), BigInteger.TEN.pow(d.scale())) : new BigFraction(d.toBigInteger());
    }

    /**
     * The patterns are tried in order and each must cover the whole text. "x - 2.5 = y" matches
     * only SUM, with diff -2.5, and "x = -3" matches EQUAL.
     */
    private static CD2Predicate cd2Predicate(String text, Attributes attributes) {
        Matcher m;
        if ((m = GREATER.matcher(text)).matches())
            return new CD2GreaterThan(attributes.get(m.group(1)), decimal(m.group(2)));
        if ((m = EQUAL.matcher(text)).matches())
            return new CD2Equal(attributes.get(m.group(1)), decimal(m.group(2)));
        if ((m = SUM.matcher(text)).matches()) {
            double d = decimal(m.group(3));
            return new CD2Sum(attributes.get(m.group(1)), m.group(2).equals("-") ? -d : d, attributes.get(m.group(4)));
        }
        throw new IllegalArgumentException("expected \"x > c\", \"x + c = y\" or \"x = c\", got \"" + text + "\"");
    }

    /**
     * number() accepts only unsigned input, so the sign is stripped first and applied to the
     * double afterwards. The exact fraction is rounded by doubleValue, so "1/3" becomes the
     * nearest double.
     */
    private static double decimal(String s) {
        boolean negative = s.startsWith("-");
        double d = number(negative ? s.substring(1) : s).doubleValue();
        return negative ? -d : d;
    }
}
