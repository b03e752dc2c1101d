/*
 * Holds the filter contract that decides which experiment runs count toward the statistics, along
 * with mutable records describing ontologies and single runs. Every field is a var, so a record
 * can be filled in after it is built and then passed to a filter's accepts.
 */
package uk.ac.calvidor.cs.lethe.internal.application.statistics

/**
 * Decides which runs of an experiment are taken into the statistics.
 */
trait ExperimentFilter {
  def accepts(run: SingleRun): Boolean
}

/**
 * Returns true for every run, so using it excludes nothing.
 */
object EmptyFilter extends ExperimentFilter {
  override def accepts(run: SingleRun): Boolean = true
}

case class OntologyInformation(
  var name: String = "",
  var size: Int = 0,
  var axioms: Int = 0,
  var family: String = "", 
  var acyclic: Boolean = false,
  var depth: Int = 0,
  var symbols: Int = 0)

/**
 * Several measurements default to -1 instead of 0, which marks them as not yet recorded.
 */
case class SingleRun(
  var ontology: String = "",
  var signature: Set[String] = Set(),
  var experimentNumber: Int = 0,
  var completed: Boolean = true,  
  var inputSize: Int = 0,
  
  var definersLeft: Int = -1,
  var moduleSize: Int = -1,
  
  var symbolsToForget: Int = 0,
  var outputSize: Int = -1,
  var startTime: Long = -1,
  var finishTime: Long = -1,
  var finished: Boolean = false,
  var outputAxioms: Int = 0,
  var signatureSize: Int = -1,
  var axiomsInput: Int = 0,
  var maxAxiomSizeInput: Int = 0,
  var maxAxiomSizeOutput: Int = 0,
  
  var numberRestrictions: Int = 0,
  
  var outputABoxSize: Int = -1,
  var outputABoxAssertions: Int = -1,
  
  var disjunctiveAssertions: Int = 0,
  var disjunctionsEliminated: Boolean = false) {
  
  var nominals: Int = 0
  
  var started: Boolean = false
  
  // duration in seconds; requires the run to have a finish time
  def duration: Double = {
    // With startTime 2000 and finishTime 5500, the method returns 3.5.
    assert(finishTime != -1, "Finish Time:")
    (finishTime - startTime).toDouble / 1000
  }
  
}
