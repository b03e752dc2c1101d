/*
 * Adapts ExtendedOWLOntologyReasoner to the proof generator interface for ontologies that are
 * extended with concrete-domain constraints. setOntology keeps the ontology for getExtendedAxiom
 * and passes it on to the reasoner. Subsumptions between named classes are proved through
 * getProof2, which hands both sides to the reasoner.
 */
package de.tornerex.lat.letheCD

import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException
import de.tornerex.inf.lat.evee.proofs.interfaces.{IProof, IProofGenerator}
import de.tornerex.lat.data.cdGeneral.CDConstraint
import de.tornerex.lat.tools.OWLClass2CDPDecoder
import org.semanticweb.owlapi.model.{OWLAxiom, OWLSubClassOfAxiom}
import de.tornerex.lat.cd_reasoning.CDProofGenerator;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;


class ExtendedOWLOntologyReasonerWrapper[CD_CONSTRAINT <:CDConstraint](inconsistentConstraint: CD_CONSTRAINT, cdProver : CDProofGenerator[CD_CONSTRAINT]) extends IProofGenerator[ExtendedAxiom[CD_CONSTRAINT], ExtendedOntology[CD_CONSTRAINT]] {
  
  private val extendedOWLOntologyReasoner = new ExtendedOWLOntologyReasoner[CD_CONSTRAINT] (inconsistentConstraint: CD_CONSTRAINT, cdProver : CDProofGenerator[CD_CONSTRAINT])
  
  /**
   * Null until setOntology is called; getExtendedAxiom reads its constraintMap for subclass
   * axioms, so setOntology must come first.
   */
  private var extendedOntology : ExtendedOntology[CD_CONSTRAINT]  = _
  
  override def setOntology(ontology: ExtendedOntology[CD_CONSTRAINT]) : Unit = {
    extendedOntology = ontology
    extendedOWLOntologyReasoner.setOntology(ontology)
  }
  
  override def supportsProof(axiom: ExtendedAxiom[CD_CONSTRAINT]): Boolean = ???
  
  def getExtendedAxiom(axiom : OWLAxiom, d : OWLClass2CDPDecoder[CD_CONSTRAINT]) : ExtendedAxiom[CD_CONSTRAINT] = {
    axiom match {
      case ax : OWLSubClassOfAxiom => {
        // The decoder filters the ontology's constraint map against the axiom; any other kind of
        // axiom carries an empty constraint map.
        new ExtendedAxiom[CD_CONSTRAINT] (ax, d.filterMap(extendedOntology.constraintMap, ax))
      }
      case _ => new ExtendedAxiom[CD_CONSTRAINT] (axiom, Map.empty)
    }
  }
  
  override def getProof(axiom: ExtendedAxiom[CD_CONSTRAINT]): IProof[ExtendedAxiom[CD_CONSTRAINT]] = ???
  
  def getProof2(axiom: ExtendedAxiom[CD_CONSTRAINT]): IProof[OWLAxiom]= {
    axiom.axiom match {
      case subClsOfAxiom: OWLSubClassOfAxiom => {
        val lhs = subClsOfAxiom.getSubClass
        val rhs = subClsOfAxiom.getSuperClass
        // asOWLClass requires both sides to be named classes, so complex class expressions fail
        // here and never reach the reasoner.
        extendedOWLOntologyReasoner.proveSubsumption(lhs.asOWLClass(),rhs.asOWLClass())
      }
      case _ => throw new ProofGenerationException("Only OWLSubClassOfAxiom axioms are "
        + "currently supported");
    }
  }
  
  override def successful(): Boolean = ???
  
}
