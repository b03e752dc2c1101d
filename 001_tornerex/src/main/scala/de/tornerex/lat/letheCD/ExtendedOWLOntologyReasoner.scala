package de.tornerex.lat.letheCD

import java.util.Collections

import scala.collection.JavaConverters._
import scala.collection.mutable

import org.semanticweb.owlapi.apibinding.OWLManager
import org.semanticweb.owlapi.model._

import de.tornerex.inf.lat.evee.proofs.data.{Inference, Proof}
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof
import de.tornerex.inf.lat.evee.proofs.tools.ProofTools
import de.tornerex.lat.cd_reasoning.CDProofGenerator
import de.tornerex.lat.data.cdGeneral.CDConstraint
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes._
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.extended.ExtendedABoxClause
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.{ConceptClause, ConceptLiteral}

/**
 * Proves subsumptions A ⊑ B in an EL ontology with concrete-domain constraint concepts by
 * refutation: the ontology is turned into clauses (a fresh name for each complex filler), the
 * clauses A(a) and ¬B(a) are added, and a CDRefutationProver, which adds the clauses that the
 * concrete domain justifies for the constraint concepts it meets, looks for the empty clause.
 *
 * The refutation becomes a proof over OWL axioms: a clause about a is read as
 * A ⊓ (its negative names) ⊑ (its positive concepts) ⊔ B (B only if it derives from ¬B(a)), a
 * clause about the context of a filler E as E ⊓ … ⊑ …, a TBox clause as ⊓ negatives ⊑ ⊔ positives;
 * fresh names are written as the concepts they stand for. Axioms of the ontology are "asserted";
 * concrete-domain clauses come from the step "[concrete domain]".
 */
class ExtendedOWLOntologyReasoner[CD_CONSTRAINT <: CDConstraint](inconsistentConstraint: CD_CONSTRAINT, cdProver: CDProofGenerator[CD_CONSTRAINT]) {

  private val factory = OWLManager.getOWLDataFactory
  private var ontology: ExtendedOntology[CD_CONSTRAINT] = _

  def setOntology(ontology: ExtendedOntology[CD_CONSTRAINT]): Unit = this.ontology = ontology

  def proveSubsumption(lhs: OWLClass, rhs: OWLClass): IProof[OWLAxiom] = {
    val goal: OWLAxiom = factory.getOWLSubClassOfAxiom(lhs, rhs)
    val ordering = ConceptLiteral.defaultOrdering
    val clausifier = new Clausifier(ordering)
    val sources = mutable.LinkedHashMap[ConceptClause, OWLAxiom]()
    for (axiom <- ontology.ontology.logicalAxioms().iterator.asScala; clause <- clausifier.clausify(axiom))
      sources.getOrElseUpdate(clause, axiom)

    val prover = new CDRefutationProver[CD_CONSTRAINT](inconsistentConstraint)
    prover.setCDMap(ontology.constraintMap.map { case (cls, cd) => BaseConcept(cls.getIRI.toString) -> cd })
    prover.setLiteralOrdering(ordering)
    prover.setCDProver(cdProver)
    for (clause <- clausifier.definitionClauses ++ sources.keys) {
      prover.inferenceLogger.sendInputClause(clause)
      prover.newClause(clause)
    }
    val a = Individual("a")
    val assumeLhs = new ExtendedABoxClause(a, new ConceptClause(Set(ConceptLiteral(true, concept(lhs))), ordering))
    val assumeNotRhs = new ExtendedABoxClause(a, new ConceptClause(Set(ConceptLiteral(false, concept(rhs))), ordering))
    for (clause <- List(assumeLhs, assumeNotRhs)) {
      prover.inferenceLogger.sendInputClause(clause)
      prover.newClause(clause)
    }

    if (!prover.reason())
      throw new ProofGenerationException(s"Not entailed: $goal")

    new ProofBuilder(prover, clausifier, sources, lhs, assumeNotRhs).build(goal)
  }

  private def concept(cls: OWLClass): Concept =
    if (cls.isOWLThing) TopConcept else if (cls.isOWLNothing) BottomConcept else BaseConcept(cls.getIRI.toString)

  /** Clauses of the EL axioms (subclass, equivalent classes); other axioms are left out. */
  private class Clausifier(ordering: Ordering[ConceptLiteral]) {
    /** the concept each fresh name stands for */
    val definitions = mutable.HashMap[BaseConcept, OWLClassExpression]()
    val definitionClauses = mutable.LinkedHashSet[ConceptClause]()
    private val fresh = mutable.HashMap[(OWLClassExpression, Boolean), BaseConcept]()

    def clausify(axiom: OWLAxiom): List[ConceptClause] = axiom match {
      case ax: OWLSubClassOfAxiom => subClassOf(ax.getSubClass, ax.getSuperClass)
      case ax: OWLEquivalentClassesAxiom => ax.asOWLSubClassOfAxioms.asScala.toList.flatMap(s => subClassOf(s.getSubClass, s.getSuperClass))
      case _ => Nil
    }

    private def subClassOf(sub: OWLClassExpression, sup: OWLClassExpression): List[ConceptClause] =
      negatives(sub) match {
        case None => Nil
        case Some(negs) => positives(sup) match {
          case None => Nil
          case Some(Nil) => List(new ConceptClause(negs, ordering))
          case Some(heads) => heads.map(h => new ConceptClause(h :: negs, ordering))
        }
      }

    /** the negated conjuncts of a left side (None if it contains ⊥, so the axiom says nothing) */
    private def negatives(c: OWLClassExpression): Option[List[ConceptLiteral]] = c match {
      case cls: OWLClass if cls.isOWLThing => Some(Nil)
      case cls: OWLClass if cls.isOWLNothing => None
      case cls: OWLClass => Some(List(ConceptLiteral(false, concept(cls))))
      case and: OWLObjectIntersectionOf =>
        val parts = and.getOperandsAsList.asScala.toList.map(negatives)
        if (parts.contains(None)) None else Some(parts.flatten.flatten)
      case some: OWLObjectSomeValuesFrom =>
        Some(List(ConceptLiteral(false, ExistentialRoleRestriction(role(some), filler(some.getFiller, false)))))
      case _ => throw new IllegalArgumentException("not an EL concept: " + c)
    }

    /** the conjuncts of a right side, one clause head each (None if it is ⊤; Nil for ⊥) */
    private def positives(c: OWLClassExpression): Option[List[ConceptLiteral]] = c match {
      case cls: OWLClass if cls.isOWLThing => None
      case cls: OWLClass if cls.isOWLNothing => Some(Nil)
      case cls: OWLClass => Some(List(ConceptLiteral(true, concept(cls))))
      case and: OWLObjectIntersectionOf =>
        val parts = and.getOperandsAsList.asScala.toList.map(positives)
        if (parts.contains(Some(Nil))) Some(Nil) else parts.flatten match {
          case Nil => None
          case heads => Some(heads.flatten)
        }
      case some: OWLObjectSomeValuesFrom =>
        Some(List(ConceptLiteral(true, ExistentialRoleRestriction(role(some), filler(some.getFiller, true)))))
      case _ => throw new IllegalArgumentException("not an EL concept: " + c)
    }

    private def role(some: OWLObjectSomeValuesFrom): Role = BaseRole(some.getProperty.getNamedProperty.getIRI.toString)

    /**
     * A name for a filler: a class name stands for itself; otherwise a fresh name X with X ⊑ E
     * (positive: X only needs what E implies) or E ⊑ X (negative: X only needs to follow from E).
     */
    private def filler(e: OWLClassExpression, positive: Boolean): Concept = e match {
      case cls: OWLClass if !cls.isOWLThing && !cls.isOWLNothing => concept(cls)
      case _ => fresh.getOrElse((e, positive), {
        val x = FreshConceptGenerator.newConcept()
        fresh((e, positive)) = x
        definitions(x) = e
        val name = factory.getOWLClass(IRI.create("urn:fresh:" + x.name))
        val clauses = if (positive) subClassOf(name, e) else subClassOf(e, name)
        definitionClauses ++= clauses.map(c => new ConceptClause(c.literals.map(rename(_, name, x)), ordering))
        x
      })
    }

    private def rename(l: ConceptLiteral, name: OWLClass, x: BaseConcept): ConceptLiteral =
      if (l.concept == concept(name)) ConceptLiteral(l.polarity, x) else l

    def toOWL(c: Concept): OWLClassExpression = c match {
      case TopConcept => factory.getOWLThing
      case BottomConcept => factory.getOWLNothing
      case x: BaseConcept if definitions.contains(x) => definitions(x)
      case BaseConcept(name) => factory.getOWLClass(IRI.create(name))
      case ExistentialRoleRestriction(BaseRole(r), f) =>
        factory.getOWLObjectSomeValuesFrom(factory.getOWLObjectProperty(IRI.create(r)), toOWL(f))
      case AndNot(f, q) => factory.getOWLObjectIntersectionOf(toOWL(f), factory.getOWLObjectComplementOf(toOWL(q)))
    }
  }

  /** Reads the refutation that the prover logged as a proof of the goal over OWL axioms. */
  private class ProofBuilder(prover: CDRefutationProver[CD_CONSTRAINT], clausifier: Clausifier,
      sources: collection.Map[ConceptClause, OWLAxiom], lhs: OWLClass, assumeNotRhs: ExtendedABoxClause) {

    private val logger = prover.inferenceLogger
    private val rhsDependent = mutable.HashMap[AnyRef, Boolean]()

    /** whether the clause derives from ¬B(a) */
    private def fromNotRhs(clause: AnyRef): Boolean = clause == assumeNotRhs || rhsDependent.getOrElseUpdate(clause,
      logger.derivations.get(clause).exists(_._2.exists(fromNotRhs)))

    private def and(cs: Seq[OWLClassExpression]): OWLClassExpression = cs.distinct match {
      case Seq() => factory.getOWLThing
      case Seq(c) => c
      case more => factory.getOWLObjectIntersectionOf(more: _*)
    }

    private def or(cs: Seq[OWLClassExpression]): OWLClassExpression = cs.distinct match {
      case Seq() => factory.getOWLNothing
      case Seq(c) => c
      case more => factory.getOWLObjectUnionOf(more: _*)
    }

    private def axiom(negs: Seq[ConceptLiteral], poss: Seq[ConceptLiteral], context: Seq[OWLClassExpression], extra: Seq[OWLClassExpression]): OWLAxiom =
      factory.getOWLSubClassOfAxiom(and(context ++ negs.map(l => clausifier.toOWL(l.concept))),
        or(poss.map(l => clausifier.toOWL(l.concept)) ++ extra))

    private def axiomOf(clause: AnyRef): OWLAxiom = clause match {
      case c: ConceptClause =>
        axiom(c.literals.toSeq.filter(!_.polarity), c.literals.toSeq.filter(_.polarity), Nil, Nil)
      case d: ExtendedABoxClause =>
        val (individual, part) = d.literals.head
        val context = if (prover.isContext(individual)) clausifier.toOWL(prover.contextFiller(individual)) else lhs
        val extra = if (fromNotRhs(d)) Seq(assumeNotRhs.literals.head._2.literals.head.concept).map(clausifier.toOWL) else Nil
        axiom(part.literals.toSeq.filter(!_.polarity), part.literals.toSeq.filter(_.polarity), Seq(context), extra)
    }

    /** the goal and context assumptions, which are no premises in the proof */
    private def isAssumption(clause: AnyRef): Boolean =
      clause.isInstanceOf[ExtendedABoxClause] && logger.inputClauses(clause)

    private def cdRuleName(c: ConceptClause): String = {
      def constraint(l: ConceptLiteral) = prover.cdMap(l.concept.asInstanceOf[BaseConcept])
      val conclusion = c.literals.find(_.polarity).map(constraint).getOrElse(inconsistentConstraint)
      try {
        cdProver.setOntology(c.literals.toList.filter(!_.polarity).map(constraint))
        cdProver.getProof(conclusion).getInferences(conclusion).asScala.headOption
          .map(_.getRuleName).filter(_.startsWith("[")).getOrElse("[concrete domain]")
      } catch {
        case _: ProofGenerationException => "[concrete domain]"
      }
    }

    def build(goal: OWLAxiom): IProof[OWLAxiom] = {
      val proof = new Proof[OWLAxiom](goal)
      val done = mutable.HashSet[AnyRef]()
      def add(clause: AnyRef): Unit = if (done.add(clause) && !isAssumption(clause)) {
        val conclusion = axiomOf(clause)
        logger.derivations.get(clause) match {
          case Some((rule, premises)) =>
            val used = premises.filterNot(isAssumption)
            val premiseAxioms = used.map(axiomOf)
            if (!premiseAxioms.contains(conclusion))
              proof.addInference(new Inference[OWLAxiom](conclusion, rule, premiseAxioms.asJava))
            used.foreach(add)
          case None => clause match {
            case c: ConceptClause if sources.contains(c) =>
              val source = sources(c)
              proof.addInference(new Inference[OWLAxiom](source, ProofTools.ASSERTED, Collections.emptyList()))
              if (conclusion != source)
                proof.addInference(new Inference[OWLAxiom](conclusion, "normalisation", Collections.singletonList(source)))
            case c: ConceptClause if clausifier.definitionClauses(c) =>
              proof.addInference(new Inference[OWLAxiom](conclusion, "tautology", Collections.emptyList()))
            case c: ConceptClause =>
              // a concrete-domain clause ¬C1 ⊔ … ⊔ ¬Cn (⊔ D): the step C1 ⊓ … ⊓ Cn ⊑ Ci (each) ⟹
              // C1 ⊓ … ⊓ Cn ⊑ D (or ⊥), named by the rule of the concrete-domain prover
              val negatives = c.literals.toSeq.filter(!_.polarity).map(l => clausifier.toOWL(l.concept))
              val premises = negatives.map(n => factory.getOWLSubClassOfAxiom(and(negatives), n): OWLAxiom)
              premises.foreach(p => proof.addInference(new Inference[OWLAxiom](p, "tautology", Collections.emptyList())))
              proof.addInference(new Inference[OWLAxiom](conclusion, cdRuleName(c), premises.asJava))
            case _ =>
          }
        }
      }
      add(prover.refutation)
      val last = axiomOf(prover.refutation)
      if (last != goal)
        proof.addInference(new Inference[OWLAxiom](goal, "bottom", Collections.singletonList(last)))
      proof
    }
  }
}
