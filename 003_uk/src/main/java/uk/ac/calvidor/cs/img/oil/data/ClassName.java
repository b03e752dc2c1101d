package uk.ac.calvidor.cs.img.oil.data;

/** A named class used inside an expression. */
public class ClassName extends ClassExpression {
    private Class oilClass;

    public ClassName(Class c) { oilClass = c; }

    public Class getOilClass() { return oilClass; }

    public void accept(ExpressionVisitor v) { v.visitClassName(this); }
}
