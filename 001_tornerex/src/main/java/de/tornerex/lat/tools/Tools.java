package de.tornerex.lat.tools;

import de.tornerex.lat.data.cdGeneral.CDConstraint;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLDataProperty;

import scala.Tuple2;
import scala.collection.JavaConverters;

public class Tools {

    /** The Z3 cross-check of the concrete-domain reasoners runs when -Dz3.check=true is given. */
    public static boolean isZ3CheckEnabled() {
        return Boolean.getBoolean("z3.check");
    }

    /** Whether the JVM runs with assertions enabled (-ea). */
    @SuppressWarnings("AssertWithSideEffects")
    public static boolean areAssertionsActivated() {
        boolean on = false;
        assert on = true;
        return on;
    }

    public static <K, V> scala.collection.immutable.Map<K, V> toScalaImmutableMap(Map<K, V> map) {
        scala.collection.immutable.Map<K, V> res = scala.collection.immutable.Map$.MODULE$.empty();
        for (Map.Entry<K, V> e : map.entrySet())
            res = res.$plus(new Tuple2<>(e.getKey(), e.getValue()));
        return res;
    }

    /** The attributes of the constraints, in the order they first occur. */
    public static Set<OWLDataProperty> dataProperties(Collection<? extends CDConstraint> constraints) {
        Set<OWLDataProperty> res = new LinkedHashSet<>();
        constraints.forEach(c -> res.addAll(JavaConverters.setAsJavaSet(c.getOWLDataProperties())));
        return res;
    }

    /** Adds value to the set of key. */
    public static <K, V> void addToMap(K key, V value, Map<K, Set<V>> map) {
        map.computeIfAbsent(key, k -> new HashSet<>()).add(value);
    }
}
