/*
 * Receives an axiom through Axiom.accept, with one method per axiom class.
 */
package uk.ac.calvidor.cs.img.oil.data;

public interface AxiomVisitor {
    void visitCovering(Covering o);
    void visitDisjoint(Disjoint o);
    void visitEquivalence(Equivalence o);
}
