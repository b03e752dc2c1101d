package de.tornerex.inf.lat.evee.proofs.proofGenerators;

import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationFailedException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TreeProofGenerator {

    /**
     * Picks for every conclusion the inference whose unravelled proof tree is smallest (tree size =
     * number of nodes: 1 + the sizes of the premises' trees), and keeps only those inferences that
     * the final conclusion needs. Sizes are lowered until nothing changes; a cyclic derivation
     * never lowers a size, so the result is acyclic.
     */
    public static <S> IProof<S> getMinimalTreeSizeProof(IProof<S> proof) throws ProofGenerationFailedException {
        Map<S, Long> size = new HashMap<>();
        Map<S, IInference<S>> best = new HashMap<>();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (IInference<S> inf : proof.getInferences()) {
                long cand = 1;
                for (S p : inf.getPremises()) {
                    Long s = size.get(p);
                    if (s == null) {
                        cand = -1;
                        break;
                    }
                    cand += s;
                }
                if (cand < 0)
                    continue;
                Long old = size.get(inf.getConclusion());
                if (old == null || cand < old) {
                    size.put(inf.getConclusion(), cand);
                    best.put(inf.getConclusion(), inf);
                    changed = true;
                }
            }
        }
        if (!best.containsKey(proof.getFinalConclusion()))
            throw new ProofGenerationFailedException("No finite derivation of " + proof.getFinalConclusion());

        IProof<S> res = new Proof<>(proof.getFinalConclusion());
        Set<S> done = new HashSet<>();
        Deque<S> todo = new ArrayDeque<>();
        todo.push(proof.getFinalConclusion());
        while (!todo.isEmpty()) {
            S c = todo.pop();
            if (!done.add(c))
                continue;
            IInference<S> inf = best.get(c);
            res.addInference(inf);
            inf.getPremises().forEach(todo::push);
        }
        return res;
    }
}
