/*
 * Runs one explanation task for a subsumption lhs ⊑ rhs over an ontology with concrete-domain
 * constraints, and records the outcome. explain parses the files and wires a concrete-domain
 * reasoner into an ExtendedOWLOntologyReasonerWrapper and an ELKCDProver. proveAndRecord then runs
 * the proof on the given executor under a timeout and fills one CSVEntry row. On success it also
 * adds statistics, reasoning-time rows, an optional correctness check and a JSON export, with an
 * optional PNG. The executor is shut down after each proof, so every call needs its own
 * ExecutorService.
 */
package de.tornerex.lat.letheCD;

import de.tornerex.inf.lat.evee.proofGenerators.ELKProofGenerator;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofException;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationFailedException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.json.JsonProofWriter;
import de.tornerex.inf.lat.evee.proofs.proofGenerators.TreeProofGenerator;
import de.tornerex.inf.lat.generators.DotGraphGenerator;
import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.lat.StatsCollector;
import de.tornerex.lat.cd_reasoning.CDReasonerWithStatistics;
import de.tornerex.lat.cd_reasoning.concreteDomain2.CD2Reasoner;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationProver;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationReasoner;
import de.tornerex.lat.csv.general.CSVEntry;
import de.tornerex.lat.csv.general.CSVWriter;
import de.tornerex.lat.csv.time.CSVReasoningTimeEntry;
import de.tornerex.lat.csv.time.CSVReasoningTimeWriter;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.cdGeneral.CDDefaultContradictionGenerator;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.extendedDataStructure.parser.ExtendedOntologyParser;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.data.names.ReasonerName;
import de.tornerex.lat.elkCD.ELKCDProver;
import de.tornerex.lat.elkCD.ELKCDReasoner;
import de.tornerex.lat.tools.OWLClass2CDPDecoder;
import de.tornerex.lat.tools.ProofEvaluator;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

import scala.collection.immutable.Map;

/**
 * Start explainer here
 */
@Deprecated
public class ManagerWithLethe {

    /**
     * Builds the reasoners and provers for the chosen concrete domain and hands them to
     * proveAndRecord. Only LinearConstraints and QGreater are handled; any other name does nothing
     * and writes no CSV row.
     */
    public <T extends CDConstraint> void explain(int id, ConcreteDomainName cdName, File ontologyFile, File constraintsFile, OWLEntity lhs, OWLClass rhs, ExecutorService exeSer, TimeUnit tU,
                                                 CSVWriter csvWriter, CSVReasoningTimeWriter csvRTWriter, int proveTimeOut, String outDir, String outName, boolean enableCDReasoningStats, boolean enableExplanationEvaluation,
                                                 boolean generatePNG) throws IOException {
        if (cdName == ConcreteDomainName.LinearConstraints) {
            // The ontology is parsed twice so that extOntOriginal stays a separate object from the
            // one given to the provers; proveAndRecord uses the second for statistics and proof
            // checking.
            ExtendedOntology<LinearConstraint<BigFraction>> extOnt = ExtendedOntologyParser.bigParse(ontologyFile, constraintsFile);
            ExtendedOntology<LinearConstraint<BigFraction>> extOntOriginal = ExtendedOntologyParser.bigParse(ontologyFile, constraintsFile);
            // Builds the goal axiom lhs ⊑ rhs; lhs.asOWLClass() fails when lhs is not a class.
            OWLSubClassOfAxiom x = ToOWLTools.getInstance().getOWLSubClassOfAxiom(lhs.asOWLClass(), rhs);
            // Only the part of the constraint map that OWLClass2CDPDecoder.filterMap keeps for
            // this axiom is attached to the goal; extOnt keeps the full map.
            ExtendedAxiom<LinearConstraint<BigFraction>> extAx = new ExtendedAxiom<LinearConstraint<BigFraction>>(x, this.filter(x, extOnt.constraintMap()));
            // The reasoner, the ELK reasoner and both provers share this one reasoner instance, so
            // the statistics StatsCollector later reads from cdReasoner cover all of them.
            GaussianEliminationReasoner cdReasoner = new GaussianEliminationReasoner();
            cdReasoner.statisticsEnabled(enableCDReasoningStats);
            ExtendedOWLOntologyReasonerWrapper<LinearConstraint<BigFraction>> alcCDProver = new ExtendedOWLOntologyReasonerWrapper<LinearConstraint<BigFraction>>(
                    CDDefaultContradictionGenerator.defaultLCBF(), new GaussianEliminationProver(cdReasoner));
            ELKCDReasoner<LinearConstraint<BigFraction>> elCDReasoner = new ELKCDReasoner<LinearConstraint<BigFraction>>(extOnt, cdReasoner);
            elCDReasoner.statisticsEnabled(enableCDReasoningStats);
            ELKCDProver<LinearConstraint<BigFraction>> elCDProver = new ELKCDProver<LinearConstraint<BigFraction>>(elCDReasoner,
                    new GaussianEliminationProver(cdReasoner),  new ELKProofGenerator());

            this.proveAndRecord(id, cdName, ontologyFile, constraintsFile, lhs, rhs,  extAx, extOnt, extOntOriginal, cdReasoner, elCDProver, alcCDProver, exeSer, tU, csvWriter, csvRTWriter,
                    proveTimeOut, outDir, outName, enableExplanationEvaluation, generatePNG);
        }
        // This is a plain if rather than an else-if; a single cdName can match only one branch, so
        // at most one proof runs per call.
        if (cdName == ConcreteDomainName.QGreater) {
            ExtendedOntology<CD2Predicate> extOnt = ExtendedOntologyParser.cd2Parse(ontologyFile, constraintsFile);
            ExtendedOntology<CD2Predicate> extOntOriginal = ExtendedOntologyParser.cd2Parse(ontologyFile, constraintsFile);
            OWLSubClassOfAxiom x = ToOWLTools.getInstance().getOWLSubClassOfAxiom(lhs.asOWLClass(), rhs);
            ExtendedAxiom<CD2Predicate> extAx = new ExtendedAxiom<CD2Predicate>(x, this.filter(x, extOnt.constraintMap()));
            CD2Reasoner cdReasoner = new CD2Reasoner();
            // Unlike the LinearConstraints branch, this reasoner is given every constraint in the
            // unfiltered map before any prover uses it.
            cdReasoner.setOntology(extOnt.constraintMap().values());
            cdReasoner.statisticsEnabled(enableCDReasoningStats);
            ExtendedOWLOntologyReasonerWrapper<CD2Predicate> alcCDProver = new ExtendedOWLOntologyReasonerWrapper<CD2Predicate>(
                    CDDefaultContradictionGenerator.defaultCD2(), cdReasoner);
            ELKCDReasoner<CD2Predicate> elCDReasoner = new ELKCDReasoner<CD2Predicate>(extOnt, cdReasoner);
            elCDReasoner.statisticsEnabled(enableCDReasoningStats);
            ELKCDProver<CD2Predicate> elCDProver = new ELKCDProver<CD2Predicate>(elCDReasoner, cdReasoner, new ELKProofGenerator());

            this.proveAndRecord(id, cdName, ontologyFile, constraintsFile, lhs, rhs,  extAx, extOnt, extOntOriginal, cdReasoner, elCDProver, alcCDProver, exeSer, tU,
                    csvWriter, csvRTWriter, proveTimeOut, outDir, outName, enableExplanationEvaluation, generatePNG);
        }
    }

    private <T extends CDConstraint> void proveAndRecord(int id, ConcreteDomainName cdName, File ontologyFile, File constraintsFile, OWLEntity lhs, OWLClass rhs, ExtendedAxiom<T> extAx,
                                               ExtendedOntology<T> extOnt, ExtendedOntology<T> extOntOriginal, CDReasonerWithStatistics<T> cdReasoner, ELKCDProver<T> elCDProver,
                                               ExtendedOWLOntologyReasonerWrapper<T> prover, ExecutorService exeSer, TimeUnit tU, CSVWriter csvWriter, CSVReasoningTimeWriter csvRTWriter, int proveTimeOut,
                                               String outDir, String outName, boolean enableExplanationEvaluation, boolean generatePNG)
            throws IOException {

        // Each call produces exactly one CSV row; the finally block at the end writes it even when
        // proving fails or the export throws.
        CSVEntry csvEntry = new CSVEntry();
        csvEntry.setId(Integer.toString(id));
        csvEntry.setReasoner(ReasonerName.Lethe.name());
        csvEntry.setConcreteDomain(cdName.name());
        csvEntry.setExplanationPath(outDir + File.separator + outName);
        csvEntry.setExplanationPNGPath(outDir + File.separator + outName + ".png");

        // Ontology statistics are taken from the separately parsed original, which the provers
        // never receive through setOntology.
        StatsCollector.setOntologyStats(csvEntry, extOntOriginal);

        if (de.tornerex.lat.tools.Tools.isZ3CheckEnabled()) {
            csvEntry.setIsSolvedWithZ3("True");
        } else {
            csvEntry.setIsSolvedWithZ3("False");
        }

        // These "-" defaults reach the CSV only when the proof finishes without an exception.
        String explainingErrorReason = "-";
        String explainingErrorMessage = "-";

        csvEntry.setLHS(lhs.toString());
        csvEntry.setRHS(rhs.toString());
        csvEntry.setOntologyPath(ontologyFile.getPath());
        csvEntry.setConstraintsPath(constraintsFile.getPath());

        long explanationDuration = -1;

        System.out.println("Proving " + extAx + " (Task ID = " + id + ")");
        // Both provers must have their ontologies set before the task is submitted, because the
        // task reads them on another thread.
        prover.setOntology(extOnt);
        elCDProver.setOntology(extOnt);
        elCDProver.setOriginalOntology(extOntOriginal);

        IProof<ExtendedAxiom<T>> minTProof = null;
        // Measured in milliseconds of wall-clock time from just before submission, so time the
        // task spends waiting in the executor's queue is included.
        long startTime = System.currentTimeMillis();
        // The task chains three steps: get an OWL-level proof, convert it into a proof over
        // ExtendedAxiom objects, then keep the proof with the smallest tree size.
        Future<IProof<ExtendedAxiom<T>>> future = exeSer.submit(() -> {
            IProof<OWLAxiom> owlDS = prover.getProof2(extAx);
            IProof<ExtendedAxiom<T>> ds = elCDProver.getProofFromOWLDS(owlDS);
            return TreeProofGenerator.getMinimalTreeSizeProof(ds);
        });

        try {
            // Any failure, including a TimeoutException after proveTimeOut units of tU or an
            // ExecutionException wrapping the prover's error, lands in the catch block. In that
            // case IsEntailed is never set.
            minTProof = future.get(proveTimeOut, tU);
            csvEntry.setIsEntailed("True");
        } catch (Exception e) {
            explainingErrorMessage = e.getMessage();
            explainingErrorReason = e.getClass().getSimpleName();
            // cancel(true) interrupts the task if it is still running, so a timed-out proof does
            // not keep using the thread.
            future.cancel(true);
        } finally {
            explanationDuration = System.currentTimeMillis() - startTime;

            // shutdownNow runs on success and failure alike. It interrupts any other tasks in this
            // executor, and later submissions to it are rejected.
            exeSer.shutdownNow();
        }
        csvEntry.setExplanationDuration(String.valueOf(explanationDuration));
        csvEntry.setExplanationErrorReason(explainingErrorReason);
        csvEntry.setExplanationErrorMessage(explainingErrorMessage);
        try {
            // A null proof means the task failed, timed out or itself returned null; none of the
            // statistics below are recorded then.
            if (minTProof == null) {
                csvEntry.setIsExplanationSuccessful("False");
            } else {
                csvEntry.setIsExplanationSuccessful("True");
                if (enableExplanationEvaluation) {
                    // The check runs against the original ontology, not the one the provers used.
                    // A RuntimeException thrown here skips the rest of this branch, but the row is
                    // still written.
                    String proofCheckResult = this.checkProof(extAx, extOntOriginal, cdName, minTProof);
                    csvEntry.setExplanationCorrectnessCheck(proofCheckResult);
                }
                StatsCollector.setCDStats(csvEntry, cdReasoner);

                // Each StatsCollector call adds time entries to this set, and they are written to
                // times.csv before the main row.
                Collection<CSVReasoningTimeEntry> trackers = new HashSet<>();
                StatsCollector.setCDReasoningTrackers(ontologyFile.getPath(), constraintsFile.getPath(), cdName, trackers, cdReasoner);
                csvRTWriter.write(trackers);

                StatsCollector.setProofStats(csvEntry, minTProof);
                // An IOException from the export propagates after the finally block has written
                // the row, so a row can say "True" with no proof file on disk.
                this.exportProof(minTProof, outDir, outName, generatePNG);
            }
        } finally {
            csvWriter.write(csvEntry);
        }
    }

    /**
     * Delegates to OWLClass2CDPDecoder.filterMap; the map is a Scala immutable Map, as returned by
     * constraintMap().
     */
    private <CD_CONSTRAINT extends CDConstraint> Map<OWLClass,CD_CONSTRAINT> filter(OWLSubClassOfAxiom axiom, Map<OWLClass, CD_CONSTRAINT> constraintMap) {
        return new OWLClass2CDPDecoder<CD_CONSTRAINT>().filterMap(constraintMap, axiom);
    }

    /**
     * Reduces the proof to its minimal tree again before evaluating it. Checked proof exceptions
     * are wrapped in RuntimeException, which proveAndRecord does not catch.
     */
    private <T extends CDConstraint> String checkProof(ExtendedAxiom<T> extAx, ExtendedOntology<T> extOnt, ConcreteDomainName cdName, IProof<ExtendedAxiom<T>> codedDS) {
        ProofEvaluator<T> pEval = new ProofEvaluator<>();
        pEval.setConclusion(extAx);
        pEval.setExtendedOntology(extOnt);
        pEval.setConcreteDomainName(cdName);
        try {
            return pEval.evaluateProof(TreeProofGenerator.getMinimalTreeSizeProof(codedDS));
        } catch (ProofException | ProofGenerationFailedException e) {
            throw new RuntimeException(e);
        }
    }

    private <CD_CONSTRAINT extends CDConstraint> void exportProof(IProof<ExtendedAxiom<CD_CONSTRAINT>> minTProof, String outDirNameStr, String outFileNameStr, boolean generatePNG) throws IOException {
        // The JSON path is outDir/outName, the same path that proveAndRecord records as the
        // explanation path, so the two stay in step.
        new JsonProofWriter<>().writeToFile(minTProof, outDirNameStr + File.separator + outFileNameStr);
        if (generatePNG) {
            System.out.println("Generating PNG");
            OWLClass2CDPDecoder<CD_CONSTRAINT> d = new OWLClass2CDPDecoder<>();
            HashMap<ExtendedAxiom<CD_CONSTRAINT>, String> axiomsDecoded = new HashMap<>();
            HashMap<String, String> rulesDecoded = new HashMap<>();
            // Every conclusion is decoded into a readable label. A rule name is decoded only from
            // the first inference that uses it, and later inferences with that name reuse that
            // label.
            minTProof.getInferences().stream().forEach(x -> {
                axiomsDecoded.put(x.getConclusion(), d.decodeAxiom(x.getConclusion(), OWLManager.getOWLDataFactory()).toString());
                if (!rulesDecoded.containsKey(x.getRuleName())) {
                    rulesDecoded.put(x.getRuleName(), d.decodeRuleName(x, OWLManager.getOWLDataFactory()));
                }
            });
            // The PNG path adds ".png" to the JSON path, matching the PNG path stored in the CSV
            // row.
            DotGraphGenerator.drawProofTree(minTProof, axiomsDecoded, rulesDecoded, outDirNameStr + File.separator + outFileNameStr + ".png");
        }
    }
}
