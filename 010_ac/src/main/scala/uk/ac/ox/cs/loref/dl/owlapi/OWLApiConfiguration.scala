package uk.ac.ox.cs.loref.dl.owlapi

object OWLApiConfiguration {
  /**
   * When true, OWLApiConverter names concepts and roles by the short form of their IRIs (the part
   * after '#' or the last '/'); when false, by the whole IRI.
   */
  var SIMPLIFIED_NAMES = false

  /** names without a scheme are exported to IRIs under this namespace */
  val NAMESPACE = "http://www.cs.ox.ac.uk/loref#"
}
