package de.tornerex.inf.lat.evee.proofs.tools;

import de.tornerex.inf.lat.evee.proofs.interfaces.IProofGenerator;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Computes all justifications (minimal subsets of the sentences that, together with the fixed
 * sentences, entail a goal) with Reiter's hitting-set tree. Entailment is asked of the proof
 * generator: setOntology(converter.convert(subset ∪ fixed)) then supportsProof(goal). Fixed
 * sentences are never part of a returned justification.
 */
public class JustificationGeneratorHS<S, O> {

    public interface Converter<S, O> {
        O convert(Set<S> sentences);
    }

    private final IProofGenerator<S, O> generator;
    private final Converter<S, O> converter;
    private Set<S> sentences = Collections.emptySet();
    private Set<S> fixed = Collections.emptySet();

    public JustificationGeneratorHS(IProofGenerator<S, O> generator, Converter<S, O> converter) {
        this.generator = generator;
        this.converter = converter;
    }

    public void setSentences(Set<S> sentences) {
        this.sentences = new LinkedHashSet<>(sentences);
    }

    public void setFixed(Set<S> fixed) {
        this.fixed = new LinkedHashSet<>(fixed);
    }

    public Set<Set<S>> allJustifications(S goal) {
        Set<Set<S>> result = new LinkedHashSet<>();
        explore(goal, new HashSet<>(), new HashSet<>(), result);
        return result;
    }

    private void explore(S goal, Set<S> removed, Set<Set<S>> visited, Set<Set<S>> result) {
        if (!visited.add(removed))
            return;
        Set<S> candidates = new LinkedHashSet<>(sentences);
        candidates.removeAll(removed);
        Set<S> just = null;
        for (Set<S> j : result) { // reuse a known justification that this branch did not cut
            if (Collections.disjoint(j, removed)) {
                just = j;
                break;
            }
        }
        if (just == null) {
            if (!entails(candidates, goal))
                return;
            just = shrink(candidates, goal);
            result.add(just);
        }
        for (S s : just) {
            Set<S> next = new HashSet<>(removed);
            next.add(s);
            explore(goal, next, visited, result);
        }
    }

    private Set<S> shrink(Set<S> candidates, S goal) {
        Set<S> just = new LinkedHashSet<>(candidates);
        for (S s : candidates) {
            just.remove(s);
            if (!entails(just, goal))
                just.add(s);
        }
        return just;
    }

    private boolean entails(Set<S> subset, S goal) {
        Set<S> all = new LinkedHashSet<>(subset);
        all.addAll(fixed);
        generator.setOntology(converter.convert(all));
        return generator.supportsProof(goal);
    }
}
