/*
 * Callback interface that receives an OntologyChangeEvent describing a change to an ontology.
 */
package uk.ac.calvidor.cs.img.oil.data;

public interface OntologyChangeListener {
    void ontologyChanged(OntologyChangeEvent evt);
}
