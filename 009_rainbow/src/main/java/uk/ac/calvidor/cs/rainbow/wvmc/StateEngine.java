/*
 * Drives a remote Engine that keeps a stack of model-checking entries. Locally it mirrors the DFS
 * flag and the stack depths at which the latest bad (B) and good (G) entries were pushed. init
 * pushes the first entry. execute asks the engine for a step and stores the new depths only when
 * the result is NEW. backtrack pops an entry, and toggleDFS either pushes or pops one; a pop
 * rebuilds a SimpleTemporalModel from the popped record and restores its depths. A depth of -1
 * means there is no such entry.
 */
package uk.ac.calvidor.cs.rainbow.wvmc;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import uk.ac.calvidor.cs.rainbow.RainbowException;

/**
 * The state engine
 */
public class StateEngine implements Constants {

	/**
	 * Record returned by pop and backtrack. It carries the fields of a stack entry plus the depths
	 * stored with it, which the caller puts back into badDepth and goodDepth.
	 */
	public static class Popped implements Serializable {
		public int op, quantifier, gb;

		public int B_depth, G_depth;

		public boolean ctl, dfs;
	}

	public static class CannotBacktrack extends RainbowException {
		public CannotBacktrack() {
			super("cannot backtrack - at head of stack");
		}
	}

	public static interface Execed extends Serializable {
		final static int NONE = 0;

		final static int NEW = 1;

		final static int OLD = 2;

		final static int LOOP = 3;

		int getKind();
	}

	public static interface Repeated extends Execed {
		Boolean getState();
	}

	public static interface Looped extends Execed {
		int getDepth();
	}

	public static interface Engine extends Remote {
		int stackDepth() throws RemoteException;

		/**
		 * 
		 * @return
		 * @throws RemoteException
		 * @pre: true
		 */
		int getPropositionDescriptor() throws RemoteException;

		/**
		 * 
		 * @param op
		 * @return
		 * @throws RemoteException
		 * @pre: for all dfs values true, false
		 */
		Boolean visited(int op, boolean dfs) throws RemoteException;

		int[] getGBDepths(int q) throws RemoteException;

		/**
		 * 
		 * @param operator
		 * @param quant
		 * @param gb
		 * @param ctl
		 * @param B_depth
		 * @param G_depth
		 * @param dfs
		 * @throws RemoteException
		 * @pre gb in {G,B,V}
		 */
		void push(int operator, int quant, int gb, boolean ctl, int B_depth,
				int G_depth, boolean dfs) throws RemoteException;

		/**
		 * 
		 * @return
		 * @throws RemoteException
		 * @pre pending
		 */
		Popped pop() throws RemoteException;

		/**
		 * 
		 * @param truth
		 * @return
		 * @throws CannotBacktrack
		 * @throws RemoteException
		 * @pre: pending
		 */
		Popped backtrack(Boolean truth) throws CannotBacktrack,
				RemoteException;

		/**
		 * @pre: ground prop
		 * @param init
		 * @param operator
		 * @param quant
		 * @param gb
		 * @param ctl
		 * @param B_depth
		 * @param G_depth
		 * @param dfs
		 * @return
		 * @throws RainbowException
		 * @throws RemoteException
		 * @pre: for all dfs values true, false
		 */
		Execed execute(boolean init, int operator, int quant, int gb,
				boolean ctl, int B_depth, int G_depth, boolean dfs)
				throws RainbowException, RemoteException;

	}

	private boolean DFS;

	private Engine engine;

	private int badDepth, goodDepth;

	StateEngine(Engine e) {
		engine = e;
	}

	void init(TemporalModel ebModel) throws RemoteException {
		DFS = false;
		// Both depths reset to -1. Only the one that matches the model's G/B kind is then set to
		// the current stack depth before the push.
		badDepth = -1;
		goodDepth = -1;
		switch (ebModel.GB) {
		case B:
			badDepth = engine.stackDepth();
			break;
		case G:
			goodDepth = engine.stackDepth();
		default:
			break;
		}
		engine.push(ebModel.op, ebModel.quantifier, ebModel.GB, ebModel.CTL,
				badDepth, goodDepth, DFS);
	}

	Formula evalProp(Proposition prop) throws RemoteException {
		// The descriptor is a bit mask read by shifting and then masking. For descriptor 5 (binary
		// 101) and idx 2, (5 >> 2) & 1 is 1, so the result is true.
		return Formula.getBoolean((engine.getPropositionDescriptor() >> prop.idx & 1) > 0);
	}

	int getPropositions() throws RemoteException {
		return engine.getPropositionDescriptor();
	}

	/*
	 * invariant: result of visited(op) = value of of op on stack ( == value of
	 * terminal node of model )
	 */
	Formula visited(TemporalModel ebModel) throws RemoteException {
		Boolean res = engine.visited(ebModel.op, DFS);
		return res == null ? null : Formula.getBoolean(res.booleanValue());
	}

	Result execute(final TemporalModel ebModel, final boolean initial)
			throws RainbowException, RemoteException {
		// The new depths are computed first but stored only once the engine reports NEW. NONE, OLD
		// and LOOP results therefore leave the tracked depths unchanged.
		int newBadDepth = badDepth, newGoodDepth = goodDepth, stackDepth = engine
				.stackDepth();
		switch (ebModel.GB) {
		case B:
			newBadDepth = stackDepth;
			break;
		case G:
			newGoodDepth = stackDepth;
		default:
			break;
		}
		final Execed res = engine.execute(initial, ebModel.op, ebModel.quantifier,
				ebModel.GB, ebModel.CTL, newBadDepth, newGoodDepth, DFS);
		switch (res.getKind()) {
		case Execed.NONE:
			break;
		case Execed.NEW:
			badDepth = newBadDepth;
			goodDepth = newGoodDepth;
			break;
		case Execed.OLD:
			return new Result() {
				public int getResultKind() {
					return OLD;
				}
			};
		case Execed.LOOP: {
			// A loop back to depth d counts as bad when d <= badDepth and as good when d <=
			// goodDepth. With badDepth 2 and goodDepth -1, a loop to depth 1 is bad but not good.
			final int depth = ((Looped) res).getDepth();
			final boolean badLoop = depth <= badDepth;
			final boolean goodLoop = depth <= goodDepth;
			return new Result() {
				public int getResultKind() {
					return OLD;
				}

				public boolean getGood() {
					return goodLoop;
				}

				public boolean isLoop() {
					return true;
				}

				public boolean getBad() {
					return badLoop;
				}
			};
		}
		default:
			throw new Error("unexpected fallthrough of switch: "
					+ res.getKind());

		}
		// shared result for NONE and NEW
		return new Result() {
			public int getResultKind() {
				return res.getKind() == Execed.NEW ? NEW : NONE;
			}
		};
	}

	void fixDepths() throws RemoteException {
		int size = engine.stackDepth();
		if (size > 0) {
			// Reads the depths stored with the top entry, at index size - 1: element 0 is the bad
			// depth and element 1 is the good depth. An empty stack leaves both depths unchanged.
			int setBad[] = engine.getGBDepths(size - 1);
			goodDepth = setBad[1];
			badDepth = setBad[0];
		}
	}

	boolean getDFS() {
		return DFS;
	}

	TemporalModel toggleDFS(TemporalModel ebModel, boolean oldHead)
			throws RemoteException {
		// The flag is flipped before the push, so the re-pushed head carries the new DFS mode.
		// Otherwise the top entry is popped and its saved depths are restored.
		DFS = !DFS;
		if (oldHead) {
			switch (ebModel.GB) {
			case B:
				badDepth = engine.stackDepth();
				break;
			case G:
				goodDepth = engine.stackDepth();
			default:
				break;
			}
			engine.push(ebModel.op, ebModel.quantifier, ebModel.GB,
					ebModel.CTL, badDepth, goodDepth, DFS);
			return null;
		} else {
			StateEngine.Popped res = engine.pop();
			badDepth = res.B_depth;
			goodDepth = res.G_depth;
			return new SimpleTemporalModel(this, ebModel.builder, res.op,
					res.quantifier, res.gb, res.ctl, null);
		}
	}

	TemporalModel backtrack(AutomataBuilder rule, final Formula truth)
			throws RemoteException {
		try {
			// When the engine is at the head of its stack it throws CannotBacktrack, which this
			// method turns into a null result.
			Popped res = engine.backtrack(new Boolean(truth.isTrue()));
			badDepth = res.B_depth;
			goodDepth = res.G_depth;
			return new SimpleTemporalModel(this, rule, res.op, res.quantifier,
					res.gb, res.ctl, null);
		} catch (CannotBacktrack e) {
			return null;
		}
	}

}
