/*
 * Maps each kind of expression to the icon drawn for it. The caller resets the selector, lets an
 * expression accept it, and then reads the choice from getIcon. Each visit method only overwrites
 * the single stored icon, so one instance can serve many expressions as long as each result is
 * read before the next visit.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import javax.swing.Icon;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

/**
 * Visitor that picks the icon matching the kind of expression
 * visited; the choice is returned by getIcon().
 */
public class ExpressionIconSelector 
    implements ExpressionVisitor 
{
    private Icon icon=null;

    /**
     * Clears the stored choice, so getIcon returns null until another expression is visited.
     */
    public void reset()
    {
        icon=null;
    }

    /**
     * Returns the icon set by the latest visit, or null after construction or reset.
     */
    public Icon getIcon()
    {
	return icon;
    }
    
    public void visitNothing(Nothing o)
    {
	icon=OilEdIcons.nothingIcon;
    }
    
    /**
     * Cardinality restrictions and individuals share the generic expression icon, while has-class
     * and to-class restrictions each have an icon of their own.
     */
    public void visitCardinality(Cardinality o)
    {
        icon=OilEdIcons.exprIcon;
    }
    
    public void visitClassName(ClassName o)
    {
        icon=OilEdIcons.classIcon;
    }
    
    public void visitConjunction(Conjunction o)
    {
        icon=OilEdIcons.andIcon;
    }
    
    public void visitDisjunction(Disjunction o)
    { 
        icon=OilEdIcons.orIcon;
    }
    
    public void visitFrameDescription(FrameDescription o)
    { 
        icon=OilEdIcons.frameIcon;
    }
    
    public void visitHasClass(HasClass o)
    {
        icon=OilEdIcons.hasClassIcon;
    }
    
    public void visitIndividual(Individual o)
    {
        icon=OilEdIcons.exprIcon;
    }
    
    public void visitNegation(Negation o)
    {
        icon=OilEdIcons.notIcon;
    }
    
    public void visitSetExpression(SetExpression o)
    {
        icon=OilEdIcons.setIcon;
    }
    
    public void visitThing(Thing o)
    {
	icon=OilEdIcons.thingIcon;
    }
    
    public void visitToClass(ToClass o)
    {
        icon=OilEdIcons.toClassIcon;
    }
    
    public void visitDatatype(Datatype o)
    { 
        icon=OilEdIcons.datatypeIcon;
    }
    
}
