package uk.ac.calvidor.cs.img.oil.data;

/** The namespace part of a name's URI, up to and including the '#'. */
public class Namespace {
    private String uri;

    public Namespace(String uri) { this.uri = uri; }

    public String getURI() { return uri; }

    public boolean equals(Object o) { return o instanceof Namespace && ((Namespace) o).uri.equals(uri); }
    public int hashCode() { return uri.hashCode(); }
    public String toString() { return uri; }
}
