package uk.ac.calvidor.cs.img.oil.data;

import java.util.Properties;

/**
 * A class, property or individual, named by a URI. The URI splits into the namespace (up to and
 * including the last '#', or else the last '/') and the local name. The source is the ontology
 * that created the object.
 */
public abstract class NamedOilObject {
    private String uri;
    private Ontology source;
    private boolean imported;
    private String documentation = "";
    private Properties metadata = new Properties();

    protected NamedOilObject(String uri, Ontology source) {
        this.uri = uri;
        this.source = source;
    }

    public String getURI() { return uri; }

    public String getName() { return uri.substring(split(uri)); }

    public Namespace getNamespace() { return new Namespace(uri.substring(0, split(uri))); }

    /** The name shown to users and used to sort and link: the local name. */
    public String indexString() { return getName(); }

    public Ontology getSource() { return source; }

    /** True once an ontology that did not create the object has included it. */
    public boolean isImported() { return imported; }
    void setImported(boolean b) { imported = b; }

    public String getDocumentation() { return documentation; }
    public void setDocumentation(String d) {
        documentation = d == null ? "" : d;
        changed();
    }

    public Properties getMetadata() { return metadata; }

    /** Tells the listeners of the source ontology that this object changed. */
    protected void changed() {
        if (source != null) source.fireChange(this);
    }

    public String toString() { return indexString(); }

    static int split(String uri) {
        int i = uri.lastIndexOf('#');
        if (i < 0) i = uri.lastIndexOf('/');
        return i + 1;
    }
}
