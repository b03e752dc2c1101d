/*
 * Turns an RDF/XML DAML+OIL document into an Ontology in stages: parse reads all triples into a
 * Jena model, then convertOntology, convertProperties, convertClasses, convertIndividuals and
 * checkUndefined each walk that model and add to the same Ontology. The fields model and ontology
 * hold the state of one parse and are cleared when it ends, so an instance parses one document at
 * a time. The helpers subjects, objects and twins look up each RDFS term under its DAML twin as
 * well. expression, restrictions, booleanExpression and list build nested class expressions from
 * anonymous nodes, and oilClass, property and individual get named objects from the ontology by
 * URI. Failures reading the main document become ParserException, while failures reading an import
 * only produce warnings.
 */
package uk.ac.calvidor.cs.img.oil.parser.daml_oil_2001_03.jena;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.RDFErrorHandler;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.rdf.model.StmtIterator;
import org.apache.jena.rdfxml.xmlinput1.RDFXMLReader;
import org.apache.jena.vocabulary.RDF;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.DatatypeValue;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.OntologyContainer;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;
import uk.ac.calvidor.cs.img.oil.parser.ParserConstants;
import uk.ac.calvidor.cs.img.oil.parser.ParserException;

/**
 * Reads a DAML+OIL (2001/03) ontology in RDF/XML with Jena into the OIL model: classes and their
 * subClassOf, restrictions (toClass, hasClass, hasValue, cardinalities, qualified ones), boolean
 * class expressions, oneOf, disjointWith, sameClassAs, disjointUnionOf; properties with domain,
 * range, inverseOf, subPropertyOf, transitive and unique ones, datatype properties; instances and
 * their property values. The ontology's imports are listed, and read as well when the option
 * "imports" is on. RDF errors and warnings go to the warning writer.
 */
public class Parser implements uk.ac.calvidor.cs.img.oil.parser.Parser {
    /**
     * DAML.startsWith(u) in convertOntology uses this to skip importing the DAML+OIL namespace
     * itself, for example u without the trailing '#'.
     */
    static final String DAML = "http://www.daml.org/2001/03/daml+oil#";
    static final String RDFS = "http://www.w3.org/2000/01/rdf-schema#";
    /**
     * Taken from Jena's RDF vocabulary, so it ends in '#' like the other two and works as a prefix
     * in vocabulary().
     */
    static final String RDFNS = RDF.getURI();

    /**
     * When null, every message passed to warn() is dropped.
     */
    private PrintWriter warn;
    /**
     * Only the exact value ParserConstants.ON makes convertOntology read imports; any other value
     * leaves them listed but not read.
     */
    private int imports = ParserConstants.OFF;
    /**
     * Set at the start of parse and nulled at its end; all convert methods and lookup helpers use
     * these fields, so they work only while parse is running.
     */
    private Model model;
    private Ontology ontology;

    public void setWarn(PrintWriter w) { warn = w; }

    /** "imports": ParserConstants.ON reads the imported ontologies too. */
    public void setOption(String option, int value) {
        // An unknown option only produces a warning; the stored value is not checked, so a value
        // other than ON behaves like OFF.
        if ("imports".equals(option)) imports = value;
        else warn("Unknown option: " + option);
    }

    void warn(String s) {
        if (warn != null) warn.println(s);
    }

    /**
     * The URL's string form becomes the base, so relative names in the document resolve against
     * where it was fetched.
     */
    public Ontology parseOntology(URL url) throws ParserException {
        InputStream in;
        try {
            in = url.openStream();
        } catch (IOException e) {
            warn("Cannot read " + url + ": " + e);
            throw new ParserException("I/O Exception: " + e.getMessage());
        }
        // read() closes the stream once it has copied it, even if the copy fails.
        return parse(in, url.toString());
    }

    /** The document's relative names are taken against the base urn:x-oil:unnamed. */
    public Ontology parseOntology(Reader input) throws ParserException {
        // Goes through the same parse path as a URL, but no stream is closed, because a Reader is
        // read without being closed.
        return parse(input, "urn:x-oil:unnamed");
    }

    /** Handles the RDF errors of the document parsed. */
    protected RDFErrorHandler errorHandler() { return new ParserErrorHandler(this); }

    /** Handles the RDF errors of the documents it imports. */
    protected RDFErrorHandler importHandler() { return new ParserWarningHandler(this); }

    /** in is an InputStream or a Reader. */
    protected Ontology parse(Object in, String base) throws ParserException {
        // Imports are read into this same model, so their triples pass through every later stage
        // as if they were part of the document.
        model = ModelFactory.createDefaultModel();
        ontology = new Ontology();
        try {
            // Jena reports malformed RDF/XML as unchecked exceptions, so the RuntimeException
            // branch turns those into ParserException.
            read(in, base, errorHandler());
        } catch (RuntimeException e) {
            warn("Malformed RDF in " + base + ": " + e.getMessage());
            throw new ParserException("Malformed RDF: " + e.getMessage());
        } catch (IOException e) {
            warn("Cannot read " + base + ": " + e);
            throw new ParserException("I/O Exception: " + e.getMessage());
        }
        // convertOntology has to come first because it may read imports into the model.
        // checkUndefined has to come last, since it reports whatever is still undefined after all
        // the other stages.
        convertOntology(base);
        convertProperties();
        convertClasses();
        convertIndividuals();
        checkUndefined();
        // The result is kept in a local before the fields are cleared, so the parser holds no
        // reference to the returned ontology.
        Ontology o = ontology;
        model = null;
        ontology = null;
        return o;
    }

    /**
     * Reads RDF/XML into the model. Jena reads no parseType="daml:collection", so it is read as
     * parseType="Collection", whose rdf:first/rdf:rest lists are read like DAML lists.
     */
    private void read(Object in, String base, RDFErrorHandler h) throws IOException {
        // Input is buffered in full so the collection attribute can be rewritten before Jena sees
        // it.
        String text;
        if (in instanceof Reader) {
            StringWriter sw = new StringWriter();
            ((Reader) in).transferTo(sw);
            text = sw.toString();
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ((InputStream) in).transferTo(bytes);
            } finally {
                ((InputStream) in).close();
            }
            // ISO-8859-1 maps each byte to one char and back, so re-encoding on the last line
            // hands Jena the original bytes with only the ASCII attribute changed, and the XML
            // encoding declaration still applies.
            text = bytes.toString(StandardCharsets.ISO_8859_1);
        }
        // The backreference \1 makes the closing quote match the opening one, so
        // parseType='daml:collection' and parseType = "daml:collection" both become
        // parseType="Collection".
        text = text.replaceAll("parseType\\s*=\\s*([\"'])daml:collection\\1", "parseType=\"Collection\"");
        RDFXMLReader reader = new RDFXMLReader();
        // The caller picks the handler: errorHandler() for the main document and importHandler()
        // for each import.
        reader.setErrorHandler(h);
        if (in instanceof Reader) reader.read(model, new StringReader(text), base);
        else reader.read(model, new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)), base);
    }

    /** The URI, container and imports, from the daml:Ontology resource. */
    private void convertOntology(String base) {
        // Defaults to the base. If several named daml:Ontology resources exist, the one iterated
        // last wins.
        String uri = base;
        OntologyContainer c = ontology.getContainer();
        List onts = subjects(RDFNS, "type", r(DAML + "Ontology"));
        for (Iterator it = onts.iterator(); it.hasNext(); ) {
            Resource o = (Resource) it.next();
            if (o.isURIResource()) uri = o.getURI();
            for (Iterator v = objects(o, DAML, "versionInfo").iterator(); v.hasNext(); )
                c.addValue("description.release", text((RDFNode) v.next()));
            for (Iterator v = objects(o, RDFS, "comment").iterator(); v.hasNext(); )
                c.addValue("description", text((RDFNode) v.next()));
            for (Iterator v = objects(o, RDFS, "label").iterator(); v.hasNext(); )
                c.addValue("title", text((RDFNode) v.next()));
        }
        ontology.setURI(uri.endsWith("#") ? uri.substring(0, uri.length() - 1) : uri);

        // URIs never to import: the ontology's own URI and the base, plus each import once it has
        // been tried.
        HashSet done = new HashSet();
        done.add(ontology.getURI());
        done.add(base);
        // Reading an import can add new daml:Ontology resources with their own imports, so every
        // pass lists all imports again. done stops repeats, and the loop ends after a pass that
        // reads nothing new.
        boolean more = true;
        while (more) {
            more = false;
            List imps = new ArrayList();
            for (Iterator it = subjects(RDFNS, "type", r(DAML + "Ontology")).iterator(); it.hasNext(); )
                imps.addAll(objects((Resource) it.next(), DAML, "imports"));
            for (Iterator it = imps.iterator(); it.hasNext(); ) {
                RDFNode n = (RDFNode) it.next();
                if (!n.isURIResource()) continue;
                String u = n.asResource().getURI();
                // An import is listed the first time it is seen, before the option and namespace
                // checks, so imports are recorded even when not read.
                if (!done.contains(u)) ontology.addImport(u);
                // Reading is skipped when the option is off, when the URI was already handled, or
                // when the URI is a prefix of the DAML namespace.
                if (imports != ParserConstants.ON || done.contains(u) || DAML.startsWith(u)) continue;
                // Added before the attempt, so a URI that fails to load is not retried on later
                // passes.
                done.add(u);
                more = true;
                try {
                    // The import's own URI is its base. Any exception, including a malformed URL,
                    // only produces a warning, and the parse carries on.
                    read(new URL(u).openStream(), u, importHandler());
                } catch (Exception e) {
                    warn("Cannot import " + u + ": " + e.getMessage());
                }
            }
        }
    }

    private void convertProperties() {
        // A resource typed by any of these counts as a property, including plain rdf:Property.
        String[] types = { DAML + "ObjectProperty", DAML + "DatatypeProperty", DAML + "Property",
                           DAML + "TransitiveProperty", DAML + "UniqueProperty",
                           DAML + "UnambiguousProperty", RDFNS + "Property" };
        HashSet props = new HashSet();
        for (int i = 0; i < types.length; i++) props.addAll(subjects(RDFNS, "type", r(types[i])));
        String[][] preds = { { RDFS, "subPropertyOf" }, { RDFS, "domain" }, { RDFS, "range" },
                             { DAML, "inverseOf" } };
        // Untyped resources that only use subPropertyOf, domain, range or inverseOf (or their
        // daml: twins) are also treated as properties.
        for (int i = 0; i < preds.length; i++) props.addAll(subjects(preds[i][0], preds[i][1], null));
        for (Iterator it = props.iterator(); it.hasNext(); ) {
            Resource res = (Resource) it.next();
            // Blank nodes and terms of the RDF, RDFS and DAML vocabularies are skipped, since the
            // model holds only named user properties.
            if (!res.isURIResource() || vocabulary(res.getURI())) continue;
            Property p = property(res);
            // Only properties found here are marked defined. Ones reached only through property()
            // from other statements are not.
            p.setDefined(true);
            if (typed(res, DAML + "TransitiveProperty")) p.setTransitive(true);
            // daml:UniqueProperty is mapped to a functional property.
            if (typed(res, DAML + "UniqueProperty")) p.setFunctional(true);
            if (typed(res, DAML + "DatatypeProperty")) p.setDatatypeProperty(true);
            p.setDocumentation(comment(res));
            for (Iterator v = objects(res, RDFS, "subPropertyOf").iterator(); v.hasNext(); ) {
                RDFNode n = (RDFNode) v.next();
                if (n.isURIResource()) p.addSuperProperty(property(n.asResource()));
            }
            for (Iterator v = objects(res, DAML, "inverseOf").iterator(); v.hasNext(); ) {
                RDFNode n = (RDFNode) v.next();
                if (n.isURIResource()) p.addInverse(property(n.asResource()));
            }
            for (Iterator v = objects(res, RDFS, "domain").iterator(); v.hasNext(); ) {
                // A domain that resolves to a datatype is dropped, because the domain accepts only
                // class expressions.
                Expression e = expression((RDFNode) v.next());
                if (e instanceof ClassExpression) p.addDomain((ClassExpression) e);
            }
            // A range keeps any expression, so a datatype such as xsd:int stays a Datatype range.
            for (Iterator v = objects(res, RDFS, "range").iterator(); v.hasNext(); )
                p.addRange(expression((RDFNode) v.next()));
        }
    }

    private void convertClasses() {
        HashSet classes = new HashSet();
        // A class is any resource typed daml:Class or rdfs:Class, or any subject of subClassOf,
        // including daml:subClassOf.
        classes.addAll(subjects(RDFNS, "type", r(DAML + "Class")));
        classes.addAll(subjects(RDFNS, "type", r(RDFS + "Class")));
        classes.addAll(subjects(RDFS, "subClassOf", null));
        for (Iterator it = classes.iterator(); it.hasNext(); ) {
            Resource res = (Resource) it.next();
            if (!res.isURIResource() || vocabulary(res.getURI())) continue;
            uk.ac.calvidor.cs.img.oil.data.Class cl = oilClass(res);
            // Each class gets a fresh definition here, replacing anything set before. Its supers
            // and restrictions are filled in below.
            ClassDefinition cd = new ClassDefinition();
            cd.setDocumentation(comment(res));
            cl.setDefinition(cd);
            ClassName name = new ClassName(cl);
            for (Iterator v = objects(res, RDFS, "subClassOf").iterator(); v.hasNext(); ) {
                RDFNode n = (RDFNode) v.next();
                // An anonymous superclass that holds a restriction is split into restrictions on
                // the definition. For example, [onProperty hasPart; toClass Wheel; minCardinality
                // 1] gives a ToClass and a MIN 1 Cardinality. Anything else, named or anonymous,
                // becomes a superclass expression.
                List rs = n.isAnon() ? restrictions(n.asResource()) : new ArrayList();
                for (Iterator ri = rs.iterator(); ri.hasNext(); ) cd.addRestriction((Restriction) ri.next());
                if (rs.isEmpty()) cd.addSuperClass(classExpression(n));
            }
            String[] same = { "sameClassAs", "equivalentTo", "intersectionOf", "unionOf", "complementOf", "oneOf" };
            for (int i = 0; i < same.length; i++)
                for (Iterator v = objects(res, DAML, same[i]).iterator(); v.hasNext(); ) {
                    RDFNode n = (RDFNode) v.next();
                    // For indices 0 and 1 (sameClassAs and equivalentTo), the object is itself the
                    // equivalent expression. For the rest, an operator stated directly on the
                    // named class, the object is the operator's argument. Either way, name and
                    // expression form one Equivalence axiom.
                    ClassExpression e = i < 2 ? classExpression(n) : booleanExpression(res, same[i], n);
                    Equivalence eq = new Equivalence(ontology);
                    eq.addEquivalent(name);
                    eq.addEquivalent(e);
                    ontology.addAxiom(eq);
                }
            for (Iterator v = objects(res, DAML, "disjointWith").iterator(); v.hasNext(); ) {
                List l = new ArrayList();
                l.add(name);
                l.add(classExpression((RDFNode) v.next()));
                // Each disjointWith object gives its own two-member Disjoint axiom.
                ontology.addAxiom(new Disjoint(ontology, l.iterator()));
            }
            for (Iterator v = objects(res, DAML, "disjointUnionOf").iterator(); v.hasNext(); ) {
                List l = new ArrayList();
                for (Iterator li = list((RDFNode) v.next()).iterator(); li.hasNext(); )
                    l.add(classExpression((RDFNode) li.next()));
                // Each disjointUnionOf list gives a Covering of the class by the list members,
                // marked disjoint.
                Covering cov = new Covering(ontology, name, l.iterator());
                cov.setDisjoint(true);
                ontology.addAxiom(cov);
            }
        }
    }

    /** Instances: resources typed by a class, and their property values. */
    private void convertIndividuals() {
        HashSet inds = new HashSet();
        // Scans every rdf:type statement. A named, non-vocabulary subject is kept once at least
        // one of its types is outside the vocabularies, so plain class and property declarations
        // are left out.
        for (StmtIterator it = model.listStatements(null, RDF.type, (RDFNode) null); it.hasNext(); ) {
            Statement s = it.nextStatement();
            if (s.getSubject().isURIResource() && !vocabulary(s.getSubject().getURI())
                && !(s.getObject().isURIResource() && vocabulary(s.getObject().asResource().getURI())))
                inds.add(s.getSubject());
        }
        for (Iterator it = inds.iterator(); it.hasNext(); ) {
            Resource res = (Resource) it.next();
            Individual ind = individual(res);
            ind.setDocumentation(comment(res));
            // Goes through every statement about the individual: types become superclasses,
            // vocabulary predicates are ignored, literals become datatype values, and named
            // objects become individuals.
            for (StmtIterator st = res.listProperties(); st.hasNext(); ) {
                Statement s = st.nextStatement();
                String p = s.getPredicate().getURI();
                RDFNode o = s.getObject();
                if (p.equals(RDFNS + "type")) {
                    if (!(o.isURIResource() && vocabulary(o.asResource().getURI())))
                        ind.addSuperClass(classExpression(o));
                } else if (vocabulary(p)) {
                    continue;
                } else if (o.isLiteral()) {
                    ind.addProperty(property(s.getPredicate()), value(o.asLiteral()));
                } else if (o.isURIResource()) {
                    ind.addProperty(property(s.getPredicate()), individual(o.asResource()));
                } else {
                    // Blank-node values are dropped with a warning because an individual needs a
                    // URI.
                    warn("Skipping a value without a name of " + p + " on " + res.getURI());
                }
            }
        }
    }

    /** Referred to but never defined: classes get an empty definition, both are reported. */
    private void checkUndefined() {
        // Classes still without a definition get an empty one, so every class has a definition
        // after parsing, and all of them are listed in a single warning.
        DList us = ontology.undefinedClasses();
        if (!us.isEmpty()) {
            String message = "Class names with no explicit definition:\n";
            for (DListIterator it = us.begin(); !it.atEnd(); it.advance()) {
                uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) it.get();
                message += "\t" + cl.getURI() + "\n";
                cl.setDefinition(new ClassDefinition());
            }
            warn(message);
        }
        // Undefined properties are only reported; nothing is changed on them.
        us = ontology.undefinedProperties();
        if (!us.isEmpty()) {
            String message = "Property names with no explicit definition:\n";
            for (DListIterator it = us.begin(); !it.atEnd(); it.advance()) message += "\t" + ((Property) it.get()).getURI() + "\n";
            warn(message);
        }
    }

    /**
     * Named nodes map to Thing, Nothing, a Datatype or a ClassName, and literals map to Thing. An
     * anonymous node becomes its restrictions, or else the first boolean operator found in the
     * order intersectionOf, unionOf, complementOf, oneOf (using only that operator's first
     * object), or else Thing.
     */
    private Expression expression(RDFNode n) {
        if (n.isURIResource()) {
            String u = n.asResource().getURI();
            if (u.equals(DAML + "Thing")) return new Thing();
            if (u.equals(DAML + "Nothing")) return new Nothing();
            // Datatypes are checked before classes, so an XML Schema URI such as xsd:int becomes a
            // Datatype and not a class name.
            Datatype dt = datatype(u);
            if (dt != null) return dt;
            return new ClassName(oilClass(n.asResource()));
        }
        if (n.isLiteral()) {
            warn("A literal where a class was expected: " + n);
            return new Thing();
        }
        Resource r = n.asResource();
        List rs = restrictions(r);
        // A node with toClass Wheel and cardinality 2 on one property gives two restrictions,
        // which are returned as a Conjunction.
        if (rs.size() == 1) return (Expression) rs.get(0);
        if (rs.size() > 1) return new Conjunction(rs.iterator());
        String[] ops = { "intersectionOf", "unionOf", "complementOf", "oneOf" };
        for (int i = 0; i < ops.length; i++) {
            List os = objects(r, DAML, ops[i]);
            if (!os.isEmpty()) return booleanExpression(r, ops[i], (RDFNode) os.get(0));
        }
        warn("Unknown class expression, read as daml:Thing: " + r);
        return new Thing();
    }

    /**
     * Where only a class fits, a datatype is replaced by Thing with a warning.
     */
    private ClassExpression classExpression(RDFNode n) {
        Expression e = expression(n);
        if (e instanceof ClassExpression) return (ClassExpression) e;
        warn("A datatype where a class was expected: " + n);
        return new Thing();
    }

    /**
     * complementOf takes its argument as a single class expression. The other operators read the
     * argument as a list, and intersectionOf falls through to Conjunction. An empty list gives an
     * empty set, disjunction or conjunction.
     */
    private ClassExpression booleanExpression(Resource r, String op, RDFNode arg) {
        if (op.equals("complementOf")) return new Negation(classExpression(arg));
        List items = list(arg);
        List l = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            RDFNode i = (RDFNode) it.next();
            if (op.equals("oneOf")) {
                // oneOf keeps only named members, as individuals.
                if (i.isURIResource()) l.add(individual(i.asResource()));
                else warn("A member of oneOf without a name in " + r);
            } else {
                l.add(classExpression(i));
            }
        }
        if (op.equals("oneOf")) return new SetExpression(l.iterator());
        if (op.equals("unionOf")) return new Disjunction(l.iterator());
        return new Conjunction(l.iterator());
    }

    /** The restrictions a daml:Restriction node states (one per constraint on its property). */
    private List restrictions(Resource r) {
        List l = new ArrayList();
        List on = objects(r, DAML, "onProperty");
        if (on.isEmpty() || !((RDFNode) on.get(0)).isURIResource()) return l;
        Property p = property(((RDFNode) on.get(0)).asResource());
        for (Iterator it = objects(r, DAML, "toClass").iterator(); it.hasNext(); )
            l.add(new ToClass(p, expression((RDFNode) it.next())));
        for (Iterator it = objects(r, DAML, "hasClass").iterator(); it.hasNext(); )
            l.add(new HasClass(p, expression((RDFNode) it.next())));
        for (Iterator it = objects(r, DAML, "hasValue").iterator(); it.hasNext(); ) {
            RDFNode v = (RDFNode) it.next();
            if (v.isURIResource()) {
                Individual[] one = { individual(v.asResource()) };
                // A named hasValue becomes HasClass over a one-member set holding that individual.
                l.add(new HasClass(p, new SetExpression(one)));
            } else if (v.isLiteral()) {
                // A literal hasValue becomes HasClass over the literal's datatype only. A
                // blank-node value adds nothing.
                l.add(new HasClass(p, value(v.asLiteral()).getType()));
            }
        }
        List q = objects(r, DAML, "hasClassQ");
        // The first hasClassQ is the filler for every qualified cardinality; unqualified ones get
        // a null filler.
        Expression filler = q.isEmpty() ? null : expression((RDFNode) q.get(0));
        String[] card = { "minCardinality", "maxCardinality", "cardinality" };
        int[] kinds = { Cardinality.MIN, Cardinality.MAX, Cardinality.EXACT };
        // card and kinds are parallel arrays. For example, maxCardinalityQ "2" with hasClassQ
        // Wheel gives Cardinality(MAX, p, 2, Wheel).
        for (int i = 0; i < card.length; i++) {
            for (Iterator it = objects(r, DAML, card[i]).iterator(); it.hasNext(); )
                l.add(new Cardinality(kinds[i], p, number((RDFNode) it.next()), null));
            for (Iterator it = objects(r, DAML, card[i] + "Q").iterator(); it.hasNext(); )
                l.add(new Cardinality(kinds[i], p, number((RDFNode) it.next()), filler));
        }
        return l;
    }

    /** The members of a DAML (daml:first/rest/nil) or RDF list. */
    private List list(RDFNode n) {
        List l = new ArrayList();
        HashSet seen = new HashSet();
        while (n != null && n.isResource() && seen.add(n)) {
            Resource r = n.asResource();
            List first = objects(r, DAML, "first");
            if (first.isEmpty()) first = objects(r, RDFNS, "first");
            if (first.isEmpty()) break;
            l.add(first.get(0));
            List rest = objects(r, DAML, "rest");
            if (rest.isEmpty()) rest = objects(r, RDFNS, "rest");
            n = rest.isEmpty() ? null : (RDFNode) rest.get(0);
        }
        return l;
    }

    /**
     * The lexical form is trimmed, so " 3 " gives 3. A value that is not an int gives 0 with a
     * warning.
     */
    private int number(RDFNode n) {
        try {
            return Integer.parseInt(text(n).trim());
        } catch (NumberFormatException e) {
            warn("Not a number of values: " + n);
            return 0;
        }
    }

    /**
     * A literal with no datatype URI, or one that datatype() does not recognise, becomes a STRING
     * value. The lexical form is kept unchanged.
     */
    private DatatypeValue value(Literal l) {
        Datatype dt = l.getDatatypeURI() == null ? null : datatype(l.getDatatypeURI());
        return new DatatypeValue(dt == null ? new Datatype(Datatype.STRING) : dt, l.getLexicalForm());
    }

    /** The datatype an XML Schema (or RDFS/DAML literal) URI names, else null. */
    static Datatype datatype(String u) {
        if (u.equals(RDFS + "Literal") || u.equals(DAML + "Literal")) return new Datatype(Datatype.STRING);
        if (!u.startsWith("http://www.w3.org/") || u.indexOf("XMLSchema#") < 0) return null;
        String t = u.substring(u.indexOf('#') + 1);
        if (t.equals("anyURI") || t.equals("uriReference")) return new Datatype(Datatype.ANYURI);
        if (t.matches("(nonNegative|positive|nonPositive|negative|unsigned)?([Ii]nteger|[Ll]ong|[Ii]nt|[Ss]hort|[Bb]yte)"))
            return new Datatype(Datatype.INTEGER);
        return new Datatype(Datatype.STRING);
    }

    private uk.ac.calvidor.cs.img.oil.data.Class oilClass(Resource r) {
        try {
            // A name exception becomes IllegalStateException. It is raised after parse's try
            // block, so it reaches the caller unchanged instead of as a ParserException.
            return ontology.getClassNamed(r.getURI(), true);
        } catch (Ontology.OntologyNameException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private Property property(Resource r) {
        try {
            return ontology.getPropertyNamed(r.getURI(), true);
        } catch (Ontology.OntologyNameException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private Individual individual(Resource r) {
        try {
            return ontology.getIndividualNamed(r.getURI(), true);
        } catch (Ontology.OntologyNameException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Used to build lookup keys; the resource is created on the model.
     */
    private Resource r(String uri) { return model.createResource(uri); }

    private boolean typed(Resource res, String type) { return res.hasProperty(RDF.type, r(type)); }

    /** Terms of the RDF, RDFS and DAML+OIL vocabularies. */
    static boolean vocabulary(String u) {
        return u.startsWith(DAML) || u.startsWith(RDFS) || u.startsWith(RDFNS);
    }

    /** Subjects of ns+local (also its daml: twin for RDFS terms) with object o (any when null). */
    private List subjects(String ns, String local, RDFNode o) {
        List l = new ArrayList();
        for (Iterator t = twins(ns, local).iterator(); t.hasNext(); )
            for (StmtIterator it = model.listStatements(null, model.createProperty((String) t.next()), o); it.hasNext(); ) {
                Resource s = it.nextStatement().getSubject();
                if (!l.contains(s)) l.add(s);
            }
        return l;
    }

    /**
     * Objects are not de-duplicated; values of the DAML twin come after those of the RDFS term.
     */
    private List objects(Resource s, String ns, String local) {
        List l = new ArrayList();
        for (Iterator t = twins(ns, local).iterator(); t.hasNext(); )
            for (StmtIterator it = s.listProperties(model.createProperty((String) t.next())); it.hasNext(); )
                l.add(it.nextStatement().getObject());
        return l;
    }

    /** DAML+OIL restates the RDFS terms (daml:subClassOf, daml:comment, ...). */
    private static List twins(String ns, String local) {
        List l = new ArrayList();
        l.add(ns + local);
        if (ns.equals(RDFS)) l.add(DAML + local);
        return l;
    }

    /**
     * Uses only the first comment and gives "" when there is none.
     */
    private String comment(Resource r) {
        List cs = objects(r, RDFS, "comment");
        return cs.isEmpty() ? "" : text((RDFNode) cs.get(0));
    }

    /**
     * A non-literal node is rendered through its toString.
     */
    private static String text(RDFNode n) {
        return n.isLiteral() ? n.asLiteral().getLexicalForm() : n.toString();
    }
}
