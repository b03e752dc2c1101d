/*
 * Prints an ontology as OIL text in a fixed order: container metadata, imports, then slot-def and
 * class-def entries for objects not marked imported, then axioms, then instance-of and related
 * lines for individuals not marked imported. Metadata keys are written in three groups around
 * description, description.release and type, so those three lines are always present. Strings pass
 * through string() for quoting. Expressions go through a fresh ExpressionRenderer each time, and
 * all axioms share one AxiomRenderer. Write failures are found only at the end, through
 * checkError().
 */
package uk.ac.calvidor.cs.img.oil.output.text;

import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import uk.ac.calvidor.cs.img.oil.data.Axiom;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.NamedOilObject;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.OntologyContainer;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.output.RendererException;

/**
 * Writes a whole ontology in the OIL text syntax that oil.parser.text.Parser reads: the
 * container (its metadata; description and release are required, so "" and "1.0" stand in when
 * missing), then slot definitions, class definitions, axioms, instances and their relations.
 * Expressions and axioms are written by this package's ExpressionRenderer and AxiomRenderer.
 */
public class Renderer implements uk.ac.calvidor.cs.img.oil.output.Renderer {

    /**
     * Only keys in these three arrays, plus description, description.release and type, are
     * written; any other container key is left out. The arrays also fix the output order.
     */
    private static final String[] BEFORE = {"title", "creator", "subject"};
    private static final String[] AFTER = {"publisher", "contributor", "date"};
    private static final String[] LAST = {"format", "identifier", "source", "language", "relation", "rights"};

    public void renderOntology(Ontology o, Writer w) throws RendererException {
        PrintWriter out = new PrintWriter(w);
        OntologyContainer c = o.getContainer();
        out.println("ontology-container");
        values(out, c, BEFORE);
        // Only the first description value is printed; e.g. with two descriptions the second is
        // dropped.
        out.println("  description " + string(first(c, "description", "")));
        out.println("  description.release " + string(first(c, "description.release", "1.0")));
        values(out, c, AFTER);
        // "type ontology" is always written once, and stored "ontology" values are skipped below
        // so it is not repeated.
        out.println("  type ontology");
        for (Iterator it = c.getValues("type").iterator(); it.hasNext(); ) {
            String t = (String) it.next();
            if (!t.equals("ontology")) out.println("  type " + string(t));
        }
        values(out, c, LAST);
        out.println("ontology-definitions");
        if (!o.getImports().isEmpty()) {
            out.print("  import");
            for (DListIterator it = o.getImports().begin(); !it.atEnd(); it.advance())
                out.print(" " + string(String.valueOf(it.get())));
            out.println();
        }
        // Slot definitions come before class definitions.
        for (DListIterator it = o.getProperties().begin(); !it.atEnd(); it.advance())
            if (!((Property) it.get()).isImported()) slot(out, (Property) it.get());
        for (DListIterator it = o.getClasses().begin(); !it.atEnd(); it.advance()) {
            uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) it.get();
            if (!cl.isImported()) classDef(out, cl);
        }
        AxiomRenderer ar = new AxiomRenderer(out);
        for (DListIterator it = o.getAxioms().begin(); !it.atEnd(); it.advance()) {
            // Only the indent is written here; the AxiomRenderer writes the rest of the axiom
            // line.
            out.print("  ");
            ((Axiom) it.get()).accept(ar);
        }
        for (DListIterator it = o.getIndividuals().begin(); !it.atEnd(); it.advance()) {
            Individual i = (Individual) it.get();
            if (i.isImported()) continue;
            // An individual with no classes gets no instance-of line, though it may still get
            // related lines.
            if (i.getSuperClasses().size() > 0)
                out.println("  instance-of " + i.getName() + exps(i.getSuperClasses()));
            for (DListIterator p = i.relatedProperties().begin(); !p.atEnd(); p.advance()) {
                Property prop = (Property) p.get();
                // Only values that are Individuals give a related line, as property, subject,
                // object; any other value is skipped.
                for (DListIterator v = i.valuesForProperty(prop).begin(); !v.atEnd(); v.advance())
                    if (v.get() instanceof Individual)
                        out.println("  related " + prop.getName() + " " + i.getName() + " "
                                    + ((Individual) v.get()).getName());
            }
        }
        out.flush();
        if (out.checkError()) throw new RendererException("Can't write the OIL text");
    }

    /**
     * Each clause starts with a newline and a four-space indent, and the final println ends the
     * definition. E.g. transitive plus functional prints "properties transitive functional".
     */
    private void slot(PrintWriter out, Property p) {
        out.print("  slot-def " + p.getName());
        doc(out, p);
        if (p.getSuperProperties().size() > 0) out.print("\n    subslot-of" + names(p.getSuperProperties()));
        if (p.getDomains().size() > 0) out.print("\n    domain" + exps(p.getDomains()));
        if (p.getRanges().size() > 0) out.print("\n    range" + exps(p.getRanges()));
        if (p.getInverses().size() > 0) out.print("\n    inverse" + names(p.getInverses()));
        if (p.isTransitive() || p.isSymmetric() || p.isFunctional())
            out.print("\n    properties" + (p.isTransitive() ? " transitive" : "")
                      + (p.isSymmetric() ? " symmetric" : "") + (p.isFunctional() ? " functional" : ""));
        out.println();
    }

    private void classDef(PrintWriter out, uk.ac.calvidor.cs.img.oil.data.Class cl) {
        ClassDefinition cd = cl.getDefinition();
        // "defined " appears only for a non-primitive definition. A class with no definition
        // prints as a bare primitive class-def.
        out.print("  class-def " + (cd != null && !cd.isPrimitive() ? "defined " : "") + cl.getName());
        String d = cd != null ? cd.getDocumentation() : null;
        // The definition's documentation wins; the class's own is used when that is null or empty.
        if (d == null || d.length() == 0) d = cl.getDocumentation();
        if (d != null && d.length() > 0) out.print("\n    documentation " + string(d));
        if (cd != null) {
            if (cd.getSuperClasses().size() > 0) out.print("\n    subclass-of" + exps(cd.getSuperClasses()));
            for (DListIterator it = cd.getRestrictions().begin(); !it.atEnd(); it.advance())
                out.print("\n    " + text((Expression) it.get(), true));
        }
        out.println();
    }

    private void doc(PrintWriter out, NamedOilObject o) {
        if (o.getDocumentation() != null && o.getDocumentation().length() > 0)
            out.print("\n    documentation " + string(o.getDocumentation()));
    }

    /**
     * A new renderer and StringWriter for each expression. top is true only for restrictions
     * written directly in a class-def.
     */
    private static String text(Expression e, boolean top) {
        java.io.StringWriter sw = new java.io.StringWriter();
        ExpressionRenderer er = new ExpressionRenderer(new PrintWriter(sw, true));
        if (top) er.topLevel();
        e.accept(er);
        return sw.toString();
    }

    private static String exps(ListWrapper l) {
        StringBuffer s = new StringBuffer();
        // Each item is preceded by a space, so "domain" followed by A and B gives "domain A B".
        for (DListIterator it = l.begin(); !it.atEnd(); it.advance()) s.append(" ").append(text((Expression) it.get(), false));
        return s.toString();
    }

    private static String names(ListWrapper l) {
        StringBuffer s = new StringBuffer();
        for (DListIterator it = l.begin(); !it.atEnd(); it.advance()) s.append(" ").append(((NamedOilObject) it.get()).getName());
        return s.toString();
    }

    private static void values(PrintWriter out, OntologyContainer c, String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            List l = c.getValues(keys[i]);
            for (Iterator it = l.iterator(); it.hasNext(); )
                out.println("  " + keys[i] + " " + string((String) it.next()));
        }
    }

    private static String first(OntologyContainer c, String key, String dflt) {
        List l = c.getValues(key);
        // dflt is used only when the key has no values at all; an empty stored value is kept.
        return l.isEmpty() ? dflt : (String) l.get(0);
    }

    private static String string(String s) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled: a"b\c becomes "a\"b\\c".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
