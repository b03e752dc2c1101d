package de.tornerex.inf.lat.counterExample.data;

/**
 * Alpha: the compact canonical model (one element per filler concept, edges may form cycles).
 * Beta: that model unravelled into a tree from the root; a filler that already occurs on the path
 * points back to it instead of being unravelled again.
 */
public enum ModelType {
    Alpha, Beta
}
