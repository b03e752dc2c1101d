package de.tornerex.lat.z3;

import com.microsoft.z3.ArithExpr;
import com.microsoft.z3.BoolExpr;
import com.microsoft.z3.Context;
import com.microsoft.z3.RatNum;
import com.microsoft.z3.RealSort;
import com.microsoft.z3.Solver;

import de.tornerex.lat.data.concreteDomain2.CD2Equal;
import de.tornerex.lat.data.concreteDomain2.CD2GreaterThan;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.concreteDomain2.CD2Sum;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.owlapi.model.OWLDataProperty;

import scala.collection.JavaConverters;
import scala.collection.immutable.Map;

/**
 * Translate Linear Constraints and QG constraints to Z3 objects.
 */
public class Z3Translator {

  public Context getCtx() {
    return ctx;
  }

  private final Context ctx;

  public Z3Translator() {
    ctx = getContext();
  }

  public BoolExpr qGAsZ3(CD2Predicate p) {
    if (p instanceof CD2GreaterThan) {
      return cd2GreaterThanAsZ3((CD2GreaterThan) p);
    } else if (p instanceof CD2Equal) {
      return CD2EqualAsZ3((CD2Equal) p);
    } else {
      // Any predicate that is neither a greater-than nor an equal is cast to CD2Sum.
      return CD2SumAsZ3((CD2Sum) p);
    }
  }

  /**
   * Example: 1 + y = x
   */
  private BoolExpr CD2SumAsZ3(CD2Sum p) {
    return ctx.mkEq(ctx.mkAdd(ctx.mkRealConst(p.property1().toString()), real(p.diff())),
            ctx.mkRealConst(p.property2().toString()));
  }

  /**
   * Example: y = 2
   */
  private BoolExpr CD2EqualAsZ3(CD2Equal p) {
    return ctx.mkEq(ctx.mkRealConst(p.property().toString()), real(p.value()));
  }

  /**
   * Example: x > 5
   */
  private BoolExpr cd2GreaterThanAsZ3(CD2GreaterThan p) {
    return ctx.mkGt(ctx.mkRealConst(p.property().toString()), real(p.bound()));
  }

  /** The number as written (2.5, not 2), as an exact Z3 rational. */
  private RatNum real(double value) {
    return ctx.mkReal(BigDecimal.valueOf(value).toPlainString());
  }

  /** Numerator over denominator as an exact Z3 rational, so values of any size keep their value. */
  private RatNum real(BigFraction value) {
    return ctx.mkReal(value.getNumerator() + "/" + value.getDenominator());
  }

  /**
   * Example: 0 = x + 50y + 2z
   */
  public BoolExpr linearConstraintAsZ3(LinearConstraint<BigFraction> lc) {
    ArithExpr<RealSort>[] expressions = toExpressions(lc.lhs());

    return ctx.mkEq(
            real(lc.rhs()),
            ctx.mkAdd(expressions));
  }

  /**
   * Example: x + 50y + 2z (summands sorted by property name)
   */
  @SuppressWarnings("unchecked")
  private ArithExpr<RealSort>[] toExpressions(Map<OWLDataProperty, BigFraction> lhs) {
    List<ArithExpr<RealSort>> res = new ArrayList<>();

    java.util.Map<OWLDataProperty, BigFraction> javaMap = JavaConverters.mapAsJavaMap(lhs);

    // Sorting by name fixes the order of summands, so equal constraints give identical Z3 terms
    // and strings.
    javaMap.keySet().stream()
            .sorted(Comparator.comparing(Object::toString))
            .forEach(key -> res.add(ctx.mkMul(
                    real(javaMap.get(key)),
                    ctx.mkRealConst(key.toString()))));

    // An empty left-hand side becomes the sum 0, so mkAdd always gets at least one argument.
    if (res.isEmpty()) {
      res.add(ctx.mkReal(0));
    }

    return res.toArray(new ArithExpr[res.size()]);
  }

  /**
   * Loads also the necessary z3 libraries.
   *
   * On Linux it loads the libraries with the suffix .so, on Windows those with the suffix .dll,
   * otherwise those with the suffix .dylib, from the z3Lib directory in the working directory.
   */
  private Context getContext() {
    String z3LibName = "libz3";
    String z3JavaLibName = "libz3java";

    // This stops the Z3 bindings from loading their own native libraries; both are loaded
    // explicitly from z3Lib below.
    System.setProperty("z3.skipLibraryLoad", "true");
    String osName = System.getProperty("os.name").toLowerCase();
    boolean isMacOs = osName.contains("mac");
    boolean isWindows = osName.contains("win");

    // Windows gets the .dll names and macOS the .dylib names.
    if (!isWindows && !isMacOs) {
      z3LibName = z3LibName + ".so";
      z3JavaLibName = z3JavaLibName + ".so";
    } else if (isWindows) {
      z3LibName = z3LibName + ".dll";
      z3JavaLibName = z3JavaLibName + ".dll";
    } else {
      z3LibName = z3LibName + ".dylib";
      z3JavaLibName = z3JavaLibName + ".dylib";
    }

    // libz3 is loaded before libz3java because the Java binding library depends on it.
    System.load(System.getProperty("user.dir") + File.separator + "z3Lib" + File.separator +
            z3LibName);

    System.load(System.getProperty("user.dir") + File.separator + "z3Lib" + File.separator +
            z3JavaLibName);

    HashMap<String, String> cfg = new HashMap<>();
    // Model generation is enabled so that getModel can be called after a satisfiable check.
    cfg.put("model", "true");

    return new Context(cfg);
  }

  public BoolExpr negateLinearConstraintAsZ3(LinearConstraint<BigFraction> conclusion) {
    return ctx.mkNot(linearConstraintAsZ3(conclusion));
  }

  public BoolExpr negateQGAsZ3(CD2Predicate conclusion) {
    return ctx.mkNot(qGAsZ3(conclusion));
  }

  public Solver getLCSolver() {
    // Quantifier-free linear real arithmetic, which covers weighted sums equal to a constant.
    return ctx.mkSolver("QF_LRA");
  }

  public Solver getQGSolver() {
    // Quantifier-free real difference logic, which covers x > c, x = c and y + c = x.
    return ctx.mkSolver("QF_RDL");
  }
}
