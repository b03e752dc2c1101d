package uk.ac.calvidor.cs.lethe.internal.dl.refutation

import scala.collection.mutable

import uk.ac.calvidor.cs.lethe.internal.dl.datatypes._
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes.extended.ExtendedABoxClause
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.{ConceptClause, ConceptLiteral}

/**
 * Resolution refutation over DL clauses, by a given-clause loop: TBox clauses (ConceptClause,
 * true of every element) and ABox clauses (ExtendedABoxClause, about individuals) are taken from
 * a queue one at a time and combined with the clauses taken before.
 *
 * Rules:
 *  - resolution on complementary literals (a concept name, or an existential restriction ∃r.A
 *    whose negation reads ∀r.¬A), between a TBox and an ABox clause (at one individual) or two
 *    ABox clauses at the same individual, and, without SET_OF_SUPPORT, between two TBox clauses;
 *  - for each filler A of a positive ∃r.A, a context individual is started with the clause A; a
 *    unit fact B derived there (A ⊑ B) turns ∃r.A into ∃r.B in any clause, when ¬∃r.B occurs in
 *    some clause ("existential"); an empty clause there (A ⊑ ⊥) drops ∃r.A ("bottom");
 *  - C ⊔ ∃r.F and D ⊔ ¬∃r.Q (∀r.¬Q), for a filler F other than Q and not itself made by this rule,
 *    give C ⊔ D ⊔ ∃r.(F ⊓ ¬Q), at one individual as in resolution ("role propagation"); the
 *    context of F ⊓ ¬Q is started with the clauses F and ¬Q, so that ¬Q meets what F implies.
 * With SET_OF_SUPPORT, two TBox clauses are never resolved (the ABox is the set of support, and
 * resolution is unrestricted); otherwise resolution is ordered: only on the first literal of each
 * clause (part) in the literal ordering. A refutation is an empty clause at a non-context
 * individual, or an empty TBox clause. Complete for Horn clauses (as from EL), where facts are
 * derived as unit clauses.
 */
class RefutationProver {

  val SET_OF_SUPPORT: Boolean = false
  val BACKWARD_SUBSUMPTION: Boolean = false
  val FORWARD_SUBSUMPTION: Boolean = true

  var ordering: Ordering[ConceptLiteral] = ConceptLiteral.defaultOrdering

  val inferenceLogger = new InferenceLogger

  /** the empty clause found by reason(), if any */
  var refutation: AnyRef = null

  private val queue = mutable.Queue[AnyRef]()
  private val seen = mutable.HashSet[AnyRef]()
  private val processed = mutable.HashSet[AnyRef]()
  private val tboxClauses = mutable.LinkedHashSet[ConceptClause]()
  private val aboxClauses = mutable.LinkedHashSet[ExtendedABoxClause]()

  private val contexts = mutable.LinkedHashMap[Concept, Individual]()
  private val contextFillers = mutable.HashMap[Individual, Concept]()
  /** each context individual found unsatisfiable, with its empty clause */
  private val unsatisfiableContexts = mutable.HashMap[Individual, ExtendedABoxClause]()
  private val contextFacts = mutable.HashMap[Individual, mutable.LinkedHashSet[(Concept, ExtendedABoxClause)]]()
  private val negativeExistentials = mutable.HashSet[ExistentialRoleRestriction]()

  def setLiteralOrdering(ordering: Ordering[ConceptLiteral]): Unit = this.ordering = ordering

  /** Saturates the clauses queued so far; true if a refutation was found. Can be called again after more clauses were queued. */
  def reason(): Boolean = {
    while (queue.nonEmpty && refutation == null) {
      // a time-out of the caller interrupts the thread
      if (Thread.currentThread.isInterrupted) throw new InterruptedException("refutation interrupted")
      queue.dequeue() match {
        case c: ConceptClause => processTBoxClause(c)
        case d: ExtendedABoxClause => processABoxClause(d)
      }
    }
    refutation != null
  }

  /** Queues a clause (an input clause, unless logged otherwise). */
  def newClause(clause: ConceptClause): Unit = enqueue(clause)

  def newClause(clause: ExtendedABoxClause): Unit = enqueue(clause)

  /** Puts a TBox clause among the TBox clauses; queued with newClause, the rules use it once it is taken. */
  def toTBoxFocus(clause: ConceptClause): Unit = tboxClauses += clause

  /** A clause fit for the TBox: one that is not a tautology. */
  def validTBox(clause: ConceptClause): Boolean = !clause.isTautology

  /** Hooks, called when a non-empty clause is taken from the queue. */
  def processAdditionalClausesIfNeeded(aboxClause: ExtendedABoxClause): Unit = {}

  def processAdditionalClausesIfNeeded(tboxClause: ConceptClause): Unit = {}

  /** The literal each individual's clause is resolved on first: the first in the ordering. */
  def selectLiteral(aboxClause: ExtendedABoxClause): Iterable[(Individual, ConceptLiteral)] =
    aboxClause.literals.toSeq.filter(!_._2.isEmpty).map { case (i, c) => (i, c.literals.head) }

  def isContext(individual: Individual): Boolean = contextFillers.contains(individual)

  /** The concept that a context individual was started for. */
  def contextFiller(individual: Individual): Concept = contextFillers(individual)

  private def enqueue(clause: AnyRef): Boolean =
    if (seen.add(clause)) { queue.enqueue(clause); true } else false

  private def derive(clause: AnyRef, rule: String, premises: AnyRef*): Unit = {
    val tautology = clause match {
      case c: ConceptClause => c.isTautology
      case d: ExtendedABoxClause => d.literals.values.exists(_.isTautology)
    }
    if (!tautology && enqueue(clause)) inferenceLogger.sendInference(clause, rule, premises.toList)
  }

  private def clause(literals: Iterable[ConceptLiteral]) = new ConceptClause(literals, ordering)

  /** the literals a clause (part) may be resolved on */
  private def eligible(c: ConceptClause): Iterable[ConceptLiteral] =
    if (SET_OF_SUPPORT) c.literals else c.literals.headOption

  private def processTBoxClause(c: ConceptClause): Unit = {
    if (!processed.add(c)) return
    if (FORWARD_SUBSUMPTION && tboxClauses.exists(e => e != c && processed(e) && e.subsumes(c))) return
    if (c.isEmpty) { refutation = c; return }
    if (BACKWARD_SUBSUMPTION) {
      tboxClauses.retain(e => e == c || !c.subsumes(e))
      aboxClauses.retain(d => !d.literals.values.exists(c.subsumes))
    }
    tboxClauses += c
    processAdditionalClausesIfNeeded(c)
    register(c)

    for (d <- aboxClauses.toList; (i, part) <- d.literals; l <- eligible(c) if eligible(part).exists(_ == l.negate))
      derive(ExtendedABoxClause(d.literals + (i -> part.without(l.negate).union(c.without(l)))), "resolution", c, d)
    if (!SET_OF_SUPPORT)
      for (e <- tboxClauses.toList if e != c && processed(e); l <- eligible(c) if eligible(e).exists(_ == l.negate))
        derive(c.without(l).union(e.without(l.negate)), "resolution", c, e)
    existentials(c)
    rolePropagation(c)
  }

  private def processABoxClause(d: ExtendedABoxClause): Unit = {
    if (!processed.add(d)) return
    if (FORWARD_SUBSUMPTION && (aboxClauses.exists(e => subsumes(e, d))
      || d.literals.values.exists(part => tboxClauses.exists(e => processed(e) && e.subsumes(part))))) return
    if (d.isEmpty) {
      if (d.literals.keys.forall(isContext)) {
        unsatisfiableContexts ++= d.literals.keys.map(_ -> d)
        for (i <- d.literals.keys; (clause, l) <- clausesWithExistential(contextFillers(i)))
          derive(replace(clause, l, None), "bottom", clause, d)
      } else refutation = d
      return
    }
    if (BACKWARD_SUBSUMPTION) aboxClauses.retain(e => !subsumes(d, e))
    aboxClauses += d
    processAdditionalClausesIfNeeded(d)
    register(d)

    for ((i, part) <- d.literals; l <- eligible(part)) {
      for (e <- tboxClauses.toList if processed(e) && eligible(e).exists(_ == l.negate))
        derive(ExtendedABoxClause(d.literals + (i -> part.without(l).union(e.without(l.negate)))), "resolution", e, d)
      for (e <- aboxClauses.toList if e != d; ePart <- e.literals.get(i) if eligible(ePart).exists(_ == l.negate))
        derive(joinAt(d, e, i, part.without(l).union(ePart.without(l.negate))), "resolution", d, e)
    }

    // a new fact at a context individual
    d.literals.toList match {
      case List((i, part)) if isContext(i) && part.literals.size == 1 && part.literals.head.polarity => {
        val fact = part.literals.head.concept
        contextFacts.getOrElseUpdate(i, mutable.LinkedHashSet()) += ((fact, d))
        for ((clause, l) <- clausesWithExistential(contextFillers(i))) {
          val r = l.concept.asInstanceOf[ExistentialRoleRestriction].role
          if (negativeExistentials(ExistentialRoleRestriction(r, fact)))
            derive(replace(clause, l, Some(ConceptLiteral(true, ExistentialRoleRestriction(r, fact)))), "existential", clause, d)
        }
      }
      case _ =>
    }
    existentials(d)
    rolePropagation(d)
  }

  private def subsumes(e: ExtendedABoxClause, d: ExtendedABoxClause): Boolean =
    e != d && e.literals.forall { case (i, part) => d.literals.get(i).exists(part.subsumes) }

  private def literalsOf(clause: AnyRef): Iterable[ConceptLiteral] = clause match {
    case c: ConceptClause => c.literals
    case d: ExtendedABoxClause => d.literals.values.flatMap(_.literals)
  }

  /** notes the negative existentials of a clause and starts contexts for its positive ones */
  private def register(given: AnyRef): Unit = {
    val newNegatives = literalsOf(given).collect {
      case ConceptLiteral(false, e: ExistentialRoleRestriction) if !negativeExistentials(e) => e
    }
    negativeExistentials ++= newNegatives
    for (ConceptLiteral(true, ExistentialRoleRestriction(_, filler)) <- literalsOf(given) if !contexts.contains(filler)) {
      val individual = Individual("ctx:" + filler)
      contexts(filler) = individual
      contextFillers(individual) = filler
      val seeds = filler match {
        case AndNot(f, q) => List(ConceptLiteral(true, f), ConceptLiteral(false, q))
        case _ => List(ConceptLiteral(true, filler))
      }
      for (l <- seeds) {
        val seed = new ExtendedABoxClause(individual, clause(List(l)))
        inferenceLogger.sendInputClause(seed)
        enqueue(seed)
      }
    }
    // clauses taken before may now be turned into the new ∃r.B
    for (ExistentialRoleRestriction(r, b) <- newNegatives; (filler, individual) <- contexts.toList;
         (fact, factClause) <- contextFacts.getOrElse(individual, Nil) if fact == b;
         (c, l) <- clausesWithExistential(filler) if l.concept.asInstanceOf[ExistentialRoleRestriction].role == r)
      derive(replace(c, l, Some(ConceptLiteral(true, ExistentialRoleRestriction(r, b)))), "existential", c, factClause)
  }

  /** applies the existential and bottom rules to the positive existentials of a new clause */
  private def existentials(clause: AnyRef): Unit =
    for (l @ ConceptLiteral(true, ExistentialRoleRestriction(r, filler)) <- literalsOf(clause).toList) {
      val individual = contexts(filler)
      for (empty <- unsatisfiableContexts.get(individual))
        derive(replace(clause, l, None), "bottom", clause, empty)
      for ((fact, factClause) <- contextFacts.getOrElse(individual, Nil)
           if fact != filler && negativeExistentials(ExistentialRoleRestriction(r, fact)))
        derive(replace(clause, l, Some(ConceptLiteral(true, ExistentialRoleRestriction(r, fact)))), "existential", clause, factClause)
    }

  /** applies role propagation between a new clause and the clauses taken before */
  private def rolePropagation(given: AnyRef): Unit = {
    // the rule needs an existential in the new clause; most clauses have none
    if (!literalsOf(given).exists(_.concept.isInstanceOf[ExistentialRoleRestriction])) return
    val others = (tboxClauses.toList.filter(processed) ++ aboxClauses.toList).filter(_ != given)
    for ((c, e) <- others.map((given, _)) ++ others.map((_, given));
         l @ ConceptLiteral(true, ExistentialRoleRestriction(r, f)) <- literalsOf(c).toList if !f.isInstanceOf[AndNot];
         m @ ConceptLiteral(false, ExistentialRoleRestriction(`r`, q)) <- literalsOf(e).toList if q != f;
         conclusion <- combine(c, l, e, m, ConceptLiteral(true, ExistentialRoleRestriction(r, AndNot(f, q)))))
      derive(conclusion, "role propagation", c, e)
  }

  /** c without l, e without m, and the literal by; with ABox clauses, at an individual of l and m */
  private def combine(c: AnyRef, l: ConceptLiteral, e: AnyRef, m: ConceptLiteral, by: ConceptLiteral): Iterable[AnyRef] = (c, e) match {
    case (c: ConceptClause, e: ConceptClause) => if (SET_OF_SUPPORT) Nil else List(clause(c.literals - l ++ (e.literals - m) + by))
    case (c: ConceptClause, e: ExtendedABoxClause) =>
      for ((i, part) <- e.literals if part.literals(m))
        yield ExtendedABoxClause(e.literals + (i -> clause(part.literals - m ++ (c.literals - l) + by)))
    case (c: ExtendedABoxClause, e: ConceptClause) => combine(e, m, c, l, by)
    case (c: ExtendedABoxClause, e: ExtendedABoxClause) =>
      for ((i, part) <- c.literals if part.literals(l); ePart <- e.literals.get(i) if ePart.literals(m))
        yield joinAt(c, e, i, clause(part.literals - l ++ (ePart.literals - m) + by))
  }

  /** two ABox clauses joined individual by individual, with atI in place of their parts at i */
  private def joinAt(d: ExtendedABoxClause, e: ExtendedABoxClause, i: Individual, atI: ConceptClause) =
    ExtendedABoxClause((d.literals.keySet ++ e.literals.keySet).map { j =>
      j -> (if (j == i) atI else clause((d.literals.get(j) ++ e.literals.get(j)).flatMap(_.literals)))
    }.toMap)

  /** the taken clauses with each of their positive literals ∃r.filler */
  private def clausesWithExistential(filler: Concept): List[(AnyRef, ConceptLiteral)] =
    (tboxClauses.toList.filter(processed) ++ aboxClauses.toList).flatMap { c =>
      literalsOf(c).collect {
        case l @ ConceptLiteral(true, ExistentialRoleRestriction(_, f)) if f == filler => (c, l)
      }
    }

  private def replace(c: AnyRef, l: ConceptLiteral, by: Option[ConceptLiteral]): AnyRef = c match {
    case c: ConceptClause => clause(c.literals - l ++ by)
    case d: ExtendedABoxClause =>
      ExtendedABoxClause(d.literals.map { case (i, part) =>
        i -> (if (part.literals(l)) clause(part.literals - l ++ by) else part)
      })
  }
}
