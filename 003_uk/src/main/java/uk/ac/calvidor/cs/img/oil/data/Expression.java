package uk.ac.calvidor.cs.img.oil.data;

/**
 * Anything that can stand where a class or a value is expected: class expressions, individuals
 * and datatypes.
 */
public interface Expression {
    void accept(ExpressionVisitor v);
}
