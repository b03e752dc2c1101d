package uk.ac.calvidor.cs.img.owl.model;

/**
 * The bottom class: no individual belongs to it.
 */
public interface Nothing extends OWLObject {
}
