package uk.ac.calvidor.cs.img.cohse.services;

import java.net.InetSocketAddress;

import org.eclipse.jetty.ee8.servlet.DefaultServlet;
import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;

/**
 * Runs KnowledgeServlet in Jetty on 127.0.0.1, at /KnowledgeService, with the result stylesheet
 * and schema served beside it. Arguments: [port [SKOS URI ...]]; without URIs the shipped
 * cohse/heart.rdf is loaded.
 */
public class KnowledgeServiceLauncher {

    public static Server start(int port, String skosContexts) throws Exception {
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        ServletContextHandler context = new ServletContextHandler();
        // If /cohse/ is not on the classpath, getResource returns null and toString throws
        // NullPointerException.
        context.setBaseResourceAsString(KnowledgeServiceLauncher.class.getResource("/cohse/").toString());
        ServletHolder holder = context.addServlet(KnowledgeServlet.class, "/KnowledgeService");
        holder.setInitParameter("skos.contexts", skosContexts);
        holder.setInitParameter("xsl", "result.xsl");
        holder.setInitParameter("xsd", "result.xsd");
        // Init order 0 makes the servlet load its contexts when the server starts, not on the
        // first request.
        holder.setInitOrder(0);
        context.addServlet(DefaultServlet.class, "/");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // Every argument after the port joins into one space-separated parameter: "9000 a b" gives
        // port 9000 and contexts "a b".
        String contexts = args.length > 1
                ? String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length))
                : KnowledgeServiceLauncher.class.getResource("/cohse/heart.rdf").toString();
        // join blocks until the server stops.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, contexts).join();
    }
}
