/*
 * Builds DOM elements for the reasoner by visiting class expressions. Each visit stores its
 * element in result, and render() calls accept() and then reads result back. Composite visits
 * render their children through render(), which overwrites result, so each composite assigns
 * result only after all of its children are built. Names come from the owning shiq Renderer's
 * nameFor(), and all elements are created by the one Document so they can be appended to its tree.
 */
package uk.ac.calvidor.cs.img.oil.output.shiq;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

/**
 * Renders a class expression as the reasoner's XML concept (PRIMITIVE, TOP, BOTTOM, AND, OR,
 * NOT, SOME, ALL, ATLEAST, ATMOST over PRIMROLE), names from the renderer's tables; element()
 * gives the result of the last visit. Datatypes, which the reasoner does not know, become TOP;
 * an individual is the primitive concept of its name, and one-of the OR of those.
 */
public class ExpressionRenderer implements ExpressionVisitor {
    /**
     * Every element is created from this document so it can later be appended under the knowledge
     * base root.
     */
    private Document doc;
    private Renderer renderer;
    /**
     * Element of the most recent visit. Nested render() calls overwrite it, so read it right after
     * accept().
     */
    private Element result;

    public ExpressionRenderer(Document doc, Renderer renderer) {
        this.doc = doc;
        this.renderer = renderer;
    }

    public Element element() {
        return result;
    }

    /** The concept element of e (TOP for null). */
    public Element render(Expression e) {
        // A null filler, as a cardinality may have, becomes TOP, so ATLEAST 2 of p with no filler
        // counts p-values of any kind.
        if (e == null) return doc.createElement("TOP");
        e.accept(this);
        return result;
    }

    private Element primitive(String name) {
        Element p = doc.createElement("PRIMITIVE");
        p.setAttribute("NAME", name);
        return p;
    }

    public Element role(Property p) {
        Element r = doc.createElement("PRIMROLE");
        r.setAttribute("NAME", renderer.nameFor(p));
        return r;
    }

    /**
     * Consumes the iterator. An empty operand list yields an empty AND or OR element. result is
     * set after the loop because each child render overwrites it.
     */
    private Element nary(String tag, DListIterator it) {
        Element e = doc.createElement(tag);
        for (; !it.atEnd(); it.advance()) e.appendChild(render((Expression) it.get()));
        result = e;
        return e;
    }

    /**
     * Child order is the PRIMROLE first, then the filler concept.
     */
    private void restriction(String tag, Restriction r) {
        Element e = doc.createElement(tag);
        e.appendChild(role(r.getProperty()));
        e.appendChild(render(r.getFiller()));
        result = e;
    }

    public void visitNothing(Nothing o) { result = doc.createElement("BOTTOM"); }

    public void visitThing(Thing o) { result = doc.createElement("TOP"); }

    public void visitDatatype(Datatype o) { result = doc.createElement("TOP"); }

    public void visitClassName(ClassName o) { result = primitive(renderer.nameFor(o.getOilClass())); }

    public void visitIndividual(Individual o) { result = primitive(renderer.nameFor(o)); }

    public void visitConjunction(Conjunction o) { nary("AND", o.getOperands().begin()); }

    public void visitDisjunction(Disjunction o) { nary("OR", o.getOperands().begin()); }

    /**
     * Each individual renders through visitIndividual, so one-of {a, b} becomes OR(PRIMITIVE
     * ind:a, PRIMITIVE ind:b) when the name tables use the "ind:" prefix.
     */
    public void visitSetExpression(SetExpression o) { nary("OR", o.getIndividuals().begin()); }

    /**
     * The operand is rendered before result is set, because rendering it overwrites result.
     */
    public void visitNegation(Negation o) {
        Element e = doc.createElement("NOT");
        e.appendChild(render(o.getOperand()));
        result = e;
    }

    public void visitHasClass(HasClass o) { restriction("SOME", o); }

    public void visitToClass(ToClass o) { restriction("ALL", o); }

    /** Exactly n becomes AND(ATLEAST n, ATMOST n). */
    public void visitCardinality(Cardinality o) {
        // Exactly 3 becomes AND(ATLEAST NUM=3, ATMOST NUM=3). card() is called twice, so role and
        // filler are built as separate elements, since a DOM node can have only one parent.
        if (o.isExact()) {
            Element and = doc.createElement("AND");
            and.appendChild(card("ATLEAST", o));
            and.appendChild(card("ATMOST", o));
            result = and;
        } else result = card(o.isMin() ? "ATLEAST" : "ATMOST", o);
    }

    private Element card(String tag, Cardinality o) {
        Element e = doc.createElement(tag);
        e.setAttribute("NUM", String.valueOf(o.getVal()));
        e.appendChild(role(o.getProperty()));
        e.appendChild(render(o.getFiller()));
        return e;
    }

    /** A frame is the AND of its super classes and restrictions. */
    public void visitFrameDescription(FrameDescription o) {
        // Super classes come first, then restrictions. A frame with neither gives an empty AND.
        DList all = new DList();
        append(all, o.getSuperClasses());
        append(all, o.getRestrictions());
        nary("AND", all.begin());
    }

    private static void append(DList l, ListWrapper w) {
        for (DListIterator it = w.begin(); !it.atEnd(); it.advance()) l.add(it.get());
    }
}
