package uk.ac.calvidor.cs.img.oil.data;

/**
 * An expression that denotes a class.
 */
public abstract class ClassExpression implements Expression {
}
