package uk.ac.calvidor.cs.img.oil.data;

/**
 * One visit method per kind of expression. Visitors that never meet a bare individual need not
 * define visitIndividual.
 */
public interface ExpressionVisitor {
    void visitNothing(Nothing o);
    void visitCardinality(Cardinality o);
    void visitClassName(ClassName o);
    void visitConjunction(Conjunction o);
    void visitDisjunction(Disjunction o);
    void visitFrameDescription(FrameDescription o);
    void visitHasClass(HasClass o);
    default void visitIndividual(Individual o) { }
    void visitNegation(Negation o);
    void visitSetExpression(SetExpression o);
    void visitThing(Thing o);
    void visitToClass(ToClass o);
    void visitDatatype(Datatype o);
}
