package uk.ac.calvidor.cs.img.oil.ui;

import java.util.HashMap;

/**
 * The words the editor shows for the parts of expressions and axioms (keys as the string
 * renderers ask for them).
 */
public class OilEdLabels {
    private static final HashMap labels = new HashMap();
    static {
        String[] kv = {
            "axiom.covering.label", "SubClass",
            "axiom.covering.infix", "of",
            "axiom.covering.separator", ":",
            "axiom.disjoint.label", "Disjoint",
            "axiom.disjoint.separator", "|",
            "axiom.equivalence.label", "SameClass",
            "axiom.equivalence.separator", "==",
            "expression.nothing", "nothing",
            "expression.thing", "thing",
            "expression.oneof", "one-of",
            "expression.restriction.min", "min",
            "expression.restriction.max", "max",
            "expression.restriction.exact", "=",
            "expression.restriction.exists", "some",
            "expression.restriction.forall", "only",
            "expression.boolean.and", "and",
            "expression.boolean.or", "or",
            "expression.boolean.not", "not",
        };
        for (int i = 0; i < kv.length; i += 2) labels.put(kv[i], kv[i + 1]);
    }

    /** The label for key; an unknown key is its own label. */
    public static String label(String key) {
        String l = (String) labels.get(key);
        return l == null ? key : l;
    }
}
