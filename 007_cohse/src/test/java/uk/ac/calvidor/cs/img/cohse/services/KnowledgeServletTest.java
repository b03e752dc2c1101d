/*
 * One server, started on port 0 and shared by all tests in the class, runs KnowledgeServlet on the
 * shipped heart.rdf. Each test sends GET requests through get and checks the XML or HTML that
 * comes back, often by counting elements with count. Because the server is shared,
 * loadUnloadReload reloads the context first and leaves it loaded when it ends.
 */
package uk.ac.calvidor.cs.img.cohse.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** KnowledgeServlet in Jetty, over HTTP, on the shipped cohse/heart.rdf. */
public class KnowledgeServletTest {

    static final String H = "http://example.org/heart#", SKOS = "http://www.w3.org/2004/02/skos/core#";
    static final String CONTEXT = KnowledgeServletTest.class.getResource("/cohse/heart.rdf").toString();
    static Server server;

    @BeforeClass public static void start() throws Exception {
        server = KnowledgeServiceLauncher.start(0, CONTEXT);
    }

    @AfterClass public static void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds service, context and an optional arg as a URL-encoded query and reads the whole
     * response as UTF-8.
     */
    static String get(String service, String context, String arg) throws Exception {
        String q = "service=" + service + "&context=" + URLEncoder.encode(context, "UTF-8")
                + (arg == null ? "" : "&arg=" + URLEncoder.encode(arg, "UTF-8"));
        // Port 0 lets the system choose a free port, so the real one is read from the first
        // connector.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/KnowledgeService?" + q).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * The -1 limit keeps trailing empty parts, so every match counts: "xAx" split on "A" gives two
     * parts, one match; part is a regular expression, and the patterns passed here have no special
     * characters.
     */
    static int count(String s, String part) {
        return s.split(part, -1).length - 1;
    }

    static String concept(String name) {
        return "cohse:concept=\"" + H + name + "\"";
    }

    @Test public void conceptServices() throws Exception {
        assertEquals(6, count(get("allConcepts", CONTEXT, null), "<cohse:concept "));
        // The mixed-case label "hEART" must find Heart and nothing else.
        String labelled = get("labelledConcepts", CONTEXT, "hEART");
        assertTrue(labelled, labelled.contains(concept("Heart")));
        assertEquals(1, count(labelled, "<cohse:concept "));
        assertTrue(get("preferredConceptLabel", CONTEXT, H + "MitralValve").contains("cohse:term=\"Mitral valve\""));
        assertTrue(get("conceptDocumentation", CONTEXT, H + "Heart")
                .contains("cohse:content=\"The organ that pumps blood through the body.\""));
    }

    @Test public void linkedConceptsThroughEquivalentsAndInverses() throws Exception {
        // linkedConcepts takes a concept and a property joined by a comma.
        assertTrue(get("linkedConcepts", CONTEXT, H + "LeftVentricle," + H + "partOf").contains(concept("Heart")));
        assertTrue(get("linkedConcepts", CONTEXT, H + "MitralValve," + H + "partOf").contains(concept("Heart")));
        assertTrue(get("linkedConcepts", CONTEXT, H + "RightAtrium," + H + "partOf").contains(concept("Heart")));
        assertTrue(get("linkedConcepts", CONTEXT, H + "Organ," + SKOS + "narrower").contains(concept("Heart")));
        String related = get("linkedConcepts", CONTEXT, H + "Heart," + SKOS + "related");
        assertTrue(related, related.contains(concept("Aorta")));
        // Heart's related concepts are Aorta only.
        assertEquals(1, count(related, "<cohse:concept "));
    }

    @Test public void propertyServices() throws Exception {
        // The shipped file gives three root properties.
        assertEquals(3, count(get("rootProperties", CONTEXT, null), "<cohse:property "));
        assertTrue(get("subProperties", CONTEXT, SKOS + "broader").contains("cohse:property=\"" + H + "partOf\""));
        assertTrue(get("preferredPropertyLabel", CONTEXT, SKOS + "broader").contains("cohse:term=\"broader\""));
    }

    @Test public void loadUnloadReload() throws Exception {
        String listed = "cohse:uri=\"" + CONTEXT + "\"";
        get("reload", CONTEXT, null);
        assertTrue(get("contexts", "", null).contains(listed));
        assertTrue(get("unload", CONTEXT, null).contains("<unloaded " + listed));
        assertFalse(get("contexts", "", null).contains(listed));
        // Loaded again as SKOS after unloading, the context reports six concepts; loading it a
        // second time as OWL reports code 0.
        assertTrue(get("load", CONTEXT, "skos").contains("cohse:size=\"6\""));
        assertTrue(get("load", CONTEXT, "owl").contains("cohse:code=\"0\""));
        assertTrue(get("allConcepts", CONTEXT, null).contains(concept("Heart")));
        assertTrue(get("", "", null).contains("<span>6</span>"));
    }

    @Test public void errorsAndPages() throws Exception {
        // An unreachable context is answered with code 1 rather than an HTTP error.
        assertTrue(get("allConcepts", "http://nowhere/", null).contains("cohse:code=\"1\""));
        // An unknown service returns the status page, which lists each loaded context with a
        // reload link.
        String status = get("nosuchservice", "", null);
        assertTrue(status, status.contains("COHSE Knowledge Server Status") && status.contains(CONTEXT));
        assertTrue(status.contains("<a href=\"KnowledgeService?service=reload&context=" + CONTEXT + "\">"));
        assertTrue(get("control", "", null).contains("<option value=rootProperties>rootProperties</option>"));
    }
}
