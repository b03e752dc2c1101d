/*
 * A class frame: super-class expressions and restrictions held in two wrapped lists, visited as a
 * single frame description.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;

/**
 * A conjunction of super classes and restrictions (a class frame).
 */
public class FrameDescription extends ClassExpression {
    /**
     * These fields are protected and not final because ClassDefinition's constructor replaces
     * superClasses with a wrapper that keeps its owner's supers in step.
     */
    protected ListWrapper superClasses = new SimpleListWrapper(new DList());
    protected ListWrapper restrictions = new SimpleListWrapper(new DList());

    public ListWrapper getSuperClasses() { return superClasses; }
    public ListWrapper getRestrictions() { return restrictions; }

    public void addSuperClass(ClassExpression ce) { superClasses.add(ce); }
    public void addRestriction(Restriction r) { restrictions.add(r); }

    public void accept(ExpressionVisitor v) { v.visitFrameDescription(this); }
}
