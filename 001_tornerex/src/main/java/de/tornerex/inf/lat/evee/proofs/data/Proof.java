package de.tornerex.inf.lat.evee.proofs.data;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A proof as a set of inferences, indexed by conclusion. Adding an inference twice keeps one copy.
 */
public class Proof<S> implements IProof<S> {
    private final S finalConclusion;
    private final Map<S, Set<IInference<S>>> byConclusion = new LinkedHashMap<>();

    public Proof(S finalConclusion) {
        this.finalConclusion = finalConclusion;
    }

    @Override
    public S getFinalConclusion() {
        return finalConclusion;
    }

    @Override
    public List<IInference<S>> getInferences() {
        List<IInference<S>> res = new ArrayList<>();
        byConclusion.values().forEach(res::addAll);
        return res;
    }

    @Override
    public Collection<IInference<S>> getInferences(S conclusion) {
        return new ArrayList<>(byConclusion.getOrDefault(conclusion, new LinkedHashSet<>()));
    }

    @Override
    public void addInference(IInference<S> inference) {
        byConclusion.computeIfAbsent(inference.getConclusion(), k -> new LinkedHashSet<>()).add(inference);
    }

    @Override
    public String toString() {
        return "Proof of " + finalConclusion + " " + getInferences();
    }
}
