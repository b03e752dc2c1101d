/*
 * Checks that CDRefutationProver2, working over linear constraints with BigFraction coefficients
 * and deciding them by Gaussian elimination, refutes a clause set that resolution alone cannot
 * refute. The prover is configured first with the constraint map, the literal ordering and the
 * constraint prover, and the clauses are added after that.
 */
package de.tornerex.lat.letheCD

import java.io.File

import org.apache.commons.math3.fraction.BigFraction
import org.junit.Assert._
import org.junit.Test

import de.tornerex.lat.cd_reasoning.linearConstraints.{GaussianEliminationProver, GaussianEliminationReasoner}
import de.tornerex.lat.data.cdGeneral.CDDefaultContradictionGenerator
import de.tornerex.lat.data.extendedDataStructure.parser.ExtendedOntologyParser
import de.tornerex.lat.data.linearConstraints.LinearConstraint
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.{BaseConcept, Individual}
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.extended.ExtendedABoxClause
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.{ConceptClause, ConceptLiteral}

class CDRefutationProver2Test {

  /** Order ⊑ OneShot (shots = 1), Order ⊑ LittleWater (water = 15), refuting Order(a), ¬Ristretto(a) */
  @Test def refutesThroughConstraintsRegisteredWhileSaturating(): Unit = {
    val dir = "001_tornerex/src/test/resources/simple/cd1/coffee/"
    val ns = "http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/"
    // The parsed ontology's constraintMap links OWL classes to the concrete-domain constraints
    // read from these two files.
    val ontology = ExtendedOntologyParser.bigParse(new File(dir + "coffee.owl"), new File(dir + "coffee.txt"))
    val ordering = ConceptLiteral.defaultOrdering
    // A literal's concept name is the full IRI, ns followed by the local name, so it matches the
    // keys built from getIRI below.
    def lit(polarity: Boolean, name: String) = ConceptLiteral(polarity, BaseConcept(ns + name))
    def clause(ls: ConceptLiteral*) = new ConceptClause(ls, ordering)

    val prover = new CDRefutationProver2[LinearConstraint[BigFraction]](CDDefaultContradictionGenerator.defaultLCBF())
    // The keys are turned from OWL classes into BaseConcepts of their IRI strings, the same form
    // lit builds, so the prover can find each literal's constraints.
    prover.setCDMap(ontology.constraintMap.map { case (c, cd) => BaseConcept(c.getIRI.toString) -> cd })
    prover.setLiteralOrdering(ordering)
    prover.setCDProver(new GaussianEliminationProver(new GaussianEliminationReasoner))
    prover.newClause(clause(lit(false, "Order"), lit(true, "OneShot")))
    prover.newClause(clause(lit(false, "Order"), lit(true, "LittleWater")))
    // ABox facts are ConceptClauses wrapped with the individual a.
    prover.newClause(new ExtendedABoxClause(Individual("a"), clause(lit(true, "Order"))))
    prover.newClause(new ExtendedABoxClause(Individual("a"), clause(lit(false, "Ristretto"))))
    // reason() returns true when it derives a refutation.
    assertTrue(prover.reason())
  }
}
