package uk.ac.calvidor.cs.img.owl.model;

/**
 * The top class: every individual belongs to it.
 */
public interface Thing extends OWLObject {
}
