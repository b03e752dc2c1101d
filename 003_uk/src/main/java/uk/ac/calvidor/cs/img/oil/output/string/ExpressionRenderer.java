/*
 * Builds text for class expressions by double dispatch: each visit method appends its piece to one
 * buffer and calls accept on sub-expressions, which re-enters this visitor. A levels counter
 * bounds depth. Cardinality, conjunction, disjunction, frame, has-class and to-class print "..."
 * once it is below 1, and they lower it around their children and raise it again afterwards. After
 * a visit completes normally, the value is therefore unchanged. Names, individuals, thing,
 * nothing, datatypes, negations and one-of sets are written at any depth.
 */
package uk.ac.calvidor.cs.img.oil.output.string;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.ExpressionVisitor;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;

public class ExpressionRenderer implements ExpressionVisitor {
  private StringBuffer buffer;

  /**
   * Square brackets wrap property restrictions, braces wrap frame descriptions, and the separator
   * goes between frame members.
   */
  private static String leftConstraint="[";
  private static String rightConstraint="]";
  private static String leftFrame="{";
  private static String rightFrame="}";
  private static String separateFrame=" , ";

  // Remaining nesting depth; deeper sub-expressions are rendered as "..."
  private int levels;

  public ExpressionRenderer() {
    buffer=new StringBuffer();
    levels=1;
  }

  /**
   * Leaves levels untouched, so a depth set once through setLevels holds for every later
   * expression.
   */
  public void reset() {
    buffer=new StringBuffer();
  }

  public void setLevels(int lev) {
    levels=lev;
  }

  public String getString() {
    return buffer.toString();
  }

  public void visitNothing(Nothing nothing) {
    buffer.append("nothing");
  }

  public void visitCardinality(Cardinality cardinality) {
    if (levels<1) buffer.append("...");
    else {
      Expression filler;
  
      buffer.append(leftConstraint+cardinality.getProperty().indexString()+" ");
    
      // The flags are tested in this order; if none holds, no keyword is written and the value
      // follows the property directly, e.g. "[p 3]".
      if (cardinality.isMin())
        buffer.append("min ");
      else
      if (cardinality.isMax())
        buffer.append("max ");
      else
      if (cardinality.isExact())
        buffer.append("= ");
    
      buffer.append(cardinality.getVal());
    
      filler=cardinality.getFiller();
    
      // Without a filler the result is like "[p min 2]"; with one, the filler is written one level
      // deeper, so at depth 1 a compound filler shows as "...".
      if (filler!=null) {
        buffer.append(" ");
        levels--;
        filler.accept(this);
        levels++;
      }
    
      buffer.append(rightConstraint);
    }
  }
  
  public void visitClassName(ClassName className) {
    buffer.append(className.getOilClass().indexString());
  }

  public void visitConjunction(Conjunction conjunction) {
    if (levels<1) buffer.append("...");
    else {
      ClassExpression ce;
      DList ops=conjunction.getOperands();
      
      // Zero operands print "()"; a single operand is written bare, with no parentheses and no
      // depth change.
      if (ops.size()==0)
        buffer.append("()");
      else
  
      if (ops.size()==1) {
        ce=(ClassExpression)(ops.at(0));
        ce.accept(this);
      }
  
      else {
        DListIterator opIt=ops.begin();
        ce=(ClassExpression)(opIt.get());
        
        buffer.append("(");
        ce.accept(this);
        buffer.append(" and ");
        opIt.advance();
        // The level drops only after the first operand is written, so the first operand renders at
        // the current depth and the rest one level lower; named operands A, B, C give "(A and B
        // and C)".
        levels--;    
         
        while (!opIt.atEnd()) {
          ce=(ClassExpression)(opIt.get());
          ce.accept(this);
          
          opIt.advance();
          
          if (!(opIt.atEnd())) 
            buffer.append(" and ");
        }                            
        levels++;
  
        buffer.append(")");
      }
    }
  }

  public void visitDisjunction(Disjunction disjunction) {
    if (levels<1) buffer.append("...");
    else {
      ClassExpression ce;
      DList ops=disjunction.getOperands();
      
      if (ops.size()==0)
        buffer.append("()");
      else
  
      if (ops.size()==1) {
        ce=(ClassExpression)(ops.at(0));
        ce.accept(this);
      }
  
      else {
        DListIterator opIt=ops.begin();
        ce=(ClassExpression)(opIt.get());
        
        buffer.append("(");
        ce.accept(this);
        buffer.append(" or ");
        opIt.advance();
        // Mirrors the conjunction case, joining with " or ".
        levels--;
    
        while (!opIt.atEnd()) {
          ce=(ClassExpression)(opIt.get());
          ce.accept(this);
          
          opIt.advance();
          
          if (!(opIt.atEnd())) 
            buffer.append(" or ");
        }                            
        levels++;
  
        buffer.append(")");
      }
    }
  }

  public void visitFrameDescription(FrameDescription frame) {
    if (levels<1) buffer.append("...");
    else {
      buffer.append(leftFrame);
        
      ListWrapper sups=frame.getSuperClasses();
      ListWrapper properties=frame.getRestrictions();
      
      // An empty frame hits the empty statement and prints just "{}".
      if (sups.size()+properties.size()==0);
      else
      if (sups.size()+properties.size()==1) {
        ClassExpression ce;
  
        if (sups.size()==1) {
          ce=(ClassExpression)(sups.at(0));
          ce.accept(this);
        }
        else {
          ce=(ClassExpression)(properties.at(0));
          ce.accept(this);
        }
      }
      
      else {
        // Superclasses are copied first and restrictions after, which fixes the output order.
        DList supsAndProperties=new DList();
      
        DListIterator supIt=sups.begin();
        while (!supIt.atEnd()) {
          supsAndProperties.add(supIt.get());
          supIt.advance();
        }
      
        DListIterator propertyIt=properties.begin();
        while (!propertyIt.atEnd()) {
          supsAndProperties.add(propertyIt.get());
          propertyIt.advance();  
        }
       
        DListIterator ceIt=supsAndProperties.begin();
        ClassExpression ce=(ClassExpression)(ceIt.get());
        
        // Unlike conjunction and disjunction, depth is lowered before the first member, so at
        // depth 1 a superclass A plus a restriction give "{A , ...}".
        levels--;    
         
        ce.accept(this);
        buffer.append(separateFrame);
        ceIt.advance();
                                             
        while (!ceIt.atEnd()) {
          ce=(ClassExpression)(ceIt.get());
          ce.accept(this);
          
          ceIt.advance();
          
          if (!ceIt.atEnd())
            buffer.append(separateFrame);
        }                            
        levels++;
      }
  
      buffer.append(rightFrame);
    }
  }

  public void visitHasClass(HasClass hasClass) {
    if (levels<1) buffer.append("...");
    else {
      // Existential restriction "[p some F]", with the filler rendered one level deeper.
      buffer.append(leftConstraint+hasClass.getProperty().indexString()+" ");
      buffer.append("some ");
  
      levels--;
      hasClass.getFiller().accept(this);
      levels++;
      
      buffer.append(rightConstraint);
    }
  }

  public void visitIndividual(Individual individual) {
    buffer.append(individual.indexString());
  }

  public void visitNegation(Negation negation) {
    // Negation neither checks nor changes levels, so its operand renders at the same depth, e.g.
    // "(not A)".
    buffer.append("(not ");
    negation.getOperand().accept(this);
    buffer.append(")");
  }

  public void visitSetExpression(SetExpression setExpression) {
    Individual i;
    DListIterator indIt;

    // Individuals are joined by single spaces; an empty set gives "(one-of )".
    buffer.append("(one-of ");
    
    indIt=setExpression.getIndividuals().begin();
    
    while (!indIt.atEnd()) {
      i=(Individual)(indIt.get());
      
      buffer.append(i.indexString());
      
      indIt.advance();
      if (!indIt.atEnd())
        buffer.append(" ");
    }

    buffer.append(")");
  }

  public void visitThing(Thing thing) {
    buffer.append("thing");
  }

  public void visitToClass(ToClass toClass) {
    if (levels<1) buffer.append("...");
    else {
      // Universal restriction "[p only F]", handled like has-class.
      buffer.append(leftConstraint+toClass.getProperty().indexString()+" ");
      buffer.append("only ");
    
      levels--;
      toClass.getFiller().accept(this);
      levels++;
    
      buffer.append(rightConstraint);
    }
  }

  public void visitDatatype(Datatype datatype) {
    // Relies on the datatype's own toString().
    buffer.append(datatype.toString());
  }
}
