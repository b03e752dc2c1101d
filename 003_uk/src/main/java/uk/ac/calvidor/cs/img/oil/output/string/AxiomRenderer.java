/*
 * Renders covering, disjointness and equivalence axioms as one-line text by visiting each axiom
 * and passing every class expression it holds to one shared ExpressionRenderer. Text builds up in
 * a buffer across visits, with no separator between axioms, until reset() replaces the buffer.
 * getString() returns everything appended so far.
 */
package uk.ac.calvidor.cs.img.oil.output.string;

import com.objectspace.jgl.DListIterator;

import uk.ac.calvidor.cs.img.oil.data.AxiomVisitor;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.ListWrapper;

public class AxiomRenderer implements AxiomVisitor {
  private StringBuffer buffer;
  private ExpressionRenderer expressionRenderer;

  public AxiomRenderer() {
    buffer=new StringBuffer();
    expressionRenderer=new ExpressionRenderer();
    // Depth 1 keeps axiom text shallow: compound sub-expressions reached after the renderer has
    // lowered its level print as "..." instead of being expanded.
    expressionRenderer.setLevels(1);
  }

  public String getString() {
    return buffer.toString();
  }

  public void reset() {
    buffer=new StringBuffer();
  }

  public void visitCovering(Covering covering) {
    ListWrapper covs;
    ClassExpression ce;
    DListIterator it;
    
    // A null coveree yields only this marker; no coverers are written.
    if (covering.getCoveree()==null) 
      buffer.append("Null subject!!");
    else {
      buffer.append("SubClass ");
  
      // The shared renderer must be cleared before each expression, otherwise getString() would
      // return the previous operand's text again.
      expressionRenderer.reset();
      covering.getCoveree().accept(expressionRenderer);
      buffer.append(expressionRenderer.getString());
      buffer.append(" of (");

      covs=covering.getCoverers();
      it=covs.begin();
      while (!it.atEnd()) {
        ce=(ClassExpression)(it.get());
        
        expressionRenderer.reset();
        ce.accept(expressionRenderer);
        buffer.append(expressionRenderer.getString());
        
        it.advance();
        
        // The separator goes only between items, so coveree A with coverers B and C reads
        // "SubClass A of (B : C)", and an empty list gives "()".
        if (!it.atEnd())
          buffer.append(" : ");
      }

      buffer.append(")");
    }
  }

  public void visitDisjoint(Disjoint disjoint) {
    ListWrapper disjs;
    ClassExpression ce;
    DListIterator it;

    // Same loop shape as coverings, with " | " between disjuncts, e.g. "Disjoint (A | B)".
    buffer.append("Disjoint (");

    disjs=disjoint.getDisjuncts();
    it=disjs.begin();
    while (!it.atEnd()) {
      ce=(ClassExpression)(it.get());
  
      expressionRenderer.reset();
      ce.accept(expressionRenderer);
      buffer.append(expressionRenderer.getString());

      it.advance();
      
      if (!it.atEnd())
        buffer.append(" | ");
    }

    buffer.append(")");
  }

  public void visitEquivalence(Equivalence equivalence) {
    ListWrapper eqs;
    ClassExpression ce;
    DListIterator it;
    
    buffer.append("SameClass (");
    
    eqs=equivalence.getEquivalents();
    it=eqs.begin();

    while (!it.atEnd()) {
      ce=(ClassExpression)(it.get());
     
      expressionRenderer.reset();
      ce.accept(expressionRenderer);
      buffer.append(expressionRenderer.getString());
      
      it.advance();
      
      if (!it.atEnd())
        buffer.append(" == ");
    }

    buffer.append(")");
  }

}
