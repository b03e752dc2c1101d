package de.tornerex.inf.lat.model.data;

import java.util.Objects;

public class EntryPair<A, B> {
    private final A firstArg;
    private final B secondArg;

    public EntryPair(A firstArg, B secondArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public A getFirstArg() {
        return firstArg;
    }

    public B getSecondArg() {
        return secondArg;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntryPair && Objects.equals(firstArg, ((EntryPair<?, ?>) o).firstArg)
                && Objects.equals(secondArg, ((EntryPair<?, ?>) o).secondArg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstArg, secondArg);
    }

    @Override
    public String toString() {
        return "(" + firstArg + ", " + secondArg + ")";
    }
}
