package uk.ac.calvidor.cs.img.oil.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The ontology's container (Dublin Core style metadata): each key may hold several values.
 */
public class OntologyContainer {
    private Ontology ontology;
    private LinkedHashMap values = new LinkedHashMap();

    public OntologyContainer(Ontology o) { ontology = o; }

    public Ontology getOntology() { return ontology; }

    public void addValue(String key, String value) {
        List l = (List) values.get(key);
        if (l == null) values.put(key, l = new ArrayList());
        l.add(value);
    }

    /** The values of key joined by ", ", or null when it has none. */
    public String getValue(String key) {
        List l = (List) values.get(key);
        if (l == null) return null;
        return String.join(", ", l);
    }

    public List getValues(String key) {
        List l = (List) values.get(key);
        return l == null ? new ArrayList() : new ArrayList(l);
    }
}
