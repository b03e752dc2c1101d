/*
 * Holds the individuals of a one-of class in a DList. The DList constructor keeps the caller's
 * list object itself; the array and iterator forms copy the elements into a fresh list.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;

import java.util.Iterator;

/** The class of exactly the listed individuals (one-of). */
public class SetExpression extends ClassExpression {
    private DList individuals;

    public SetExpression(DList inds) { individuals = inds; }

    public SetExpression(Individual[] inds) {
        setIndividuals(inds);
    }

    public SetExpression(Iterator inds) {
        individuals = new DList();
        while (inds.hasNext()) individuals.add(inds.next());
    }

    public DList getIndividuals() { return individuals; }

    public void setIndividuals(Individual[] inds) {
        individuals = new DList();
        for (int i = 0; i < inds.length; i++) individuals.add(inds[i]);
    }

    public void accept(ExpressionVisitor v) { v.visitSetExpression(this); }
}
