package uk.ac.ox.cs.loref.dl.datatypes

/**
 * EL concepts, axioms and ontologies. toString gives the DL text syntax that DLParser reads
 * (⊤, ⊥, ∃r.C, C ⊓ D, C ⊑ D, C ≡ D); conjuncts and axioms are printed in sorted order.
 */
abstract class Concept

case object TopConcept extends Concept { override def toString = "⊤" }

case object BottomConcept extends Concept { override def toString = "⊥" }

case class ConceptName(name: String) extends Concept { override def toString = name }

abstract class Role

case class RoleName(name: String) extends Role { override def toString = name }

case class ExistentialRoleRestriction(role: Role, filler: Concept) extends Concept {
  override def toString = s"∃$role.${ConceptConjunction.inner(filler)}"
}

case class ConceptConjunction(conjuncts: Set[Concept]) extends Concept {
  override def toString =
    if (conjuncts.isEmpty) TopConcept.toString
    else conjuncts.toSeq.map(ConceptConjunction.inner).sorted.mkString(" ⊓ ")
}

object ConceptConjunction {
  /** a conjunction of two or more conjuncts, parenthesised when it stands inside another concept */
  private[datatypes] def inner(c: Concept): String = c match {
    case ConceptConjunction(cs) if cs.size > 1 => s"($c)"
    case _ => c.toString
  }
}

sealed abstract class Axiom

case class ConceptInclusion(subsumee: Concept, subsumer: Concept) extends Axiom {
  override def toString = s"$subsumee ⊑ $subsumer"
}

case class ConceptEquivalence(c1: Concept, c2: Concept) extends Axiom {
  override def toString = s"$c1 ≡ $c2"
}

class TBox(var axioms: Set[Axiom]) {
  override def toString = axioms.toSeq.map(_.toString).sorted.mkString("\n")
}

class Ontology(val tbox: TBox) {
  def this() = this(new TBox(Set()))
  override def toString = tbox.toString
}
