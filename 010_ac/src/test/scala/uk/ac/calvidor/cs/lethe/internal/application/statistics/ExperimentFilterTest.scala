/*
 * Checks that EmptyFilter accepts every SingleRun, that a run from 1000 to 3500 has duration 2.5,
 * and that asking an uncompleted run for its duration fails an assertion.
 */
package uk.ac.calvidor.cs.lethe.internal.application.statistics

import org.junit.Assert._
import org.junit.Test

class ExperimentFilterTest {

  @Test def emptyFilterKeepsRunsAndDurationNeedsFinish(): Unit = {
    val runs = Seq(SingleRun(startTime = 1000, finishTime = 3500), SingleRun(completed = false))
    val filter: ExperimentFilter = EmptyFilter
    assertEquals(runs, runs.filter(filter.accepts))
    assertEquals(2.5, runs(0).duration, 0)
    try { runs(1).duration; fail() } catch { case _: AssertionError => }
  }
}
