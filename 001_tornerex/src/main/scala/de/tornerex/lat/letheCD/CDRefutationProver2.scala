/*
 * Makes concrete-domain constraints part of the saturation as it meets them. Literals over
 * concepts that stand for constraints (the keys of cdMap) register those constraints as relevant,
 * either positively or negatively, and raise newConstraints. reason reruns the inherited
 * saturation. After each run that misses the target while that flag is set, it builds clauses from
 * the collected constraints through newCDClauses and feeds them back in. The clauses come either
 * from CD prover proofs mapped by the pinpointing generator, or from all justifications that the
 * CD justifier finds.
 */
package de.tornerex.lat.letheCD

import java.util

import de.tornerex.inf.lat.evee.proofs.interfaces.IProof

import scala.collection.JavaConverters._
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.ConceptClause
import uk.ac.calvidor.cs.lethe.internal.dl.forgetting.direct.ConceptLiteral
import uk.ac.calvidor.cs.lethe.internal.dl.datatypes._
import de.tornerex.inf.lat.evee.proofs.data.structures.DerivativeStructure
import de.tornerex.lat.data.cdGeneral.CDConstraint

class CDRefutationProver2[CD_CONSTRAINT <: CDConstraint](inconsistentCD : CD_CONSTRAINT) extends CDRefutationProver[CD_CONSTRAINT](inconsistentCD) {
	
	override val SET_OF_SUPPORT = false
	
	override val BACKWARD_SUBSUMPTION = true
	override val FORWARD_SUBSUMPTION = true
	
	/**
	 * Set by registerPos and registerNeg; reason reads it to decide whether another saturation run
	 * could change the result.
	 */
	private var newConstraints = false
	
	
	
	override def reason(): Boolean = {
	  
	  var reachedTarget = false
	  var addedClauses = false
	  
	  // reason once, then again as long as the target has not been reached and new constraints have been registered
	  do {
	    
	    // newCDClauses clears newConstraints, so the loop stops after a saturation run that added
	    // no clauses.
	    reachedTarget = super.reason()
	    // Once the target is reached, no more clauses are added, so the loop ends even if that run
	    // registered constraints.
	    addedClauses = !reachedTarget && newConstraints
	    if(addedClauses) {
	      println("***************************** New constraints to add!")
	      // Only clauses that validTBox accepts go in, and each is moved to the TBox focus and
	      // logged as an input clause rather than a derived one.
	      newCDClauses.filter(tboxClause => validTBox(tboxClause)).foreach{ c =>
	        newClause(c)
	        toTBoxFocus(c)
	        inferenceLogger.sendInputClause(c)
	      }
	    }
	    
	  } while(addedClauses)
	  
	  reachedTarget
	  
	}
	
	
	override def checkPosLiteral(literal : ConceptLiteral) : Unit = {
	  
	  if(!knownLiterals(literal)) {
	    
	    literal match {
	      case ConceptLiteral(true, concept : BaseConcept) if cdMap contains concept =>
	        knownLiterals += literal
          registerPos(concept)
	      // A negative literal over a constraint concept is not added to knownLiterals here, so a
	      // later checkNegLiteral call still registers it.
	      case ConceptLiteral(false, concept : BaseConcept) if cdMap contains concept => 
        case _ => 
          // Literals on concepts without a constraint are only remembered, so they are not checked
          // again.
          knownLiterals += literal
	    }
	  }
	  
	}
	
	override def checkNegLiteral(literal : ConceptLiteral) : Unit = {
    
	  println("checking " + literal)
	  println("known: " + knownLiterals(literal))
	  println("(all :" + knownLiterals + ")")
	  
	  println("don't: " + dontProcessNow)
	  
	  if(!knownLiterals(literal)) {
	    
	    println("for real")
	    
	    literal match {
	      case ConceptLiteral(false, concept : BaseConcept) if cdMap contains concept => 
	        println(" and we did find it ")
	        knownLiterals += literal
	        registerNeg(concept)
	        dontProcessNow = false
         case _ =>
	    } 
	  }
	  
	}
	
	def registerPos(cdConcept : BaseConcept) : Unit = {
	  
	  println("Considering new constraint positively: " + cdMap(cdConcept))
	  
	  val newCD = cdMap(cdConcept)
	  
	  relevantPositiveConstraints = relevantPositiveConstraints + newCD
	  newConstraints = true
	  
	}
	
	def registerNeg(cdConcept : BaseConcept) : Unit = {
	  
	  println("Now considering negatively: " + cdConcept)
    
    relevantNegativeConstraints += cdMap(cdConcept)
    newConstraints = true
    
  }
	
	def newCDClauses() : Set[ConceptClause] = {
    
    // The flag is reset before clauses are built, so constraints registered while these clauses
    // are processed trigger another round.
    newConstraints = false
	  
	  if (PINPOINTING_CLAUSES) {
      // introduce a fresh concept standing for the inconsistent constraint
      if (!(invCDMap contains inconsistentCD)) {
        // The containment check creates the fresh concept only once: it gets the unit clause of
        // its negation and is mapped both ways and in extendedMap.
        val incConcept = FreshConceptGenerator.newConcept
        this.newClause(new ConceptClause(Set(ConceptLiteral(false, incConcept)), ordering))
        cdMap += (incConcept -> inconsistentCD)
        invCDMap addBinding(inconsistentCD, incConcept)
        pinPointingGenerator.extendedMap += (inconsistentCD -> incConcept)
      }

      (relevantNegativeConstraints + inconsistentCD).flatMap(conclusion => {
        cdProver.setOntology(relevantPositiveConstraints)

        if (cdProver.supportsProof(conclusion)) {
          val derivativeStructure = cdProver.getProof(conclusion).asInstanceOf[IProof[DerivativeStructure]]
          pinPointingGenerator.toClauses(derivativeStructure)
        }
        else
          // A conclusion that the CD prover does not support adds no clauses.
          Option.option2Iterable(None)
      })
    }
    else {
    
  	  cdJustifier.setSentences(relevantPositiveConstraints.asJava)
  	  
  	  // every justification yields a clause of negated concepts for its constraints
  	  val clauses : Set[Set[ConceptLiteral]] = 
  	    (cdJustifier.allJustifications(inconsistentCD).asScala.map{ jus =>
  	       jus.asScala.map{ x =>
  	         invCDMap(x).head
  	       }.map(ConceptLiteral(false, _)).toSet
  	    }.toSet ++
  	    (relevantNegativeConstraints.flatMap{ neg =>
  	      cdJustifier.allJustifications(neg).asScala.toSet.map{ (just : util.Set[CD_CONSTRAINT]) =>
  	        just.asScala.map{ x => 
  	          invCDMap(x).head
  	        }.map(ConceptLiteral(false, _)).toSet +
  	        invCDMap(neg).map(ConceptLiteral(true, _)).head
  	      }
  	    }))
  	    
  	    println("clauses: " + clauses.mkString("\n\t", "\n\t", "\n\n"))
  	    
  	    (clauses.map(literals => new ConceptClause(literals.toSet, ordering)))
    }
	}

	
	

}
