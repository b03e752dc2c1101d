package uk.ac.calvidor.cs.rainbow.wvmc;

import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * STAND-IN for the client side of the remote model checker: the simulator that offers a
 * process's state space as a StateEngine.Engine is not in the project. This one offers an explicit
 * graph: state i has a proposition descriptor (bit n set: p n holds) and successor states; state 0
 * is the initial state. One engine serves one check.
 *
 * GraphEngine port script state...   with each state as "descriptor:succ,succ", e.g. 1:1 3:0
 */
public class GraphEngine implements StateEngine.Engine {

    private final int[] props;

    private final int[][] succ;

    /** The tableau stack; its root entry stands before the initial state (state -1). */
    private final ArrayList<Entry> stack = new ArrayList<Entry>();

    /** The truth recorded for state/op/dfs when its entry was backtracked. */
    private final HashMap<String, Boolean> truths = new HashMap<String, Boolean>();

    private static class Entry {
        int state, next;

        StateEngine.Popped p = new StateEngine.Popped();
    }

    private static class Step implements StateEngine.Looped {
        private final int kind, depth;

        Step(int kind, int depth) {
            this.kind = kind;
            this.depth = depth;
        }

        public int getKind() {
            return kind;
        }

        public int getDepth() {
            return depth;
        }
    }

    public GraphEngine(String[] states) {
        props = new int[states.length];
        succ = new int[states.length][];
        for (int i = 0; i < states.length; i++) {
            String[] f = states[i].split(":", -1);
            props[i] = Integer.parseInt(f[0].trim());
            String[] s = f[1].trim().isEmpty() ? new String[0] : f[1].split(",");
            succ[i] = new int[s.length];
            for (int j = 0; j < s.length; j++) {
                succ[i][j] = Integer.parseInt(s[j].trim());
            }
        }
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    private static String key(int state, int op, boolean dfs) {
        return state + "/" + op + "/" + dfs;
    }

    public int stackDepth() {
        return stack.size();
    }

    public int getPropositionDescriptor() {
        return top().state < 0 ? 0 : props[top().state];
    }

    public Boolean visited(int op, boolean dfs) {
        return truths.get(key(top().state, op, dfs));
    }

    public int[] getGBDepths(int q) {
        return new int[] { stack.get(q).p.B_depth, stack.get(q).p.G_depth };
    }

    public void push(int op, int quant, int gb, boolean ctl, int bDepth, int gDepth, boolean dfs) {
        push(stack.isEmpty() ? -1 : top().state, op, quant, gb, ctl, bDepth, gDepth, dfs);
    }

    private void push(int state, int op, int quant, int gb, boolean ctl, int bDepth, int gDepth,
            boolean dfs) {
        Entry e = new Entry();
        e.state = state;
        e.p.op = op;
        e.p.quantifier = quant;
        e.p.gb = gb;
        e.p.ctl = ctl;
        e.p.B_depth = bDepth;
        e.p.G_depth = gDepth;
        e.p.dfs = dfs;
        stack.add(e);
    }

    public StateEngine.Popped pop() {
        return stack.remove(stack.size() - 1).p;
    }

    public StateEngine.Popped backtrack(Boolean truth) throws StateEngine.CannotBacktrack {
        if (stack.size() <= 1) {
            throw new StateEngine.CannotBacktrack();
        }
        Entry e = stack.remove(stack.size() - 1);
        truths.put(key(e.state, e.p.op, e.p.dfs), truth);
        return top().p;
    }

    /** init: enter the initial state; else take the top state's next transition. */
    public StateEngine.Execed execute(boolean init, int op, int quant, int gb, boolean ctl,
            int bDepth, int gDepth, boolean dfs) {
        Entry t = top();
        int s;
        if (init) {
            s = 0;
        } else if (t.state >= 0 && t.next < succ[t.state].length) {
            s = succ[t.state][t.next++];
        } else {
            return new Step(StateEngine.Execed.NONE, 0);
        }
        for (int d = 0; d < stack.size(); d++) {
            Entry e = stack.get(d);
            if (e.state == s && e.p.op == op && e.p.dfs == dfs) {
                return new Step(StateEngine.Execed.LOOP, d);
            }
        }
        if (truths.containsKey(key(s, op, dfs))) {
            return new Step(StateEngine.Execed.OLD, 0);
        }
        push(s, op, quant, gb, ctl, bDepth, gDepth, dfs);
        return new Step(StateEngine.Execed.NEW, 0);
    }

    /** Exports the engine on 127.0.0.1 and asks the checker at 127.0.0.1:port about it. */
    public boolean check(int port, String script, int dialect) throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        StateEngine.Engine stub = (StateEngine.Engine) UnicastRemoteObject.exportObject(this, 0,
                null, ModelCheckerStandIn.LOOPBACK);
        try {
            RemoteModelChecker mc = (RemoteModelChecker) LocateRegistry
                    .getRegistry("127.0.0.1", port).lookup(ModelCheckerStandIn.NAME);
            return mc.checkModel(script, dialect, stub);
        } finally {
            UnicastRemoteObject.unexportObject(this, true);
        }
    }

    public static void main(String[] args) throws Exception {
        String[] states = new String[args.length - 2];
        System.arraycopy(args, 2, states, 0, states.length);
        String script = args[1];
        int dialect = script.trim().startsWith("A") ? RemoteModelChecker.CTL_STAR_NNF
                : RemoteModelChecker.LTL;
        boolean holds = new GraphEngine(states).check(Integer.parseInt(args[0]), script, dialect);
        System.out.println(script + ": " + holds);
    }
}
