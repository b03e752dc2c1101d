package de.tornerex.inf.lat.generators;

import java.util.HashMap;
import java.util.Map;

/** Hands out GraphML ids: one per statement, and fresh ones for edges and rule nodes. */
public class GraphMLMapper<S> {
    private final Map<S, Integer> ids = new HashMap<>();
    private int nextID = 0;

    public int getNextID() {
        return nextID++;
    }

    /** Gives the statement an id; false if it already has one. */
    public boolean addStatementEntry(S statement) {
        if (ids.containsKey(statement))
            return false;
        ids.put(statement, getNextID());
        return true;
    }

    public int getAxiomID(S statement) {
        return ids.get(statement);
    }
}
