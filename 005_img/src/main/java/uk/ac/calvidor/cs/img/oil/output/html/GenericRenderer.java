/*
 * Writes HTML fragments that describe an ontology's classes, properties, individuals and axioms to
 * a PrintWriter. Each render method prints a heading whose anchor is the object's index string. It
 * then opens a definition list of namespace, documentation and relationships, and ends that list
 * with reportUsage, which lists where the object is used in its source ontology. Class expressions
 * and axioms go to ExpressionRenderer and AxiomRenderer visitors that are handed this renderer,
 * while references to named objects go through the abstract link, so subclasses choose link
 * targets. Sets that need a stable order are sorted by index string through order, and
 * writeStyleInformation supplies the CSS for the span classes used here.
 */
package uk.ac.calvidor.cs.img.oil.output.html;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import uk.ac.calvidor.cs.img.oil.data.Axiom;
import uk.ac.calvidor.cs.img.oil.data.Class;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.DatatypeValue;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.NamedOilObject;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.visitor.NamedObjectFinder;

public abstract class GenericRenderer {
	/**
	 * Starts false; includeImports() switches it on and no method here switches it off or reads
	 * it.
	 */
	protected boolean includeImports;

	/**
	 * Set true by the constructor; no method in this class changes or reads it.
	 */
	protected boolean includeSubs;

	public GenericRenderer() {
		super();
		includeSubs = true;
	}

	public void includeImports() {
		includeImports = true;
	}

	/**
	 * Emits the heading, an optional unsatisfiable warning, then one dt/dd pair per non-empty
	 * section; sections with no entries are left out entirely rather than printed empty.
	 */
	public void renderClass(Class cl, PrintWriter out) {
		String className = cl.indexString();

		out.print("<h3><span class=\"faint\">class</span> <a name=\""
				+ escape(className) + "\">" + escape(className) + "</a></h3>");

		// The warning is printed before the definition list opens, so it appears directly under
		// the heading.
		if (!cl.isSatisfiable()) {
			out
					.print("<p><span class=\"warning\">&lt;Unsatisfiable&gt;</span><p>");
		}

		out.print("<dl>");
		// The href drops one trailing '#', so a namespace "ns#" links to "ns" while the visible
		// text still shows "ns#"; a namespace without '#' is used unchanged for both.
		String ns = cl.getNamespace().getURI();
		int end = ns.length();
		if (ns.endsWith("#")) {
			end--;
		}
		String nsURL = ns.substring(0, end);
		out.println("<dt>namespace:</dt><dd><a href=\"" + escape(nsURL)
				+ "\"><span class=\"url\">" + escape(ns) + "</span></a></dd>");

		ClassDefinition cd = cl.getDefinition();

		// An empty documentation string suppresses the whole documentation entry.
		if (!cd.getDocumentation().equals("")) {
			out.print("<dt>documentation:</dt>");
			out.print("<dd class=\"doc\">" + escape(cd.getDocumentation()) + "</dd>");
		}

		out.println("<dt>type:</dt>");
		if (cd.isPrimitive()) {
			out.print("<dd>" + key("primitive") + "</dd>");
		} else {
			out.print("<dd>" + key("defined") + "</dd>");
		}

		// Asserted superclasses and restrictions keep their stored order, while the known subclass
		// and equivalent sections below are sorted through order.
		ListWrapper superClasses = cd.getSuperClasses();
		ListWrapper restrictions = cd.getRestrictions();

		if (superClasses.size() > 0) {
			out.print("<dt>superclasses:</dt>");
			out.println("<dd>");
			DListIterator superIt = superClasses.begin();
			while (!superIt.atEnd()) {
				ClassExpression superClass = (ClassExpression) superIt.get();
				// A fresh renderer is made for each superclass, so no state from one expression
				// carries into the next.
				ExpressionRenderer ett = new ExpressionRenderer(this, out);
				superClass.accept(ett);
				out.print("<br/>");
				superIt.advance();
			}
			out.println("</dd>");
		}

		if (restrictions.size() > 0) {
			out.print("<dt>constraints:</dt>");
			out.println("<dd>");
			DListIterator propertyIt = restrictions.begin();
			while (!propertyIt.atEnd()) {
				Restriction restriction = (Restriction) propertyIt.get();
				ExpressionRenderer ett = new ExpressionRenderer(this, out);
				// Only restrictions are marked top level before visiting; superclass, domain and
				// range expressions are rendered without this call.
				ett.topLevel();
				restriction.accept(ett);
				out.print("<br/>");
				propertyIt.advance();
			}
			out.println("</dd>");
		}
		DList subs = cl.getSubs();

		if (subs.size() > 0) {
			out.print("<dt>known subclasses:</dt>");
			out.println("<dd>");
			// Subclasses come back sorted by index string, so the listing does not depend on the
			// order they were recorded in.
			OrderedSetIterator subIt = order(subs.begin());
			while (!subIt.atEnd()) {
				Class subClass = (Class) subIt.get();
				out.print(link(subClass.indexString()));
				out.print("<br/>");
				subIt.advance();
			}
			out.println("</dd>");
		}

		DList equivs = cl.getEquivs();

		if (equivs.size() > 0) {
			out.print("<dt>known equivalent classes:</dt>");
			out.println("<dd>");
			OrderedSetIterator eqIt = order(equivs.begin());
			while (!eqIt.atEnd()) {
				Class eqClass = (Class) eqIt.get();
				out.print(link(eqClass.indexString()));
				out.print("<br/>");
				eqIt.advance();
			}
			out.println("</dd>");
		}

		// Usage is reported against the ontology the class came from, and it has to run before the
		// list is closed so its entries join the same definition list.
		reportUsage(cl, cl.getSource(), out);

		out.println("</dl><hr/>");
	}

	/**
	 * Follows the same layout as renderClass, with superproperties, inverses, domain and range
	 * listed in stored order and the boolean characteristics shown as keywords.
	 */
	public void renderProperty(Property prop, PrintWriter out) {
		out.print("<h3><span class=\"faint\">property</span> <a name=\""
				+ escape(prop.indexString()) + "\">" + escape(prop.indexString())
				+ "</a></h3>");
		out.print("<dl>");
		String ns = prop.getNamespace().getURI();
		int end = ns.length();
		if (ns.endsWith("#")) {
			end--;
		}
		String nsURL = ns.substring(0, end);
		out.println("<dt>namespace:</dt><dd><a href=\"" + escape(nsURL)
				+ "\"><span class=\"url\">" + escape(ns) + "</span></a></dd>");

		if (!prop.getDocumentation().equals("")) {
			out.print("<dt>documentation:</dt>");
			out.print("<dd class=\"doc\">" + escape(prop.getDocumentation()) + "</dd>");
		}

		ListWrapper superProperties = prop.getSuperProperties();
		if (superProperties.size() > 0) {
			out.print("<dt>superproperties:</dt>");
			out.println("<dd>");
			DListIterator superIt = superProperties.begin();
			while (!superIt.atEnd()) {
				Property superProperty = (Property) superIt.get();
				out.print(link(superProperty.indexString()));
				out.print("<br/>");
				superIt.advance();
			}
			out.println();
			out.println("</dd>");
		}

		ListWrapper inverses = prop.getInverses();
		if (inverses.size() > 0) {
			out.print("<dt>inverses:</dt>");
			out.println("<dd>");
			DListIterator invIt = inverses.begin();
			while (!invIt.atEnd()) {
				Property inv = (Property) invIt.get();
				out.print(link(inv.indexString()));
				out.print("<br/>");
				invIt.advance();
			}
			out.println();
			out.println("</dd>");
		}

		ListWrapper domains = prop.getDomains();
		if (domains.size() > 0) {
			out.print("<dt>domain:</dt>");
			out.println("<dd>");
			DListIterator domainIt = domains.begin();
			while (!domainIt.atEnd()) {
				ClassExpression dom = (ClassExpression) domainIt.get();
				ExpressionRenderer ett = new ExpressionRenderer(this, out);
				dom.accept(ett);
				out.print("<br/>");
				domainIt.advance();
			}
			out.println();
			out.println("</dd>");
		}

		ListWrapper ranges = prop.getRanges();
		if (ranges.size() > 0) {
			out.print("<dt>range:</dt>");
			out.println("<dd>");
			DListIterator rangeIt = ranges.begin();
			while (!rangeIt.atEnd()) {
				// Ranges are cast only to Expression, not ClassExpression, because a range may be
				// something other than a class expression, such as a datatype.
				Expression ran = (Expression) rangeIt.get();
				ExpressionRenderer ett = new ExpressionRenderer(this, out);
				ran.accept(ett);
				out.print("<br/>");
				rangeIt.advance();
			}
			out.println();
			out.println("</dd>");
		}

		// The characteristics entry is written only when at least one flag is set; each set flag
		// adds its keyword plus a space, so a transitive functional property prints "transitive
		// functional ".
		if (prop.isTransitive() || prop.isSymmetric() || prop.isFunctional()) {
			out.print("<dt>properties:</dt>");
			out.println("<dd>");
			if (prop.isTransitive()) {
				out.print(key("transitive") + " ");
			}
			if (prop.isSymmetric()) {
				out.print(key("symmetric") + " ");
			}
			if (prop.isFunctional()) {
				out.print(key("functional") + " ");
			}
			out.print("</dd>");
		}
		reportUsage(prop, prop.getSource(), out);
		out.print("</dl>");
		out.println("<hr/>");
	}

	/**
	 * Asserted types come from getSuperClasses and are rendered as expressions, while inferred
	 * types come from getSupers and are printed as sorted links to named classes.
	 */
	public void renderIndividual(Individual ind, PrintWriter out) {
		String indName = ind.indexString();

		out.print("<h3><span class=\"faint\">individual</span> <a name=\""
				+ escape(indName) + "\">" + escape(indName) + "</a></h3>");

		if (!ind.isConsistent()) {
			out
					.print("<p><span class=\"warning\">&lt;Inconsistent&gt;</span><p>");
		}
		out.print("<dl>");
		String ns = ind.getNamespace().getURI();
		int end = ns.length();
		if (ns.endsWith("#")) {
			end--;
		}
		String nsURL = ns.substring(0, end);
		out.println("<dt>namespace:</dt><dd><a href=\"" + escape(nsURL)
				+ "\"><span class=\"url\">" + escape(ns) + "</span></a></dd>");

		if (!ind.getDocumentation().equals("")) {
			out.print("<dt>documentation:</dt>");
			out.print("<dd class=\"doc\">" + escape(ind.getDocumentation()) + "</dd>");
		}

		ListWrapper superClasses = ind.getSuperClasses();

		if (superClasses.size() > 0) {
			out.print("<dt>instance of:</dt>");
			out.println("<dd>");
			DListIterator superIt = superClasses.begin();
			while (!superIt.atEnd()) {
				ClassExpression superClass = (ClassExpression) superIt.get();
				ExpressionRenderer ett = new ExpressionRenderer(this, out);
				superClass.accept(ett);
				out.print("<br/>");
				superIt.advance();
			}
			out.println("</dd>");
		}

		ListWrapper supers = ind.getSupers();

		if (supers.size() > 0) {
			out.print("<dt>inferred instance of:</dt>");
			out.println("<dd>");
			OrderedSetIterator supIt = order(supers.begin());
			while (!supIt.atEnd()) {
				Class superClass = (Class) supIt.get();
				out.print(link(superClass.indexString()));
				out.print("<br/>");
				supIt.advance();
			}
			out.println("</dd>");
		}

		// For each related property, every value the individual has for it is printed as a
		// property link followed by the value.
		DList related = ind.relatedProperties();

		if (related.size() > 0) {
			out.print("<dt>relations:</dt>");
			out.println("<dd>");
			DListIterator propertyIt = related.begin();
			while (!propertyIt.atEnd()) {
				Property property = (Property) propertyIt.get();
				DListIterator fillIt = ind.valuesForProperty(property)
						.begin();
				while (!fillIt.atEnd()) {
					// a filler is either an individual or a datatype value
					try {
						Individual fill = (Individual) fillIt.get();
						out.print(link(property.indexString()));
						out.print(" ");
						out.print(link(fill.indexString()));
						out.println("<br/>");
					} catch (ClassCastException ex) {
						DatatypeValue fill = (DatatypeValue) fillIt.get();
						out.print(link(property.indexString()));
						out.print(" ");
						if (fill instanceof DatatypeValue) {
							DatatypeValue dv = (DatatypeValue) fill;
							// Values of the anyURI datatype become links whose href and text are
							// both the escaped value; other datatype values print their index
							// string as plain text.
							if (dv.getType().getType() == Datatype.ANYURI) {
								out.print("<a href=\"" + escape(fill.getValue())
										+ "\">" + escape(fill.getValue()) + "</a>");
								out.println("<br/>");
							} else {
								out.print(escape(fill.indexString()));
								out.println("<br/>");
							}

						}
					}
					fillIt.advance();
				}
				propertyIt.advance();
			}
			out.println("</dd>");
		}
		reportUsage(ind, ind.getSource(), out);
		out.print("</dl>");
		out.println("<hr/>");
	}

	public void renderAxiom(Axiom ax, PrintWriter out) {
		AxiomRenderer ats = new AxiomRenderer(this, out);
		ax.accept(ats);
	}

	/**
	 * One finder for the object is reused for all four ontology queries; each non-empty result
	 * adds its own dt/dd pair to the caller's open definition list.
	 */
	public void reportUsage(NamedOilObject o, Ontology onto, PrintWriter out) {
		NamedObjectFinder finder = new NamedObjectFinder(o);

		DList list = onto.classesUsing(finder);
		if (list.size() > 0) {
			out.print("<dt>used in classes:</dt>");
			out.print("<dd>");
			// Users are sorted by index string, which requires every element to be a
			// NamedOilObject for the cast below.
			OrderedSetIterator it = order(list.begin());
			while (!it.atEnd()) {
				NamedOilObject user = (NamedOilObject) it.get();
				out.print(link(user.indexString()));
				out.print("<br/>");
				it.advance();
			}
			out.print("</dd>");
		}

		list = onto.propertiesUsing(finder);
		if (list.size() > 0) {
			out.print("<dt>used in properties:</dt>");
			out.print("<dd>");
			OrderedSetIterator it = order(list.begin());
			while (!it.atEnd()) {
				NamedOilObject user = (NamedOilObject) it.get();
				out.print(link(user.indexString()));
				out.print("<br/>");
				it.advance();
			}
			out.print("</dd>");
		}

		list = onto.individualsUsing(finder);
		if (list.size() > 0) {
			out.print("<dt>used in individuals:</dt>");
			out.print("<dd>");
			OrderedSetIterator it = order(list.begin());
			while (!it.atEnd()) {
				NamedOilObject user = (NamedOilObject) it.get();
				out.print(link(user.indexString()));
				out.print("<br/>");
				it.advance();
			}
			out.print("</dd>");
		}

		// Axioms are rendered in the order the ontology returns them, each through renderAxiom and
		// followed by a line break.
		DList axioms = onto.axiomsUsing(finder);
		if (axioms.size() > 0) {
			out.print("<dt>axioms:</dt>");
			out.print("<dd>");
			DListIterator axiomIt = axioms.begin();
			while (!axiomIt.atEnd()) {
				renderAxiom((Axiom) axiomIt.get(), out);
				axiomIt.advance();
				out.print("<br/>");
			}
			out.print("</dd>");
		}

	}

	/**
	 * Writes a dt/dd pair, so the caller must already have a definition list open; each metadata
	 * name and its value go on separate lines inside a pre block.
	 */
	public void reportMetadata(NamedOilObject noo, PrintWriter out) {
		out.println("<dt>metadata</dt>");
		out.print("<dd><pre>");
		Properties props = noo.getMetadata();
		// propertyNames also yields names from the defaults of the metadata Properties.
		Enumeration propNames = props.propertyNames();
		while (propNames.hasMoreElements()) {
			String nm = (String) propNames.nextElement();
			String val = props.getProperty(nm);
			// getProperty returns null for a name whose stored value is not a String, and such
			// entries are skipped.
			if (val != null) {
				out.println(escape(nm));
				out.println(escape(val));
			}
		}
		out.println("</pre></dd>");

	}

	/**
	 * The text is inserted as is, without escaping, so callers must pass fixed words or HTML that
	 * is already escaped.
	 */
	protected String doc(String text) {
		return "<span class=\"doc\">" + text + "</span>";
	}

	/**
	 * Escapes the five characters that are special in HTML text and attributes. For example, a<b &
	 * "c" becomes a&lt;b &amp; &quot;c&quot;. A null value becomes the text "null" through
	 * String.valueOf. The buffer starts at the input length and grows as entities are added.
	 */
	protected static String escape(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Every reference to another named object in the output goes through this method, so each
	 * subclass decides what markup and target a name turns into.
	 */
	public abstract String link(String indexName);

	/**
	 * Like doc, this does not escape its argument; the callers here pass only fixed keywords.
	 */
	public String key(String text) {
		return "<span class=\"key\">" + text + "</span>";
	}

	// sorts named objects by their index string
	public OrderedSetIterator order(DListIterator it) {
		// The predicate is a strict less-than on index strings, so two objects with the same index
		// string count as equivalent, and a pair where either side is not a NamedOilObject also
		// counts as equivalent. An OrderedSet, like an STL set, keeps only one of a group of
		// equivalent elements, so for example two objects both indexed "Animal" print once.
		OrderedSet os = new OrderedSet(new BinaryPredicate() {
			public boolean execute(Object a, Object b) {
				if ((a instanceof NamedOilObject)
						&& (b instanceof NamedOilObject)) {
					NamedOilObject na = (NamedOilObject) a;
					NamedOilObject nb = (NamedOilObject) b;
					return na.indexString().compareTo(nb.indexString()) < 0;
				} else {
					return false;
				}
			}
		});

		// The input iterator is consumed and left at its end.
		while (!it.atEnd()) {
			os.add(it.get());
			it.advance();
		}

		return os.begin();
	}

	/**
	 * Lays out a six-row table whose left column holds container metadata values and whose right
	 * column holds the ontology's class, property, individual and axiom counts. The last two rows
	 * have only the left pair of cells.
	 */
	protected void renderContainer(Ontology o, PrintWriter out) {
		out.println("<table class=\"container\" width=\"100%\">");
		out.println("<tr>");
		out.println("<td width=\"15%\" valign=top><b>Title:</b></td><td width=\"35%\" valign=top>"
				+ escape(o.getContainer().getValue("title")) + "</td>");
		out.println("<td width=\"15%\" valign=top><b>Classes:</b></td><td width=\"35%\" valign=top>"
				+ o.getClasses().size() + "</td>");
		out.println("</tr>");

		out.println("<tr>");
		out.println("<td width=\"15%\" valign=top><b>Creator:</b></td><td width=\"35%\" valign=top>"
				+ escape(o.getContainer().getValue("creator")) + "</td>");
		out.println("<td width=\"15%\" valign=top><b>Properties:</b></td><td width=\"35%\" valign=top>"
				+ o.getProperties().size() + "</td>");
		out.println("</tr>");

		out.println("<tr>");
		out.println("<td width=\"15%\" valign=top><b>Subject:</b></td><td width=\"35%\" valign=top>"
				+ escape(o.getContainer().getValue("subject")) + "</td>");
		out.println("<td width=\"15%\" valign=top><b>Individuals:</b></td><td width=\"35%\" valign=top>"
				+ o.getIndividuals().size() + "</td>");
		out.println("</tr>");

		out.println("<tr>");
		out.println("<td width=\"15%\" valign=top><b>Description:</b></td><td width=\"35%\" valign=top>"
				+ escape(o.getContainer().getValue("description")) + "</td>");
		out.println("<td width=\"15%\" valign=top><b>Axioms:</b></td><td width=\"35%\" valign=top>"
				+ o.getAxioms().size() + "</td>");
		out.println("</tr>");

		out.println("<tr>");
		out.println("<td width=\"15%\" valign=top><b>Date:</b></td><td width=\"35%\" valign=top>"
				+ escape(o.getContainer().getValue("date")) + "</td>");
		out.println("</tr>");

		out.println("<tr>");
		// The version cell reads the "description.release" key of the container.
		out.println("<td width=\"15%\"><b>Version:</b></td><td width=\"35%\" valign=top>"
				+ escape(o.getContainer().getValue("description.release")) + "</td>");
		out.println("</tr>");

		out.println("</table>");
	}

	/**
	 * Writes bare CSS rules with no surrounding style tag, so the caller supplies the enclosing
	 * element or file. The class names here match the spans emitted above: faint, warning, key,
	 * url, doc and container.
	 */
	public static void writeStyleInformation(PrintWriter out) {
		out.println("body {");
		out.println("font-family: arial, sans-serif;");
		out.println("}");
		out.println("h2 {");
		out.println("font-size: medium;");
		out.println("border-top: solid ;");
		out.println("border-bottom: solid ;");
		out.println("border-left: solid ;");
		out.println("border-right: solid ;");
		out.println("border-width: 2pt;");
		out.println("border-color: green;");
		out.println("}");
		out.println("h3 {");
		out.println("font-size: small;");
		out.println("}");
		out.println("dt, dd, p, td, li {");
		out.println("}");
		out.println("dt {");
		out.println("font-weight: bold;");
		out.println("}");
		out.println("a {");
		out.println("}");
		out.println(".small {");
		out.println("font-size: smaller;");
		out.println("}");
		out.println(".large {");
		out.println("font-weight: bold;");
		out.println("font-size: large;");
		out.println("}");
		out.println(".bold {");
		out.println("font-weight: bold;");
		out.println("}");
		out.println(".faint {");
		out.println("background-color: #FFFFFF;");
		out.println("color: #AAAAAA;");
		out.println("}");
		out.println(".warning {");
		out.println("border-top: solid black;");
		out.println("border-bottom: solid black;");
		out.println("border-left: solid black;");
		out.println("border-right: solid black;");
		out.println("border-width: 2pt;");
		out.println("background-color: #AA0000;");
		out.println("color: #FFFFFF;");
		out.println("font-weight: bold;");
		out.println("font-family: arial;");
		out.println("}");
		out.println(".border {");
		out.println("border-top: solid black;");
		out.println("border-bottom: solid black;");
		out.println("border-left: solid black;");
		out.println("border-right: solid black;");
		out.println("border-width: 1;");
		out.println("}");
		out.println(".key {");
		out.println("font-family: arial;");
		out.println("}");
		out.println(".url {");
		out.println("font-family: arial;");
		out.println("}");
		out.println(".name {");
		out.println("}");
		out.println(".doc {");
		out.println("font-style: italic;");
		out.println("background-color: yellow;");
		out.println("width: 50%;");
		out.println("}");
      out.println(".container {");
      out.println("background-color: green;");
      out.println("color: white;");
      out.println("}");
	}

}
