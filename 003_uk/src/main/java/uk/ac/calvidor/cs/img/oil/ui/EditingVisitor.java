/*
 * Turns an edit request into a call on the owning panel's editors. Each visit method picks an
 * editor for the kind of expression visited, stores what the editor returns in result, then
 * redraws the panel. Callers run accept on an expression with this visitor and then read result().
 * The sensitive flag selects kind-specific pickers and the frame editor; with it off, almost every
 * kind goes to the generic editExpression.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class EditingVisitor implements ExpressionVisitor 
{
    private OilEdPanel panel;
    private Expression result;
    /**
     * When true, class names get a class picker, enumerations get an individual picker and
     * restrictions get the frame editor; datatypes use editDatatype in either mode.
     */
    private boolean sensitive;

    public EditingVisitor(OilEdPanel p, boolean s)
    {
	sensitive = s;
	panel = p;
    }

    public EditingVisitor(OilEdPanel p)
    {
	this(p,true);
    }

    /**
     * Null until one of the visit methods has run.
     */
    public Expression result()
	{ return result; }
    
    public void visitNothing(Nothing o) 
    {
	result = panel.editExpression(o);
	panel.redraw();
    }

    /**
     * A bare restriction is wrapped in a new FrameDescription that holds only it, so in both modes
     * the result is a frame description rather than the cardinality itself.
     */
    public void visitCardinality(Cardinality o)
    {
	FrameDescription fd = new FrameDescription();
	fd.addRestriction(o);
	if (sensitive)
	    result = panel.editFrame(fd); 
	else
	    result = panel.editExpression(fd); 
	panel.redraw();
    }

    public void visitClassName(ClassName o)
    {
	if (sensitive)
	{
	    uk.ac.calvidor.cs.img.oil.data.Class
		cl = panel.pickClass(o.getOilClass());
	    // A null pick is treated as a cancel, and the original name is kept.
	    if (cl != null)
		result = new ClassName(cl);
	    else
		result = o;
	} 
	else
	    result = panel.editExpression(o);
	panel.redraw();
    }

    public void visitConjunction(Conjunction o)
    {
	result = panel.editExpression(o);
	panel.redraw();
    }

    public void visitDisjunction(Disjunction o)
    {
	result = panel.editExpression(o);
	panel.redraw();
    }

    public void visitFrameDescription(FrameDescription o)
    {
	if (sensitive)
	    result = panel.editFrame(o); 
	else
	    result = panel.editExpression(o); 
	panel.redraw();
    }

    public void visitHasClass(HasClass o)
    {
	FrameDescription fd = new FrameDescription();
	fd.addRestriction(o);
	if (sensitive)
	    result = panel.editFrame(fd); 
	else
	    result = panel.editExpression(fd); 
	panel.redraw();
    }

    public void visitNegation(Negation o)
    {
	result = panel.editExpression(o);
	panel.redraw();
    }

    public void visitSetExpression(SetExpression o)
    {
	if (sensitive)
	{
	    // The individuals are copied from the DList into an array in list order, because
	    // pickIndividuals takes an array; for example, a list of three fills an array of length
	    // three.
	    DList inds = o.getIndividuals();
	    Individual[] is = new Individual[inds.size()];
	    DListIterator indIt = inds.begin();
	    int i=0;
	    while (!indIt.atEnd())
	    {
		is[i] = (Individual) indIt.get();
		i++;
		indIt.advance();
	    }
	    Individual[]  newInds = panel.pickIndividuals(is);
	    if (newInds != null)
		result = new SetExpression(newInds);
	    else
		result = o;
	} 
	else
	    result = panel.editExpression(o);
	panel.redraw();
    }

    public void visitThing(Thing o)
    {
	result = panel.editExpression(o);
	panel.redraw();
    }

    public void visitToClass(ToClass o)
    {
	FrameDescription fd = new FrameDescription();
	fd.addRestriction(o);
	if (sensitive)
	    result = panel.editFrame(fd); 
	else
	    result = panel.editExpression(fd); 
	panel.redraw();
    }

    public void visitDatatype(Datatype o)
    {
        result=panel.editDatatype(o);
        panel.redraw();
    }
}
