/*
 * Tests the loref pieces one at a time: the printed output of SubsumerGenerator.main on the family
 * example, how ELFlattener names nested concepts, how SubsumerGenerator combines told subsumers
 * with equivalences, and the line numbers in DLParser's error messages.
 */
package uk.ac.ox.cs.loref

import java.io.{ByteArrayOutputStream, PrintStream}

import scala.collection.mutable.{HashMap, MultiMap, Set => MSet}

import org.junit.Assert._
import org.junit.Test

import uk.ac.ox.cs.loref.dl.datatypes._
import uk.ac.ox.cs.loref.dl.parsing.DLParser

class SubsumerGeneratorTest {

  @Test def mainPrintsFlattenedOntologyAndSubsumers(): Unit = {
    val out = new ByteArrayOutputStream
    // Captures what main prints as UTF-8, so ⊑ and ∃ survive, then splits it into blocks at blank
    // lines.
    Console.withOut(new PrintStream(out, true, "UTF-8"))(SubsumerGenerator.main(Array("010_ac/examples/family.dl")))
    val blocks = out.toString("UTF-8").split("\n\n")
    assertTrue(blocks(0).startsWith("Input ontology:"))
    // Father ≡ Man ⊓ ∃hasChild.Person is flattened; the reasoner adds Father ⊑ Man
    assertTrue(blocks(0).contains("Father ⊑ Man\n"))
    // (?s) lets .* cross newlines; \d+ matches the number of a flattener-introduced _L name.
    assertTrue(blocks(0).matches("(?s).*\n_L\\d+ ≡ ∃hasChild.Person\n.*"))
    // Grandfather ⊑ Man ⊓ ∃hasChild.Father names Man ⊓ ∃hasChild.Father
    val grandfather = blocks.map(_.split("\n").toSet).find(b => (b contains " ∃hasChild.Father") && (b contains " Man")).get
    // On failure the block's lines, joined by |, are shown as the message.
    assertTrue(grandfather.mkString("|"), Set(" Man", " Father", " Person", " ∃hasChild.Man",
      " ∃hasChild.∃hasChild.Person").subsetOf(grandfather))
  }

  @Test def flattenerNamesNestedConcepts(): Unit = {
    val a = ConceptName("A")
    val nested = ExistentialRoleRestriction(RoleName("r"), ConceptConjunction(Set(ConceptName("B"),
      ExistentialRoleRestriction(RoleName("s"), ConceptName("C")))))
    // inclusions maps A to the name standing for the nested concept; equivalences maps each
    // introduced name to its definition.
    val (inclusions, equivalences) = ELFlattener.flatten(new TBox(Set(ConceptInclusion(a, nested))))
    val l1 = inclusions(a).head.asInstanceOf[ConceptName]
    val ExistentialRoleRestriction(RoleName("r"), l2: ConceptName) = equivalences(l1).head
    val ConceptConjunction(conjuncts) = equivalences(l2).head
    val l3 = (conjuncts - ConceptName("B")).head.asInstanceOf[ConceptName]
    assertEquals(Set(ExistentialRoleRestriction(RoleName("s"), ConceptName("C"))), equivalences(l3))
    // One introduced name for each non-name subterm: ∃r.(…), B ⊓ ∃s.C and ∃s.C.
    assertEquals(3, equivalences.size)
  }

  @Test def subsumersThroughEquivalence(): Unit = {
    def multiMap(pairs: (ConceptName, Concept)*) = {
      val m = new HashMap[ConceptName, MSet[Concept]] with MultiMap[ConceptName, Concept]
      for ((k, v) <- pairs) m.addBinding(k, v)
      m
    }
    val (a, b, c) = (ConceptName("A"), ConceptName("B"), ConceptName("C"))
    val rB = ExistentialRoleRestriction(RoleName("r"), b)
    // A ⊑ B, C ≡ ∃r.B: so ∃r.A ⊑ ∃r.B ⊑ C
    val generator = new SubsumerGenerator(multiMap(a -> b), multiMap(c -> rB))
    // ∃r.B follows from A ⊑ B under r, and C follows because ∃r.B is C's definition.
    val result = generator.subsumers(ExistentialRoleRestriction(RoleName("r"), a))
    assertTrue(result.contains(rB))
    assertTrue(result.contains(c))
  }

  @Test def parserNamesMalformedLine(): Unit = {
    try {
      DLParser.parse(Seq("A ⊑ B", "", "A ⊑ ∃r"))
      fail()
    } catch {
      case e: DLParser.ParseException => assertTrue(e.getMessage, e.getMessage.startsWith("line 3:"))
    }
  }
}
