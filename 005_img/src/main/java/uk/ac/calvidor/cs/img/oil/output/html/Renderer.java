package uk.ac.calvidor.cs.img.oil.output.html;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.OrderedSetIterator;

import java.io.PrintWriter;
import java.io.Writer;

import uk.ac.calvidor.cs.img.oil.data.Axiom;
import uk.ac.calvidor.cs.img.oil.data.Class;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.NamedOilObject;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.output.RendererException;

/**
 * Renders a whole ontology as one HTML page of documentation: the container, an index, then an
 * entry for each class, property and individual (anchored by index string, so link() can point at
 * it) and the axioms. Imported objects are left out unless includeImports() was called.
 */
public class Renderer extends GenericRenderer implements uk.ac.calvidor.cs.img.oil.output.Renderer {

    public void renderOntology(Ontology o, Writer w) throws RendererException {
	PrintWriter out = new PrintWriter(w);
	out.println("<html><head><title>" + escape(o.getURI()) + "</title>");
	out.println("<style type=\"text/css\">");
	writeStyleInformation(out);
	out.println("</style></head><body>");
	out.println("<h2>" + escape(o.getURI()) + "</h2>");
	if (o.getContainer() != null) {
	    renderContainer(o, out);
	}
	DList classes = own(o.getClasses());
	DList properties = own(o.getProperties());
	DList individuals = own(o.getIndividuals());
	index("Classes", classes, out);
	index("Properties", properties, out);
	index("Individuals", individuals, out);

	OrderedSetIterator it = order(classes.begin());
	if (!it.atEnd()) out.println("<h2>Classes</h2>");
	for (; !it.atEnd(); it.advance()) renderClass((Class) it.get(), out);
	it = order(properties.begin());
	if (!it.atEnd()) out.println("<h2>Properties</h2>");
	for (; !it.atEnd(); it.advance()) renderProperty((Property) it.get(), out);
	it = order(individuals.begin());
	if (!it.atEnd()) out.println("<h2>Individuals</h2>");
	for (; !it.atEnd(); it.advance()) renderIndividual((Individual) it.get(), out);

	DListIterator ax = o.getAxioms().begin();
	if (!ax.atEnd()) out.println("<h2>Axioms</h2><p>");
	for (; !ax.atEnd(); ax.advance()) {
	    renderAxiom((Axiom) ax.get(), out);
	    out.println("<br/>");
	}
	out.println("</body></html>");
	// a PrintWriter keeps write errors to itself; the export command reports them from here
	if (out.checkError()) {
	    throw new RendererException("Could not write the HTML for " + o.getURI());
	}
    }

    public String link(String indexName) {
	return "<a href=\"#" + escape(indexName) + "\">" + escape(indexName) + "</a>";
    }

    /** The named objects of the list that belong here: all of them once includeImports() is on. */
    private DList own(DList all) {
	DList l = new DList();
	for (DListIterator it = all.begin(); !it.atEnd(); it.advance()) {
	    if (includeImports || !((NamedOilObject) it.get()).isImported()) l.add(it.get());
	}
	return l;
    }

    private void index(String title, DList objects, PrintWriter out) {
	if (objects.size() == 0) return;
	out.print("<p><b>" + title + ":</b> ");
	for (OrderedSetIterator it = order(objects.begin()); !it.atEnd(); it.advance()) {
	    out.print(link(((NamedOilObject) it.get()).indexString()) + " ");
	}
	out.println("</p>");
    }
}
