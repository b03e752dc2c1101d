package de.tornerex.lat.cd_reasoning.linearConstraints;

import de.tornerex.lat.cd_reasoning.CDReasonerWithStatistics;
import de.tornerex.lat.data.cdGeneral.CDDefaultContradictionGenerator;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.owlapi.model.OWLDataProperty;

import scala.collection.JavaConverters;

/**
 * Satisfiability and implication of linear equations over the rationals by Gaussian elimination
 * into reduced row echelon form. A system is unsatisfiable iff a row reduces to 0 = c with c ≠ 0;
 * a consistent system implies an equation iff the equation reduces to 0 = 0 by the rows.
 */
public class GaussianEliminationReasoner extends CDReasonerWithStatistics<LinearConstraint<BigFraction>> {

    /** A row Σ coefficients·x = rhs; a pivot row has coefficient 1 at its pivot. */
    public static class Row {
        public final Map<OWLDataProperty, BigFraction> coefficients = new TreeMap<>(Comparator.comparing(Object::toString));
        public BigFraction rhs;
        public OWLDataProperty pivot;

        Row(LinearConstraint<BigFraction> c) {
            JavaConverters.mapAsJavaMap(c.lhs()).forEach((k, v) -> {
                if (!v.equals(BigFraction.ZERO))
                    coefficients.put(k, v);
            });
            rhs = c.rhs();
        }

        /** this := this - factor·other. */
        void subtract(BigFraction factor, Row other) {
            other.coefficients.forEach((k, v) -> {
                BigFraction n = coefficients.getOrDefault(k, BigFraction.ZERO).subtract(factor.multiply(v));
                if (n.equals(BigFraction.ZERO))
                    coefficients.remove(k);
                else
                    coefficients.put(k, n);
            });
            rhs = rhs.subtract(factor.multiply(other.rhs));
        }

        /** Eliminates the pivots of the rows from this row. */
        void reduce(List<Row> rows) {
            for (Row b : rows) {
                BigFraction c = coefficients.get(b.pivot);
                if (c != null)
                    subtract(c, b);
            }
        }
    }

    /** The rows in reduced row echelon form; null if the system is unsatisfiable. */
    public List<Row> eliminate(List<LinearConstraint<BigFraction>> constraints) {
        List<Row> rows = new ArrayList<>();
        for (LinearConstraint<BigFraction> c : constraints) {
            Row r = new Row(c);
            r.reduce(rows);
            if (r.coefficients.isEmpty()) {
                if (!r.rhs.equals(BigFraction.ZERO))
                    return null;
                continue;
            }
            r.pivot = r.coefficients.keySet().iterator().next();
            BigFraction p = r.coefficients.get(r.pivot);
            r.coefficients.replaceAll((k, v) -> v.divide(p));
            r.rhs = r.rhs.divide(p);
            for (Row b : rows) {
                BigFraction c2 = b.coefficients.get(r.pivot);
                if (c2 != null)
                    b.subtract(c2, r);
            }
            rows.add(r);
        }
        return rows;
    }

    @Override
    protected boolean consistent(List<LinearConstraint<BigFraction>> constraints) {
        return eliminate(constraints) != null;
    }

    @Override
    protected boolean implied(List<LinearConstraint<BigFraction>> premises, LinearConstraint<BigFraction> conclusion) {
        List<Row> rows = eliminate(premises);
        if (rows == null)
            return true;
        Row r = new Row(conclusion);
        r.reduce(rows);
        return r.coefficients.isEmpty() && r.rhs.equals(BigFraction.ZERO);
    }

    @Override
    protected ConcreteDomainName getConcreteDomainName() {
        return ConcreteDomainName.LinearConstraints;
    }

    @Override
    public LinearConstraint<BigFraction> contradiction() {
        return CDDefaultContradictionGenerator.defaultLCBF();
    }
}
