package uk.ac.calvidor.cs.rainbow.wvmc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.calvidor.cs.rainbow.RainbowException;
import uk.ac.calvidor.cs.rainbow.wvmc.parser.ParseException;

/**
 * STAND-IN for the remote model checker that answers RemoteModelChecker, which the project does not
 * hold (a full CTL* / LTL checker would outgrow its callers). It reads only the simplest script,
 * one proposition that must hold in every reachable state ("AG p3" in CTL_STAR_NNF, "G p3" in
 * LTL), and answers it by exploring the caller's StateEngine.Engine depth first through the
 * project's StateEngine. main binds it as NAME in an RMI registry on 127.0.0.1 only.
 */
public class ModelCheckerStandIn implements RemoteModelChecker {

    public static final String NAME = "RemoteModelChecker";

    /** Server sockets (registry and exported objects) on the loopback address only. */
    public static final RMIServerSocketFactory LOOPBACK = new RMIServerSocketFactory() {
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
        }
    };

    /** The one operator this checker knows: always (G). */
    static final int ALWAYS = 0;

    public boolean checkModel(String script, int dialect, StateEngine.Engine propEng)
            throws RemoteException, WVMCException, RainbowException, ParseException {
        if (dialect != CTL_STAR_NNF && dialect != LTL) {
            throw new WVMCException("unknown dialect " + dialect);
        }
        Matcher m = Pattern.compile(dialect == LTL ? "\\s*G\\s*p(\\d+)\\s*" : "\\s*A\\s*G\\s*p(\\d+)\\s*")
                .matcher(script);
        if (!m.matches()) {
            throw new ParseException("the stand-in checker reads only "
                    + (dialect == LTL ? "\"G p<n>\"" : "\"AG p<n>\"") + ", not \"" + script + "\"");
        }
        Proposition p = new Proposition(Integer.parseInt(m.group(1)));
        StateEngine se = new StateEngine(propEng);
        TemporalModel model = new SimpleTemporalModel(se, new AutomataBuilder(), ALWAYS, 0,
                Constants.V, dialect == CTL_STAR_NNF, null);
        se.init(model);
        // the first step enters the initial state; later steps take the top state's transitions
        Result r = se.execute(model, true);
        while (true) {
            if (r.getResultKind() == Constants.NEW && !se.evalProp(p).isTrue()) {
                return false;
            }
            if (r.getResultKind() == Constants.NONE) {
                // every successor of the top state holds: it holds, go back to its parent
                model = se.backtrack(model.builder, Formula.TRUE);
                if (model == null) {
                    return true;
                }
            }
            r = se.execute(model, false);
        }
    }

    private static Registry registry;

    private static ModelCheckerStandIn checker;

    /** Starts a registry on 127.0.0.1:port and binds a checker in it. */
    public static Registry serve(int port) throws RemoteException {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
        checker = new ModelCheckerStandIn();
        registry.rebind(NAME, UnicastRemoteObject.exportObject(checker, 0, null, LOOPBACK));
        return registry;
    }

    /** ModelCheckerStandIn [port]: serves until stopped (port 1099 by default). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        serve(port);
        System.out.println("model checker stand-in: " + NAME + " on 127.0.0.1:" + port);
    }
}
