package de.tornerex.lat.data.cdGeneral

/** Timings (nanoseconds) of one concrete-domain reasoning task, and whether Z3 agreed. */
class ReasoningTaskTracker {
  var reasoningTaskType: String = "-"
  var cDReasoningTime: Long = 0L
  var z3ReasoningTime: Long = 0L
  var z3resultEqualsOurs: Boolean = false
}
