package uk.ac.calvidor.cs.lethe.internal.dl.datatypes

/**
 * The concepts that literals of clauses are made of: concept names, ⊤, ⊥ and existential role
 * restrictions (∃r.A; negated in a literal it reads ∀r.¬A), whose filler may be F ⊓ ¬Q.
 */
abstract class Concept

case class BaseConcept(name: String) extends Concept { override def toString = name }

case object TopConcept extends Concept { override def toString = "⊤" }

case object BottomConcept extends Concept { override def toString = "⊥" }

abstract class Role

case class BaseRole(name: String) extends Role { override def toString = name }

case class ExistentialRoleRestriction(role: Role, filler: Concept) extends Concept {
  override def toString = s"∃$role.$filler"
}

/** F ⊓ ¬Q, the filler that role propagation makes of ∃r.F and ∀r.¬Q */
case class AndNot(filler: Concept, negated: Concept) extends Concept {
  override def toString = s"($filler ⊓ ¬$negated)"
}

/** An individual of an ABox clause. */
case class Individual(name: String) { override def toString = name }
