package de.tornerex.lat.data.names;

import java.util.Arrays;

public enum ConcreteDomainName {
    /** Linear equations over the rationals. */
    LinearConstraints,
    /** x > c, x + c = y and x = c over the reals. */
    QGreater;

    /** The concrete domain with this name, ignoring case. */
    public static ConcreteDomainName getConcreteDomainName(String name) {
        return Arrays.stream(values()).filter(x -> x.name().equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown concrete domain " + name + ", expected one of " + Arrays.asList(values())));
    }
}
