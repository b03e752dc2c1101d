/*
 * A Swing list model kept in step with a ListWrapper. Each overridden mutator applies the same
 * change first to the Swing element list and then to the wrapper, at the same index or for the
 * same object. setList swaps in a new wrapper and reloads the visible elements from it.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import javax.swing.DefaultListModel;

import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.SimpleListWrapper;

public class ExpressionListModel extends DefaultListModel
{
    private ListWrapper expressions;

    public ExpressionListModel()
    {
        expressions=new SimpleListWrapper(new DList());
    }

    public ExpressionListModel(ListWrapper lw)
    {
        setList(lw); 
    }

    public void setList(ListWrapper lw)
    {
	expressions = lw;
	// Calls the superclass methods directly, so reloading neither clears the new wrapper nor
	// appends each element back into it.
	super.removeAllElements();
	DListIterator it = lw.begin();
	while (!(it.atEnd()))
	{
	    try
	    {
		Expression ce=(Expression) it.get();
		super.addElement(ce);
	    }
	    catch (ClassCastException e){}
	    it.advance();
	}
    }

    public void add(int index, Object element)
    {
        super.add(index, element);
        expressions.insert
	    (index, element);
    }

    public void addElement(Object element)
    {
        super.addElement(element);
        expressions.add(element);
    }

    public void removeAllElements()
    {
        super.removeAllElements();
        expressions.clear();
    }

    public boolean removeElement(Object obj)
    {
        // The wrapper is touched only when the Swing side actually held the object.
        boolean res=super.removeElement(obj);
        if (res)
            expressions.remove(obj);
        return res;
    }

    public void removeElementAt(int index)
    {
        super.removeElementAt(index);
        expressions.remove(index);
    }

    /**
     * Refused: the method prints a message on standard error, and neither list changes.
     */
    public void removeRange(int fromIndex, int toIndex)
    {
        System.err.println("Attempt to remove range from an expression list. \n"+
	    " This is not permitted!");
    }

    public Object set(int index, Object element)
    {
        Object result=super.set(index,element);
        expressions.put(index, element);
        return result;
    }

    public void setElementAt(Object obj, int index)
    {
        super.setElementAt(obj,index);
        expressions.put(index, obj);
    }

    public ListWrapper getExpressions()
    {
        return expressions;
    }
}
