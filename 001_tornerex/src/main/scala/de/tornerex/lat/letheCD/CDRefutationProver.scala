package de.tornerex.lat.letheCD

import java.util

import de.tornerex.inf.lat.evee.proofs.tools.JustificationGeneratorHS
import de.tornerex.lat.cd_reasoning.CDProofGenerator
import de.tornerex.lat.data.cdGeneral.CDConstraint
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.BaseConcept
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.extended.ExtendedABoxClause
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.{ConceptClause, ConceptLiteral}
import uk.ac.calvidor.cs.lethe.internal.dl.refutation.RefutationProver

import scala.collection.mutable
import scala.collection.JavaConverters._

/**
 * A prover which interacts with a prover for "CD-locality" of concept names.
 *
 */
class CDRefutationProver[CD_CONSTRAINT <: CDConstraint](inconsistentCD: CD_CONSTRAINT) extends RefutationProver {
  override val SET_OF_SUPPORT: Boolean = true

  override val BACKWARD_SUBSUMPTION: Boolean = true
  override val FORWARD_SUBSUMPTION: Boolean = true

  /**
   * Whether clauses are generated from derivation structures (pinpointing) instead of justifications.
   */
  val PINPOINTING_CLAUSES = false

  /**
   * Prover for determining whether some concept names are CD-local.
   */
  var cdProver: CDProofGenerator[CD_CONSTRAINT] = null

  /**
   * A map which associates concept names with CD constraints.
   */
  var cdMap: Map[BaseConcept, CD_CONSTRAINT] = null

  /**
   * A map which associates CD constraints with concept names.
   */
  var invCDMap: mutable.MultiMap[CD_CONSTRAINT, BaseConcept] = null

  /**
   * The CDConstraints which have been activated via positive occurrences of their respective concept name.
   */
  var relevantPositiveConstraints = Set[CD_CONSTRAINT]()

  /**
   * The CDConstraints which have been activated via negative occurrences of their respective concept name.
   */
  var relevantNegativeConstraints = Set[CD_CONSTRAINT]()

  /**
   * Literals that have already been seen in so far explored portions of input clauses which overlap with CD signature.
   */
  var knownLiterals = Set[ConceptLiteral]()

  var cdJustifier: JustificationGeneratorHS[CD_CONSTRAINT, Iterable[CD_CONSTRAINT]] = null

  var pinPointingGenerator: PinPointingFormulaGenerator[CD_CONSTRAINT] = null

  override def reason(): Boolean = super.reason()

  def setCDProver(cdReasoner: CDProofGenerator[CD_CONSTRAINT]): Unit = {
    cdProver = cdReasoner
    cdJustifier = new JustificationGeneratorHS[CD_CONSTRAINT, Iterable[CD_CONSTRAINT]](
      cdProver, new JustificationGeneratorHS.Converter[CD_CONSTRAINT, Iterable[CD_CONSTRAINT]] {
        override def convert(sentences: util.Set[CD_CONSTRAINT]): Iterable[CD_CONSTRAINT] = {
          // asScala wraps the Java set as a Scala view rather than copying it.
          sentences.asScala
        }
      }
    )
  }

  override def setLiteralOrdering(ordering: Ordering[ConceptLiteral]): Unit = {
    super.setLiteralOrdering(ordering)
    if (PINPOINTING_CLAUSES) {
      pinPointingGenerator = new PinPointingFormulaGenerator[CD_CONSTRAINT](invCDMap, ordering)
    }
  }

  def setCDMap(cdMap: Map[BaseConcept, CD_CONSTRAINT]): Unit = {
    this.cdMap = cdMap
    // A MultiMap is used because several concept names may map to the same constraint.
    invCDMap = new mutable.HashMap[CD_CONSTRAINT, mutable.Set[BaseConcept]] with mutable.MultiMap[CD_CONSTRAINT, BaseConcept]
    cdMap foreach (
      entry => invCDMap.addBinding(entry._2, entry._1)
      )
    // The generator needs both invCDMap and the ordering. It is built here or in
    // setLiteralOrdering, so either setter may be called first.
    if (PINPOINTING_CLAUSES && ordering != null) {
      pinPointingGenerator = new PinPointingFormulaGenerator[CD_CONSTRAINT](invCDMap, ordering)
    }
  }

  override def validTBox(tboxClause: ConceptClause): Boolean = {
    if (super.validTBox(tboxClause)) {
      true
    } else {
      false
    }

  }

  override def processAdditionalClausesIfNeeded(aboxClause: ExtendedABoxClause): Unit = {
    super.processAdditionalClausesIfNeeded(aboxClause)

    // literals resulting from decomposing the ABox clause which have not been seen before are investigated
    selectLiteral(aboxClause) foreach (
      pair => {
        checkNegLiteral(pair._2)
        checkPosLiteral(pair._2)
      }
    )
  }

  /**
   * Investigates the first literal of the given TBox clause for CD concept names.
   *
   * @param tboxClause clause to process
   */
  override def processAdditionalClausesIfNeeded(tboxClause: ConceptClause): Unit = {
    super.processAdditionalClausesIfNeeded(tboxClause)

    // Only the first literal of the clause is examined.
    checkNegLiteral(tboxClause.literals.head)
    checkPosLiteral(tboxClause.literals.head)
  }

  /**
   * While true, both check methods skip every literal without marking it known.
   */
  var dontProcessNow = false

  def checkPosLiteral(literal: ConceptLiteral): Unit = {

    // The literal is marked known before clauses are generated, so each literal triggers clause
    // generation at most once.
    if (!knownLiterals(literal) && !dontProcessNow) { // only consider new knowledge
      literal match {
        case ConceptLiteral(true, cdConcept: BaseConcept) if cdMap.contains(cdConcept) => {
          // a new positive occurrence of a concept name whose CD-locality has already been shown before is processed
          knownLiterals = knownLiterals + literal
          // Only clauses accepted by validTBox are added, put into the TBox focus and logged as
          // input clauses.
          newCDClausesPos(cdConcept) filter (tboxClause => validTBox(tboxClause)) foreach {
            c =>
              newClause(c)
              toTBoxFocus(c)
              inferenceLogger.sendInputClause(c)
          }

          // if everything had been fine above, we can allow processing again
          dontProcessNow = false
        }
        // Not marked known here, so checkNegLiteral can still process it whichever of the two runs
        // first.
        case ConceptLiteral(false, cdConcept: BaseConcept) if cdMap.contains(cdConcept) =>
        // negative occurrences of CD concept names are handled by checkNegLiteral
        case _ => {
          // keep in mind that the literal has been seen before
          knownLiterals = knownLiterals + literal
        }
      }
    }

  }

  def checkNegLiteral(literal: ConceptLiteral): Unit = {
    if (!dontProcessNow && !knownLiterals(literal)) {
      literal match {
        case ConceptLiteral(false, cdConcept: BaseConcept) if cdMap.contains(cdConcept) =>
          // a new negative occurrences of a concept name whose CD-locality has already been shown before is processed
          knownLiterals = knownLiterals + literal
          newCDClausesNeg(cdConcept) filter (tboxClause => validTBox(tboxClause)) foreach {
            c =>
              newClause(c)
              toTBoxFocus(c)
              inferenceLogger.sendInputClause(c)
          }

          // if everything had been fine above, we can allow processing again
          dontProcessNow = false

        case _ =>
        // other literals are not interesting here
      }
    }
  }

  def newCDClausesPosExtreme(concept: BaseConcept): List[ConceptClause] = {
    // A unit clause ¬concept forbids the concept name outright.
    List(new ConceptClause(Set(ConceptLiteral(false, concept)), ordering))
  }

  def newCDClausesPos(cdConcept: BaseConcept) = {
    val newCD = cdMap(cdConcept)
    relevantPositiveConstraints = relevantPositiveConstraints + newCD

    if (PINPOINTING_CLAUSES) {
      // get derivative, create certain clauses from it
      if (!invCDMap.contains(inconsistentCD)) {
        // A fresh name stands for inconsistentCD. The unit clause ¬incConcept states it never
        // holds. The contains check keeps this to a single binding.
        val incConcept = FreshConceptGenerator.newConcept()
        newClause(new ConceptClause(Set(ConceptLiteral(false, incConcept)), ordering))
        cdMap = cdMap + (incConcept -> inconsistentCD)
        invCDMap.addBinding(inconsistentCD, incConcept)

        // register the new binding in the already created generator
        pinPointingGenerator.extendedMap += (inconsistentCD -> incConcept)
      }

      (relevantNegativeConstraints + inconsistentCD) flatMap {
        conclusion =>
          // The ontology is reset to the positive constraints before each proof.
          cdProver.setOntology(relevantPositiveConstraints)
          if (cdProver.supportsProof(conclusion)) {
            val derivativeStructure = cdProver.getProof(conclusion)
            pinPointingGenerator.toClauses(derivativeStructure)
          } else {
            None
          }
      }
    } else {
      // get justifications
      cdJustifier.setSentences(relevantPositiveConstraints.asJava)
      // newCD is passed as the fixed sentence and is added back to each justification explicitly
      // below.
      cdJustifier.setFixed(java.util.Collections.singleton(newCD))
      // Each justification of inconsistentCD, extended by newCD, becomes a clause of negated
      // concept names. For example, justification {c1, c2} with names A1, A2 and newCD named A3
      // yields ¬A1 ∨ ¬A2 ∨ ¬A3. Only one name per constraint is used (head).
      val cdsClauses = cdJustifier.allJustifications(inconsistentCD).asScala.toSeq map {
        just => ((just.asScala + newCD) map (invCDMap(_).head) map (ConceptLiteral(false, _))).toSeq
      }

      var clauses = cdsClauses.toList

      for (neg <- relevantNegativeConstraints) {
        cdJustifier.allJustifications(neg).forEach { just =>
          var literals = (newCD :: just.asScala.toList) map (invCDMap(_).head) map (ConceptLiteral(false, _))
          // The name of the negatively activated constraint goes in front as a positive literal,
          // giving B ∨ ¬A3 ∨ ¬A1 ∨ … for a justification of neg.
          literals = (invCDMap(neg) map (ConceptLiteral(true, _))).head :: literals
          clauses = literals :: clauses
        }
      }

      clauses map (literals => new ConceptClause(literals.toSet, ordering))
    }
  }

  def newCDClausesNeg(cdConcept: BaseConcept) = {
    relevantNegativeConstraints = relevantNegativeConstraints + cdMap(cdConcept)
    if (PINPOINTING_CLAUSES) {
      // get derivation structure, create pinpointing formula, yield result
      cdProver.setOntology(relevantPositiveConstraints)
      if (cdProver.supportsProof(cdMap(cdConcept))) {
        val derivationStructure = cdProver.getProof(cdMap(cdConcept))
        pinPointingGenerator.toClauses(derivationStructure)
      } else {
        // Without a proof, no clauses are produced.
        Set()
      }
    } else {
      cdJustifier.setSentences(relevantPositiveConstraints.asJava)
      // The justifier is shared with newCDClausesPos, so the fixed set left there by newCD must be
      // cleared.
      cdJustifier.setFixed(java.util.Collections.emptySet())
      // Each justification of this constraint from the positive constraints yields the clause
      // cdConcept ∨ ¬A1 ∨ … ∨ ¬An. Constraints first map to all their names, then one literal per
      // constraint is kept (head).
      val multiClauses = cdJustifier.allJustifications(cdMap(cdConcept)).asScala.toSeq map {
        just => (just.asScala.toSet map invCDMap map {
          concepts => (concepts map ((c: BaseConcept) => ConceptLiteral(false, c))).toSet
        }) + Set(ConceptLiteral(true, cdConcept))
      }

      var clauses = multiClauses map (_ map (_.head))

      clauses map (literals => new ConceptClause(literals.toSet, ordering))
    }
  }
}
