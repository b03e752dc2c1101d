/*
 * Gathers statistics about an ontology with concrete-domain constraints, a model given as
 * individual axioms, a concrete domain reasoner and a proof. Each public method reads one source
 * and writes the figures as strings into the given CSVEntry, or, for reasoning trackers, appends
 * new CSVReasoningTimeEntry objects to a collection. The methods share no state and can be called
 * in any order. Ontology counts walk every logical axiom as subclass axioms and recurse through
 * class expressions into an int array. Model depth is a depth-first search over object property
 * assertions, and proof size and depth recurse from the final conclusion through the first
 * inference of each axiom.
 */
package de.tornerex.lat;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.tools.ProofTools;
import de.tornerex.inf.lat.formaters.NumbersFormatter;
import de.tornerex.lat.cd_reasoning.CDReasonerWithStatistics;
import de.tornerex.lat.csv.general.CSVEntry;
import de.tornerex.lat.csv.time.CSVReasoningTimeEntry;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.names.ConcreteDomainName;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.model.HasClassesInSignature;
import org.semanticweb.owlapi.model.HasIndividualsInSignature;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDisjointClassesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLIndividualAxiom;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

import scala.collection.JavaConverters;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;

/**
 * A utility class that collects useful statistics.
 *
 */
public class StatsCollector {

    /**
     * Collects useful statistics about the signature of an ontology.
     *
     * @param csvEntry        the data structure that stores all statistics
     * @param extOntOriginal  the original extended ontology
     * @param <T>             the concrete domains related parameter used by
     *                        {@link ExtendedOntology}
     */
    public static <T extends CDConstraint> void setOntologyStats(
            CSVEntry csvEntry, ExtendedOntology<T> extOntOriginal) {

        // statistics
        int totalConstraints = extOntOriginal.constraintMap().size();
        int totalAxioms = extOntOriginal.ontology().getLogicalAxiomCount();
        // The "unique" counts come from signature sets, so each property counts once however often
        // it is used, unlike totalNames, which counts occurrences.
        int totalUniqueRoles = extOntOriginal.ontology()
                .getObjectPropertiesInSignature().size();
        int totalUniqueAttributes = extOntOriginal.ontology()
                .getDataPropertiesInSignature().size();
        // totalNames holds occurrence counts: class names in slot 0, existential or universal
        // restrictions in slot 1, and data properties summed over all constraints in slot 2.
        int[] totalNames = getTotalNames(extOntOriginal);

        Set<OWLClass> c = extOntOriginal.ontology().getClassesInSignature();
        // Keeps only the signature classes that appear among the constraint map's keys.
        c.retainAll(JavaConverters.asJavaCollection(extOntOriginal
                .constraintMap().keys()));
        int totalUniqueAbstractConceptNames = c.size();

        // Each constraint becomes its number of data properties as a double, so the max and the
        // average can share one list; for example, constraints with 2, 3 and 4 properties give
        // [2.0, 3.0, 4.0].
        List<Double> totalVarsPerConstraint = JavaConverters.mapAsJavaMap(
                extOntOriginal.constraintMap()).values().stream()
                .map(CDConstraint::getOWLDataProperties)
                .map(TraversableOnce::size).map(Integer::doubleValue)
                .collect(Collectors.toList());
        // The max in the example is 4; orElse gives 0 when the constraint map is empty.
        int maxNumVarsInConstraint = totalVarsPerConstraint.stream()
                .reduce(Double::max).orElse(0.0).intValue();
        // This is a double division, 9.0 / 3 = 3.0 in the example; with no constraints it is 0.0 /
        // 0, which yields NaN instead of throwing.
        double avgNumVarsInConstraint =
                totalVarsPerConstraint.stream().reduce(Double::sum)
                        .orElse(0.0) / totalVarsPerConstraint.size();

        // statistics
        csvEntry.setOntTotalConstraints(Integer.toString(totalConstraints));
        csvEntry.setOntTotalAxioms(Integer.toString(totalAxioms));
        csvEntry.setOntTotalUniqueRoles(Integer.toString(totalUniqueRoles));
        csvEntry.setOntTotalUniqueAttributes(
                Integer.toString(totalUniqueAttributes));
        csvEntry.setOntTotalUniqueAbstractConceptNames(
                Integer.toString(totalUniqueAbstractConceptNames));
        csvEntry.setOntMaxNumVarsInConstraint(
                Integer.toString(maxNumVarsInConstraint));
        csvEntry.setOntAvgNumVarsInConstraint(
                NumbersFormatter.formatDouble(avgNumVarsInConstraint));
        // The array order is class names, roles, attributes, so index 1 feeds roles here and index
        // 0 feeds abstract concept names below.
        csvEntry.setOntTotalRoles(Integer.toString(totalNames[1]));
        csvEntry.setOntTotalAttributes(Integer.toString(totalNames[2]));
        csvEntry.setOntTotalAbstractConceptNames(
                Integer.toString(totalNames[0]));

    }

    /**
     * Fills a fresh three-slot array: slots 0 and 1 come from a walk over every logical axiom and
     * slot 2 from the constraint map. A name adds to the count each time it occurs.
     */
    private static <T extends CDConstraint> int[] getTotalNames(
            ExtendedOntology<T> extOnt) {
        //ClassCount, RoleCount and VariableCount
        int[] res = new int[3];

        extOnt.ontology().getLogicalAxioms()
                .forEach(axiom -> countInAxiom(axiom, res));
        // Slot 2 ends up equal to the sum of the per-constraint sizes used for the average in
        // setOntologyStats.
        countVariables(extOnt.constraintMap(), res);

        return res;
    }

    /**
     * Adds each constraint's data property count to res[2], so a property used by two constraints
     * counts twice.
     */
    private static <T extends CDConstraint> void countVariables(
            Map<OWLClass, T> constraintMap, int[] res) {
        JavaConverters.mapAsJavaMap(constraintMap)
                .forEach((k, v) -> res[2] += v.getOWLDataProperties().size());
    }

    /**
     * Only subclass, equivalence, disjointness, object property domain and object property range
     * axioms are counted, each turned into subclass axioms. Any other logical axiom leaves res
     * unchanged. A disjointness axiom contributes every subclass axiom it converts to.
     */
    private static void countInAxiom(OWLLogicalAxiom axiom,
                                     int[] res) {

        if (axiom instanceof OWLSubClassOfAxiom) {
            countInSubClsOf((OWLSubClassOfAxiom) axiom, res);
        } else if (axiom instanceof OWLEquivalentClassesAxiom) {
            // Only the first subclass axiom the iterator yields is counted; for A ≡ B that is one
            // of A ⊑ B or B ⊑ A, so A and B each add 1 to res[0] instead of 2.
            countInSubClsOf(
                    ((OWLEquivalentClassesAxiom) axiom).asOWLSubClassOfAxioms()
                            .iterator().next(), res);
        } else if (axiom instanceof OWLDisjointClassesAxiom) {
            ((OWLDisjointClassesAxiom) axiom).asOWLSubClassOfAxioms()
                    .forEach(x -> countInSubClsOf(x, res));
        } else if (axiom instanceof OWLObjectPropertyDomainAxiom) {
            // A domain axiom converts to ∃R.⊤ ⊑ C, so it adds one role plus a class occurrence for
            // owl:Thing, which is itself an OWLClass, and the class occurrences inside C.
            countInSubClsOf(
                    ((OWLObjectPropertyDomainAxiom) axiom).asOWLSubClassOfAxiom(),
                    res);
        } else if (axiom instanceof OWLObjectPropertyRangeAxiom) {
            // A range axiom converts to ⊤ ⊑ ∀R.C, which likewise adds one role, one occurrence for
            // owl:Thing and the occurrences inside C.
            countInSubClsOf(
                    ((OWLObjectPropertyRangeAxiom) axiom).asOWLSubClassOfAxiom(),
                    res);
        }
    }

    /**
     * Both sides feed the same array, so a name on either side adds to the same total.
     */
    private static void countInSubClsOf(OWLSubClassOfAxiom x, int[] res) {
        countInClsExpression(x.getSubClass(), res);
        countInClsExpression(x.getSuperClass(), res);
    }

    /**
     * Each class name adds 1 to res[0]; each existential or universal restriction adds 1 to res[1]
     * and then descends into its filler. Complement, intersection and union only descend. Other
     * kinds, such as cardinality or data restrictions, add nothing and are not entered. Example: A
     * ⊓ ∃r.(B ⊔ ∀s.C) adds 3 to res[0] and 2 to res[1].
     */
    private static void countInClsExpression(OWLClassExpression clsExp,
                                             int[] res) {
        if (clsExp instanceof OWLClass) {
            res[0]++;
        } else if (clsExp instanceof OWLObjectSomeValuesFrom) {
            res[1]++;
            countInClsExpression(((OWLObjectSomeValuesFrom) clsExp).getFiller(),
                    res);
        } else if (clsExp instanceof OWLObjectAllValuesFrom) {
            res[1]++;
            countInClsExpression(((OWLObjectAllValuesFrom) clsExp).getFiller(),
                    res);
        } else if (clsExp instanceof OWLObjectComplementOf) {
            countInClsExpression(((OWLObjectComplementOf) clsExp).getOperand(),
                    res);
        } else if (clsExp instanceof OWLObjectIntersectionOf) {
            clsExp.asConjunctSet().forEach(x -> countInClsExpression(x, res));
        } else if (clsExp instanceof OWLObjectUnionOf) {
            clsExp.asDisjunctSet().forEach(x -> countInClsExpression(x, res));
        }
    }

    /**
     * Collects useful statistics about a model.
     *
     * @param csvEntry   the data structure that stores all statistics
     * @param model      the model
     */
    public static void setModelStats(CSVEntry csvEntry,
                                     scala.collection.immutable.Set<OWLIndividualAxiom> model) {

        // This is a Java view of the Scala set; each count below streams over it again.
        Set<OWLIndividualAxiom> m = JavaConverters.setAsJavaSet(model);

        long modelTotalObjPro = m.stream()
                .filter(x -> x instanceof OWLObjectPropertyAssertionAxiom)
                .count();
        long modelTotalDatPro = m.stream()
                .filter(x -> x instanceof OWLDataPropertyAssertionAxiom)
                .count();
        // Data elements are the distinct literal values of data assertions, so two assertions with
        // equal literals add one element.
        long modelTotalDataElements = m.stream()
                .filter(x -> x instanceof OWLDataPropertyAssertionAxiom)
                .map(x -> (OWLDataPropertyAssertionAxiom) x)
                .map(OWLPropertyAssertionAxiom::getObject).collect(Collectors.toSet()).size();
        // Object elements are the distinct individuals in object assertions, as subject or object.
        // R(a,b) and R(b,c) give 3. Individuals that appear only in class or data assertions are
        // not counted.
        long modelTotalObjectElements = m.stream()
                .filter(x -> x instanceof OWLObjectPropertyAssertionAxiom)
                .map(x -> (OWLObjectPropertyAssertionAxiom) x)
                .map(HasIndividualsInSignature::getIndividualsInSignature)
                .flatMap(Collection::stream).collect(Collectors.toSet()).size();
        // Includes class names nested inside complex class expressions of class assertions, each
        // distinct name once.
        long modelTotalConceptNames = m.stream()
                .filter(x -> x instanceof OWLClassAssertionAxiom)
                .map(x -> (OWLClassAssertionAxiom) x)
                .map(HasClassesInSignature::getClassesInSignature)
                .flatMap(Collection::stream).collect(Collectors.toSet()).size();

        // The element total written next adds the literal and individual counts, which cannot
        // overlap because one side holds literals and the other individuals.
        int modelDepth = getModelDepth(model);

        // statistics
        csvEntry.setModelTotalElements(Long
                .toString(modelTotalDataElements + modelTotalObjectElements));
        csvEntry.setModelTotalObjectPropertyEdges(
                Long.toString(modelTotalObjPro));
        csvEntry.setModelTotalDataPropertyEdges(
                Long.toString(modelTotalDatPro));
        csvEntry.setModelTotalConceptNames(
                Long.toString(modelTotalConceptNames));
        csvEntry.setModelDepth(Integer.toString(modelDepth));
    }

    /**
     * Collects the object and data assertions and every individual mentioned in any axiom,
     * searches from each individual at depth 0 and keeps the largest result; an empty model gives
     * 0. Example: R(a,b), S(b,c), D(c,5) gives 3 from a, 2 from b and 1 from c, so 3.
     */
    private static int getModelDepth(
            scala.collection.immutable.Set<OWLIndividualAxiom> model) {
        Set<OWLObjectPropertyAssertionAxiom> objProAss = JavaConverters
                .setAsJavaSet(model).stream()
                .filter(x -> x instanceof OWLObjectPropertyAssertionAxiom)
                .map(x -> (OWLObjectPropertyAssertionAxiom) x)
                .collect(Collectors.toSet());

        Set<OWLDataPropertyAssertionAxiom> datProAss = JavaConverters
                .setAsJavaSet(model).stream()
                .filter(x -> x instanceof OWLDataPropertyAssertionAxiom)
                .map(x -> (OWLDataPropertyAssertionAxiom) x)
                .collect(Collectors.toSet());

        Set<OWLIndividual> i = JavaConverters.setAsJavaSet(model).stream()
                .map(HasIndividualsInSignature::getIndividualsInSignature)
                .flatMap(Collection::stream).collect(Collectors.toSet());

        int maxDepth = 0;
        // Each start gets a new used set, so edges consumed while searching from one individual do
        // not block later starts.
        for (OWLIndividual ind : i) {
            int currentDepth = getMaxDepth(ind, objProAss, datProAss,
                    new HashSet<>(), 0);
            if (currentDepth > maxDepth) {
                maxDepth = currentDepth;
            }
        }
        return maxDepth;
    }

    /**
     * Returns the deepest level reachable from startInd, where individualMaxDepth is the level of
     * startInd itself. Each followed object edge adds 1. An individual with no outgoing object
     * edge adds 1 more when it is the subject of a data assertion.
     */
    private static int getMaxDepth(OWLIndividual startInd,
                                   Set<OWLObjectPropertyAssertionAxiom> objProAss,
                                   Set<OWLDataPropertyAssertionAxiom> datProAss,
                                   Set<OWLObjectPropertyAssertionAxiom> used,
                                   int individualMaxDepth) {

        int maxDepth = individualMaxDepth;

        // Finding the outgoing edges scans all object assertions on every call.
        Set<OWLObjectPropertyAssertionAxiom> next = objProAss.stream()
                .filter(x -> x.getSubject().equals(startInd))
                .collect(Collectors.toSet());

        boolean tried = false;
        // tried is set even for a skipped edge, so an individual whose outgoing edges are all used
        // gets no data-assertion step.
        for (OWLObjectPropertyAssertionAxiom a : next) {
            tried = true;
            // used is shared by the whole search from one start and never cleared. That ends
            // cycles such as R(a,b), R(b,a), and it also skips an edge reached again through a
            // sibling branch.
            if (used.contains(a)) {
                continue;
            }
            used.add(a);
            // The child gets maxDepth + 1, and maxDepth keeps its entry value, so every child sits
            // one level below startInd while individualMaxDepth keeps the best result.
            int currentMaxDepth = getMaxDepth(a.getObject(), objProAss,
                    datProAss, used, maxDepth + 1);
            if (currentMaxDepth > individualMaxDepth) {
                individualMaxDepth = currentMaxDepth;
            }
        }
        // Data edges count only at leaves: with R(a,b) and D(a,1), the result from a comes from b
        // alone.
        if (!tried) {
            if (datProAss.stream()
                    .anyMatch(x -> x.getSubject().equals(startInd))) {
                individualMaxDepth++;
            }
        }

        return individualMaxDepth;
    }

    /**
     * Collects useful statistics about the produced concrete domain problems.
     *
     * @param csvEntry         the data structure that stores all statistics
     * @param cdReasoner       the concrete domain reasoner
     * @param <T>              the concrete domains related parameter used by
     *                         {@link CDReasonerWithStatistics}
     */
    public static <T extends CDConstraint> void setCDStats(CSVEntry csvEntry,
                                                           CDReasonerWithStatistics<T> cdReasoner) {

        // Copies the reasoner's aggregates; averages go through NumbersFormatter, while maxima and
        // counts are plain integer strings.
        csvEntry.setProblemAvgNumVars(NumbersFormatter
                .formatDouble(cdReasoner.getAvgNumberOfVariables()));
        csvEntry.setProblemAvgNumConstraints(NumbersFormatter
                .formatDouble(cdReasoner.getAvgNumberOfConstraints()));
        csvEntry.setProblemMaxNumVars(
                Integer.toString(cdReasoner.getMaxNumberOfVariables()));
        csvEntry.setProblemMaxNumConstraints(
                Integer.toString(cdReasoner.getMaxNumberOfConstraints()));
        csvEntry.setTotalNumProblemsSolved(
                Integer.toString(cdReasoner.getNumberOfProblemsSolved()));
    }

    /**
     * Collects useful statistics/trackers about concrete domain reasoning time.
     *
     * @param ontologyFilePathStr   the ontology file path
     * @param constraintsFileStr    the constraints file path
     * @param cdName                the concrete domain name
     * @param csvRTEntries          the output list where the statistics
     *                              trackers are saved
     * @param cdReasoner            the concrete domain reasoner
     * @param <T>                   the concrete domains related parameter used
     *                              by {@link CDReasonerWithStatistics}
     */
    public static <T extends CDConstraint> void setCDReasoningTrackers(
            String ontologyFilePathStr, String constraintsFileStr,
            ConcreteDomainName cdName,
            Collection<CSVReasoningTimeEntry> csvRTEntries,
            CDReasonerWithStatistics<T> cdReasoner) {

        // Makes one entry per tracker, each repeating the ontology path, constraints path and
        // domain name. The two times are written as long strings and the match flag as "true" or
        // "false".
        JavaConverters.asJavaCollection(cdReasoner.getTrackersList()).forEach(t -> {
            // skip the remaining trackers once the thread is interrupted
            if (!Thread.currentThread().isInterrupted()) {
                CSVReasoningTimeEntry e = new CSVReasoningTimeEntry();
                e.setOntologyPath(ontologyFilePathStr);
                e.setConstraintsPath(constraintsFileStr);
                e.setConcreteDomainName(cdName.toString());
                e.setProblemType(t.reasoningTaskType());
                e.setCdReasonerTime(Long.toString(t.cDReasoningTime()));
                e.setZ3Time(Long.toString(t.z3ReasoningTime()));
                e.setIsResultMatching(Boolean.toString(t.z3resultEqualsOurs()));
                csvRTEntries.add(e);
            }
        });
    }

    /**
     * Collects useful statistics about the resulting proof.
     *
     * @param csvEntry      the data structure that stores all statistics
     * @param proof         the proof
     * @param <CD_CONSTRAINT>   the concrete domain related parameter used by
     *                          {@link ExtendedAxiom}
     */
    public static <CD_CONSTRAINT extends CDConstraint> void setProofStats(
            CSVEntry csvEntry, IProof<ExtendedAxiom<CD_CONSTRAINT>> proof) {

        // getTreeSize returns an int, widened to long here.
        long proofSize = getTreeSize(proof);

        // Concrete inferences are those whose rule name starts with "[".
        long totalConInferences = proof.getInferences().stream()
                .filter(x -> x.getRuleName().startsWith("[")).count();
        // Non-asserted inferences minus concrete ones: 10 inferences, 3 of them asserted and 2
        // bracketed, give (10 − 3) − 2 = 5.
        long totalAbsInferences = proof.getInferences().stream()
                .filter(x -> !ProofTools.isAsserted(x)).count()
                - totalConInferences;
        // Depth counts axiom levels, with the final conclusion at level 1.
        int proofDepth = getMaxDepth(proof);

        // statistics
        csvEntry.setProofTreeSize(Long.toString(proofSize));
        csvEntry.setProofDepth(Integer.toString(proofDepth));
        csvEntry.setProofTotalAbstractInferences(
                Long.toString(totalAbsInferences));
        csvEntry.setProofTotalConcreteInferences(
                Long.toString(totalConInferences));
    }

    /**
     * The + 1 adds the final conclusion, since the recursion counts only premises. A conclusion
     * from two asserted premises gives 2 + 0 + 0 + 1 = 3.
     */
    private static <CD_CONSTRAINT extends CDConstraint> int getTreeSize(
            IProof<ExtendedAxiom<CD_CONSTRAINT>> proof) {

        return getTreeSize(proof.getFinalConclusion(), proof, new HashSet<>())
                + 1;
    }

    /**
     * Unfolds the proof into a tree below conclusion, using only the first inference the proof
     * gives for each axiom. Each premise adds 1 plus its own subtree. An axiom with no inference
     * makes next() throw NoSuchElementException.
     */
    private static <CD_CONSTRAINT extends CDConstraint> int getTreeSize(
            ExtendedAxiom<CD_CONSTRAINT> conclusion,
            IProof<ExtendedAxiom<CD_CONSTRAINT>> proof,
            Collection<IInference<ExtendedAxiom<CD_CONSTRAINT>>> processed) {

        IInference<ExtendedAxiom<CD_CONSTRAINT>> inf =
                proof.getInferences(conclusion).iterator().next();

        // An inference already among its ancestors contributes 0, which ends cycles.
        if (processed.contains(inf)) {
            return 0;
        }
        processed.add(inf);

        int premiseSize = inf.getPremises().size();

        for (ExtendedAxiom<CD_CONSTRAINT> a : inf.getPremises()) {
            // Each premise gets a copy of processed, so the set holds only ancestors; a subproof
            // used by two premises is counted once per use, as in a tree.
            premiseSize += getTreeSize(a, proof, new HashSet<>(processed));
        }
        return premiseSize;
    }

    /**
     * The final conclusion starts at level 1.
     */
    private static <CD_CONSTRAINT extends CDConstraint> int getMaxDepth(
            IProof<ExtendedAxiom<CD_CONSTRAINT>> proof) {
        return getMaxDepth(proof.getFinalConclusion(), proof, 1);
    }

    /**
     * Returns the deepest level reached below the given conclusion. A conclusion whose inference
     * has no premises returns the depth it was called with. Example: root called with 1 and two
     * asserted premises, each called with 2, gives 2. As in getTreeSize, an inference already on
     * the current path is not followed again.
     */
    private static <CD_CONSTRAINT extends CDConstraint> int getMaxDepth(
            ExtendedAxiom<CD_CONSTRAINT> conclusion,
            IProof<ExtendedAxiom<CD_CONSTRAINT>> proof, int maxDepth) {
        return getMaxDepth(conclusion, proof, maxDepth, new HashSet<>());
    }

    /**
     * onPath holds the inferences on the current path from the final conclusion. Premises are
     * explored at maxDepth + 1, and the result is the largest level reached, or maxDepth when
     * there are no premises. A chain root ← A ← B, with B asserted, returns 3.
     */
    private static <CD_CONSTRAINT extends CDConstraint> int getMaxDepth(
            ExtendedAxiom<CD_CONSTRAINT> conclusion,
            IProof<ExtendedAxiom<CD_CONSTRAINT>> proof, int maxDepth,
            Set<IInference<ExtendedAxiom<CD_CONSTRAINT>>> onPath) {

        int currentDepth = maxDepth + 1;

        IInference<ExtendedAxiom<CD_CONSTRAINT>> inf =
                proof.getInferences(conclusion).iterator().next();
        // add returns false for an inference already on the path, so the entry depth is returned
        // without descending.
        if (!onPath.add(inf)) {
            return maxDepth;
        }
        for (ExtendedAxiom<CD_CONSTRAINT> a : inf.getPremises()) {
            int currentMaxDepth = getMaxDepth(a, proof, currentDepth, onPath);
            if (currentMaxDepth > maxDepth) {
                maxDepth = currentMaxDepth;
            }
        }
        // Removing the inference on the way back keeps onPath to the current path, so a subproof
        // shared by two branches is explored on each of them.
        onPath.remove(inf);
        return maxDepth;
    }

}
