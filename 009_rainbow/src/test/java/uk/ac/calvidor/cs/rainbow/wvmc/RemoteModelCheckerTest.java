/*
 * Serves the model checker through an RMI registry on a free port and checks CTL* and LTL formulas
 * against a small graph-defined engine.
 */
package uk.ac.calvidor.cs.rainbow.wvmc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

public class RemoteModelCheckerTest {

    @Test
    public void checkModelOverRmi() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. The socket closes before the registry takes the
        // port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Registry registry = ModelCheckerStandIn.serve(port);
        try {
            // p0 holds in the reachable states 0, 1, 2 (with a loop back to 0), not in 3
            String[] graph = { "1:1,2", "3:0,2", "1:2", "0:3" };
            assertTrue(new GraphEngine(graph).check(port, "AG p0", RemoteModelChecker.CTL_STAR_NNF));
            // Fails at state 0, whose mask 1 lacks p1.
            assertFalse(new GraphEngine(graph).check(port, "G p1", RemoteModelChecker.LTL));
            // The new edge from state 2 makes state 3 reachable, and p0 is false there.
            graph[2] = "1:2,3";
            assertFalse(new GraphEngine(graph).check(port, "AG p0", RemoteModelChecker.CTL_STAR_NNF));
        } finally {
            // Unexporting in finally frees the registry even when an assertion fails.
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
