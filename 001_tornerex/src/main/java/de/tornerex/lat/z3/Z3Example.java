/*
 * JUnit tests that build Z3 expressions by hand and compare their printed form with what
 * Z3Translator produces for the same constraint. The last test runs Z3CDReasoner on a small
 * implication. Each test makes its own Z3Translator and so its own Z3 context. The string
 * assertions rely on the hand-made constant names such as "<x>" printing the same as the
 * translator's names for properties with IRI "x".
 */
package de.tornerex.lat.z3;

import com.microsoft.z3.ArithExpr;
import com.microsoft.z3.BoolExpr;
import com.microsoft.z3.Context;
import com.microsoft.z3.RealExpr;
import com.microsoft.z3.RealSort;
import com.microsoft.z3.Solver;

import de.tornerex.lat.data.cdGeneral.ReasoningTaskTracker;
import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.tools.Tools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.math3.fraction.BigFraction;
import org.junit.Assert;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;

public class Z3Example {

  @Test
  public void exampleLE() {
    Z3Translator t = new Z3Translator();
    Context ctx = t.getCtx();
    RealExpr x = ctx.mkRealConst("<x>");
    RealExpr y = ctx.mkRealConst("<y>");
    RealExpr z = ctx.mkRealConst("<z>");

    // The coefficients -1/2, 2 and 2 match map m, and the summands are built in x, y, z order
    // because the translator sorts its summands by property name before adding them.
    ArithExpr<RealSort> minHalfX = ctx.mkMul(ctx.mkReal(-1, 2), x);
    ArithExpr<RealSort> twoY = ctx.mkMul(ctx.mkReal(2), y);
    ArithExpr<RealSort> twoZ = ctx.mkMul(ctx.mkReal(2), z);
    ArithExpr<RealSort> addAll = ctx.mkAdd(minHalfX, twoY, twoZ);

    // The constant 0 is the first argument because linearConstraintAsZ3 puts the right-hand side
    // on the left of mkEq.
    BoolExpr eq = ctx.mkEq(ctx.mkReal(0), addAll);
    BoolExpr xEq = ctx.mkEq(ctx.mkReal(0), x);
    // Requiring x != 0 forces a nonzero model: with 0 = -x/2 + 2y + 2z that means y + z = x/4, for
    // example x = 4 and y + z = 1.
    BoolExpr not = ctx.mkNot(xEq);
    Solver s = t.getLCSolver();
    s.add(not);

    OWLDataFactory factory = OWLManager.getOWLDataFactory();
    Map<OWLDataProperty, BigFraction> m = new HashMap<>();
    m.put(factory.getOWLDataProperty(IRI.create("y")), new BigFraction(2));
    m.put(factory.getOWLDataProperty(IRI.create("x")), new BigFraction(-1, 2));
    m.put(factory.getOWLDataProperty(IRI.create("z")), new BigFraction(2));

    LinearConstraint<BigFraction> lc = new LinearConstraint<>(Tools.toScalaImmutableMap(m), new
            BigFraction(0));

    BoolExpr z3LC = t.linearConstraintAsZ3(lc);

    System.out.println(eq);
    System.out.println(z3LC);
    Assert.assertEquals(eq.toString(), z3LC.toString());
    s.add(z3LC);

    System.out.println(s.check());
    // A model can be read only after check has returned SATISFIABLE, which holds for these two
    // constraints.
    System.out.println(s.getModel());
    System.out.println(s.getModel().getConstInterp(x));

  }

  @Test
  public void exampleQG() {
    Z3Translator t = new Z3Translator();
    Context ctx = t.getCtx();
    RealExpr x = ctx.mkRealConst("<x>");
    RealExpr y = ctx.mkRealConst("<y>");

    // This is strict x > 11, the form cd2GreaterThanAsZ3 gives for a bound of 11.
    BoolExpr xGreaterEqZero = ctx.mkGt(x, ctx.mkReal(11));

    // CD2Sum(y, 1, x) becomes y + 1 = x: the first property plus the difference on the left, the
    // second property on the right.
    BoolExpr yPlusOneEqX = ctx.mkEq(ctx.mkAdd(y, ctx.mkReal(1)), x);

    Solver s = t.getQGSolver();

    OWLDataFactory factory = OWLManager.getOWLDataFactory();
    CD2GreaterThan p1 = new CD2GreaterThan(factory.getOWLDataProperty(IRI.create("x")), 11d);
    CD2Sum p2 = new CD2Sum(factory.getOWLDataProperty(IRI.create("y")), 1d, factory.getOWLDataProperty(IRI.create("x")));

    BoolExpr gZ3 = t.qGAsZ3(p1);
    BoolExpr sumZ3 = t.qGAsZ3(p2);

    // Only the hand-built expressions go to the solver; the translated ones are only compared as
    // strings.
    s.add(yPlusOneEqX);
    s.add(xGreaterEqZero);

    System.out.println(s.check());
    System.out.println(s.getModel());
    Assert.assertEquals(gZ3.toString(), xGreaterEqZero.toString());
    Assert.assertEquals(sumZ3.toString(), yPlusOneEqX.toString());
  }

  @Test
  public void testImplication1() {
    OWLDataFactory factory = OWLManager.getOWLDataFactory();
    Map<OWLDataProperty, BigFraction> m1 = new HashMap<>();
    m1.put(factory.getOWLDataProperty(IRI.create("w")), new BigFraction(3));
    m1.put(factory.getOWLDataProperty(IRI.create("u")), new BigFraction(2));

    Map<OWLDataProperty, BigFraction> m2 = new HashMap<>();
    m2.put(factory.getOWLDataProperty(IRI.create("u")), new BigFraction(3));
    m2.put(factory.getOWLDataProperty(IRI.create("v")), new BigFraction(3));

    Map<OWLDataProperty, BigFraction> m3 = new HashMap<>();
    m3.put(factory.getOWLDataProperty(IRI.create("w")), new BigFraction(3));
    m3.put(factory.getOWLDataProperty(IRI.create("u")), new BigFraction(-3));
    m3.put(factory.getOWLDataProperty(IRI.create("v")), new BigFraction(-5));

    // c1 is 3w + 2u = 5, c2 is 3u + 3v = 3 and c3 is 3w - 3u - 5v = 0.
    LinearConstraint<BigFraction> c1 = new LinearConstraint<>(Tools.toScalaImmutableMap(m1),
            new BigFraction(5));
    LinearConstraint<BigFraction> c2 = new LinearConstraint<>(Tools.toScalaImmutableMap(m2),
            new BigFraction(3));

    LinearConstraint<BigFraction> c3 = new LinearConstraint<>(Tools.toScalaImmutableMap(m3),
            new BigFraction(0));

    Z3CDReasoner r = new Z3CDReasoner(ConcreteDomainName.LinearConstraints);

    // isSatisfiable is the negation of isImplied with no conclusion, so this line and the next
    // assert the same fact.
    Assert.assertTrue(r.isSatisfiable(Arrays.asList(c1, c2), new ReasoningTaskTracker()));
    Assert.assertFalse(r.isImplied(Arrays.asList(c1, c2), Optional.empty(), new ReasoningTaskTracker()));
    // From c1, 3w = 5 - 2u, and from c2, v = 1 - u, so c3 becomes 5 - 2u - 3u - 5 + 5u = 0 for
    // every u. That makes c1 and c2 together with not c3 unsatisfiable.
    Assert.assertTrue(r.isImplied(Arrays.asList(c1, c2), Optional.of(c3), new ReasoningTaskTracker()));
  }

}
