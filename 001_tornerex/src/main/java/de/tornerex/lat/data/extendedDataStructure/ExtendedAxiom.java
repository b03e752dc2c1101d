/*
 * Pairs an OWL axiom with a map from constraint concepts to their constraints, so that proofs and
 * explanations can show each concept's meaning next to the axiom. Both parts take part in equality
 * and hashing. The text form prints the axiom, followed by the map entries in a fixed order.
 */
package de.tornerex.lat.data.extendedDataStructure;

import de.tornerex.inf.lat.prettyPrinting.formatting.SimpleOWLFormatter;

import java.util.Objects;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;

import scala.collection.JavaConverters;
import scala.collection.immutable.Map;

/** An OWL axiom together with the constraints of the constraint concepts it names. */
public class ExtendedAxiom<C> {
    private final OWLAxiom axiom;
    private final Map<OWLClass, C> map;

    public ExtendedAxiom(OWLAxiom axiom, Map<OWLClass, C> map) {
        this.axiom = axiom;
        this.map = map;
    }

    public OWLAxiom axiom() {
        return axiom;
    }

    public Map<OWLClass, C> map() {
        return map;
    }

    @Override
    public boolean equals(Object o) {
        // The map is part of equality, so the same axiom paired with different constraint maps
        // gives two distinct proof nodes.
        return o instanceof ExtendedAxiom && axiom.equals(((ExtendedAxiom<?>) o).axiom)
                && map.equals(((ExtendedAxiom<?>) o).map);
    }

    @Override
    public int hashCode() {
        return Objects.hash(axiom, map);
    }

    /** E.g. "Order ⊑ Ristretto {Ristretto: 1·coffee = 2}". */
    @Override
    public String toString() {
        // The map entries are formatted as strings and then sorted, so the output does not depend
        // on the iteration order of the Scala map. Entries are joined by "; " inside braces.
        String s = SimpleOWLFormatter.format(axiom);
        // With an empty map no braces are added, so an axiom that names no constraint concept
        // prints as plain OWL.
        if (map.isEmpty())
            return s;
        return s + JavaConverters.mapAsJavaMap(map).entrySet().stream()
                .map(e -> SimpleOWLFormatter.format(e.getKey()) + ": " + e.getValue())
                .sorted().collect(Collectors.joining("; ", " {", "}"));
    }
}
