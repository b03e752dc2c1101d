/*
 * Recursive-descent parser for EL axioms. parse numbers the lines, skips blank ones, and hands
 * each of the others to parseAxiom. parseAxiom tokenizes the line and keeps the remaining tokens
 * in a local var, which the nested next, expect, name, concept and atom consume from the front. A
 * ParseException from any line is rethrown with that line's 1-based number.
 */
package uk.ac.ox.cs.loref.dl.parsing

import java.io.File

import scala.io.Source

import uk.ac.ox.cs.loref.dl.datatypes._

/**
 * Reads an EL TBox in DL text syntax, one axiom a line (blank lines are skipped):
 * {{{
 * Father ≡ Man ⊓ ∃hasChild.Person
 * Man ⊑ Person
 * }}}
 * Concepts: a name, ⊤, ⊥, ∃r.C, C ⊓ D, and (C) for grouping; ∃r.C binds tighter than ⊓.
 * Names are runs of characters other than white space, '.', '(', ')' and the symbols.
 */
object DLParser {

  class ParseException(message: String) extends Exception(message)

  def parse(file: File): Ontology = {
    val source = Source.fromFile(file, "UTF-8")
    try parse(source.getLines().toList)
    finally source.close()
  }

  def parse(lines: Seq[String]): Ontology = {
    val axioms = for ((line, number) <- lines.zipWithIndex if line.trim.nonEmpty)
      yield try parseAxiom(line)
      catch { case e: ParseException => throw new ParseException(s"line ${number + 1}: ${e.getMessage}: $line") }
    // toSet merges duplicate axioms into one.
    new Ontology(new TBox(axioms.toSet))
  }

  /**
   * Each symbol is a single character and becomes a token of its own.
   */
  private val Symbols = "⊑≡⊓∃⊤⊥.()"

  private def tokenize(line: String): List[String] = {
    val tokens = List.newBuilder[String]
    var i = 0
    while (i < line.length) {
      val ch = line(i)
      if (ch.isWhitespace) i += 1
      else if (Symbols.indexOf(ch) >= 0) { tokens += ch.toString; i += 1 }
      else {
        val start = i
        // A name runs until white space or a symbol, so ∃hasChild.Person gives the tokens ∃,
        // hasChild, ., Person.
        while (i < line.length && !line(i).isWhitespace && Symbols.indexOf(line(i)) < 0) i += 1
        tokens += line.substring(start, i)
      }
    }
    tokens.result()
  }

  def parseAxiom(line: String): Axiom = {
    var tokens = tokenize(line)

    def next(): String = tokens match {
      case t :: rest => tokens = rest; t
      case Nil => throw new ParseException("unexpected end of line")
    }
    def expect(t: String): Unit = { val found = next(); if (found != t) throw new ParseException(s"'$t' expected, found '$found'") }
    def name(): String = {
      val t = next()
      // Only single-character tokens can be symbols, because multi-character tokens never contain
      // one.
      if (t.length == 1 && Symbols.contains(t)) throw new ParseException(s"name expected, found '$t'")
      t
    }
    def concept(): Concept = {
      var conjuncts = List(atom())
      while (tokens.headOption == Some("⊓")) { next(); conjuncts ::= atom() }
      // The conjuncts go into a Set, so their order is lost and repeats merge: A ⊓ A gives a
      // one-element ConceptConjunction.
      if (conjuncts.size == 1) conjuncts.head else ConceptConjunction(conjuncts.toSet)
    }
    def atom(): Concept = tokens.headOption match {
      case Some("⊤") => next(); TopConcept
      case Some("⊥") => next(); BottomConcept
      // The filler is an atom, not a concept, so ∃r.A ⊓ B reads as (∃r.A) ⊓ B; a conjunctive
      // filler needs parentheses.
      case Some("∃") => next(); val r = RoleName(name()); expect("."); ExistentialRoleRestriction(r, atom())
      case Some("(") => next(); val c = concept(); expect(")"); c
      // Anything else must be a name; name() throws on a symbol such as ⊑ or ), and on end of
      // line.
      case _ => ConceptName(name())
    }

    val left = concept()
    val axiom = next() match {
      case "⊑" => ConceptInclusion(left, concept())
      case "≡" => ConceptEquivalence(left, concept())
      case t => throw new ParseException(s"'⊑' or '≡' expected, found '$t'")
    }
    // Tokens left over after the right-hand concept, such as an unmatched ')', are an error.
    if (tokens.nonEmpty) throw new ParseException(s"unexpected '${tokens.head}'")
    axiom
  }
}
