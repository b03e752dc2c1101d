/*
 * Maps a name such as "elk" or "LETHE", ignoring case, to one of the two reasoners, and rejects
 * unknown names with an IllegalArgumentException that lists the valid ones.
 */
package de.tornerex.lat.data.names;

import java.util.Arrays;

public enum ReasonerName {
    Elk, Lethe;

    /** The reasoner with this name, ignoring case. */
    public static ReasonerName getReasonerName(String name) {
        return Arrays.stream(values()).filter(x -> x.name().equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown reasoner " + name + ", expected one of " + Arrays.asList(values())));
    }
}
