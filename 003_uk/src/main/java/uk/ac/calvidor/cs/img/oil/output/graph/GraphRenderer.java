package uk.ac.calvidor.cs.img.oil.output.graph;

import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;
import java.io.Writer;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.output.Renderer;
import uk.ac.calvidor.cs.img.oil.output.RendererException;

/**
 * Writes the class hierarchy as a graph in the dot language (Graphviz): one node per class
 * (unsatisfiable ones red), an edge from each class to each direct super class. With includeTop
 * (the "Include Top" preference) the classes without supers get an edge to a "thing" node.
 */
public class GraphRenderer implements Renderer {
    public static boolean includeTop = false;

    public void renderOntology(Ontology o, Writer w) throws RendererException {
        PrintWriter out = new PrintWriter(w);
        out.println("digraph \"" + quote(o.getURI() == null ? "ontology" : o.getURI()) + "\" {");
        out.println("  rankdir=BT;");
        if (includeTop) out.println("  \"thing\" [shape=box];");
        for (DListIterator it = o.getClasses().begin(); !it.atEnd(); it.advance()) {
            uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) it.get();
            String n = "\"" + quote(cl.indexString()) + "\"";
            out.println("  " + n + (cl.isSatisfiable() ? ";" : " [color=red];"));
            if (cl.getSupers().isEmpty() && includeTop) out.println("  " + n + " -> \"thing\";");
            for (DListIterator s = cl.getSupers().begin(); !s.atEnd(); s.advance())
                out.println("  " + n + " -> \""
                            + quote(((uk.ac.calvidor.cs.img.oil.data.Class) s.get()).indexString()) + "\";");
        }
        out.println("}");
        out.flush();
        if (out.checkError()) throw new RendererException("Can't write the graph");
    }

    private static String quote(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
