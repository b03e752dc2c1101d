package de.tornerex.inf.lat.evee.proofs.data;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Inference<S> implements IInference<S> {
    private final S conclusion;
    private final String ruleName;
    private final List<S> premises;

    public Inference(S conclusion, String ruleName, List<S> premises) {
        this.conclusion = conclusion;
        this.ruleName = ruleName;
        this.premises = new ArrayList<>(premises);
    }

    @Override
    public S getConclusion() {
        return conclusion;
    }

    @Override
    public String getRuleName() {
        return ruleName;
    }

    @Override
    public List<S> getPremises() {
        return premises;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Inference))
            return false;
        Inference<?> i = (Inference<?>) o;
        return conclusion.equals(i.conclusion) && ruleName.equals(i.ruleName) && premises.equals(i.premises);
    }

    @Override
    public int hashCode() {
        return Objects.hash(conclusion, ruleName, premises);
    }

    @Override
    public String toString() {
        return ruleName + ": " + premises + " => " + conclusion;
    }
}
