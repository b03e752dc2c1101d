/*
 * Runs one explanation task for a single subsumption query between an entity and a class, over an
 * ontology whose classes carry concrete-domain constraints. The public explain call picks a
 * reasoner stack by reasoner and concrete-domain name, builds the shared CD reasoner, prover and
 * two refuters, and passes them to a generic pipeline, or hands the whole task to the Lethe
 * manager. The pipeline classifies under a timeout, then either proves the query or builds a
 * counterexample under its own timeout, recording durations, errors and statistics in one CSV row.
 * It finally writes the proof as JSON or the model as OWL/XML, with an optional PNG drawing. The
 * setters configure the shared singleton and must all be called before explain, since explain
 * reads every field.
 */
package de.tornerex.lat;

import de.tornerex.inf.lat.counterExample.data.ModelType;
import de.tornerex.inf.lat.counterExample.relevantExamplesGenerators.ELKRelevantCounterexampleGenerator;
import de.tornerex.inf.lat.evee.general.data.exceptions.ModelGenerationException;
import de.tornerex.inf.lat.evee.proofGenerators.ELKProofGenerator;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofException;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationFailedException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.json.JsonProofWriter;
import de.tornerex.inf.lat.evee.proofs.proofGenerators.TreeProofGenerator;
import de.tornerex.inf.lat.generators.DotGraphGenerator;
import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.lat.cd_reasoning.CDReasonerWithStatistics;
import de.tornerex.lat.cd_reasoning.concreteDomain2.CD2Reasoner;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationCounterexampleGenerator;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationProver;
import de.tornerex.lat.cd_reasoning.linearConstraints.GaussianEliminationReasoner;
import de.tornerex.lat.csv.general.CSVEntry;
import de.tornerex.lat.csv.general.CSVWriter;
import de.tornerex.lat.csv.time.CSVReasoningTimeEntry;
import de.tornerex.lat.csv.time.CSVReasoningTimeWriter;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.extendedDataStructure.parser.ExtendedOntologyParser;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.data.names.ReasonerName;
import de.tornerex.lat.elkCD.ELKCDCounterexampleGenerator;
import de.tornerex.lat.elkCD.ELKCDProver;
import de.tornerex.lat.elkCD.ELKCDReasoner;
import de.tornerex.lat.elkCD.ReasonerWithStatistics;
import de.tornerex.lat.letheCD.ManagerWithLethe;
import de.tornerex.lat.tools.GraphTools;
import de.tornerex.lat.tools.OWLClass2CDPDecoder;
import de.tornerex.lat.tools.ProofEvaluator;
import de.tornerex.lat.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.elk.owlapi.ElkReasoner;
import org.semanticweb.elk.owlapi.ElkReasonerFactory;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.formats.OWLXMLDocumentFormat;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLIndividualAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.reasoner.InferenceType;

import scala.collection.JavaConverters;
import scala.collection.immutable.Set;
import scala.collection.mutable.MultiMap;

/**
 * This class manages explanations generation tasks.
 */
public class Manager {
    /**
     * Task ID written to the CSV row and printed in the progress messages.
     */
    private int id;

    /**
     * Single-thread pool; it is replaced on each public explain call, and the classification,
     * proof and refutation tasks all run on it in turn.
     */
    private ExecutorService exeSer;
    private String outFileNameStr;
    private String outDirNameStr;
    private ReasonerName reasonerName;
    private ConcreteDomainName cdName;
    private File ontologyFile;
    private File constraintsFile;

    private Boolean generatePNG;
    private int proveTimeOut;
    private int refuteTimeOut;
    private int classifyTimeOut;
    /**
     * Every timeout is counted in this unit, so a proveTimeOut of 5 allows five minutes.
     */
    private final TimeUnit timeUnit = TimeUnit.MINUTES;
    private CSVWriter csvWriter;
    private CSVReasoningTimeWriter csvRTWriter;
    /**
     * When set, the JVM exits with status 1 after any step that gives no result, whatever the
     * cause.
     */
    private boolean forceShutdownAfterTimeout;
    private boolean enableExplanationEvaluation = false;
    private boolean enableCDReasoningStats = false;
    private boolean classifySaturatedOntologyWithELK = false;

    /**
     * Affects only the main result writer; the reasoning-time trackers are still written.
     */
    private boolean skipCSVWriting = false;

    public void setSkipCSVWriting(boolean skipCSVWriting) {
        this.skipCSVWriting = skipCSVWriting;
    }

    public void setClassifySaturatedOntologyWithELK(boolean classifySaturatedOntologyWithELK) {
        this.classifySaturatedOntologyWithELK = classifySaturatedOntologyWithELK;
    }

    public void setForceShutdownAfterTimeout(boolean forceShutdownAfterTimeout){
        this.forceShutdownAfterTimeout = forceShutdownAfterTimeout;
    }

    public void setEnableCDReasoningStats(boolean enableCDReasoningStats){
        this.enableCDReasoningStats = enableCDReasoningStats;
    }

    public void setEnableExplanationEvaluation(boolean enableExplanationEvaluation){
        this.enableExplanationEvaluation = enableExplanationEvaluation;
    }

    public void setProveTimeOut(int proveTimeOut) {
        this.proveTimeOut = proveTimeOut;
    }

    public void setRefuteTimeOut(int refuteTimeOut) {
        this.refuteTimeOut = refuteTimeOut;
    }

    public void setClassifyTimeOut(int classifyTimeOut){
        this.classifyTimeOut = classifyTimeOut;
    }


    public void setGeneratePNG(Boolean generatePNG) {
        this.generatePNG = generatePNG;
    }


    public void setOutputFileName(String outFileNameStr) {
        this.outFileNameStr = outFileNameStr;
    }


    /**
     * Creates the directory and both CSV writers, so this must run before explain, which uses the
     * writers; an IOException is rethrown unchecked.
     */
    public void setOutputDirectoryName(String outDirNameStr) {
        this.outDirNameStr = outDirNameStr;
        try {
            Files.createDirectories(new File(this.outDirNameStr).toPath());
            csvWriter = new CSVWriter(this.outDirNameStr);
            csvRTWriter = new CSVReasoningTimeWriter(this.outDirNameStr);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void setReasonerName(ReasonerName reasonerName) {
        this.reasonerName = reasonerName;
    }

    public void setConcreteDomainName(ConcreteDomainName cdName) {
        this.cdName = cdName;
    }

    public void setOntologyFile(File ontologyFile) {
        this.ontologyFile = ontologyFile;
    }

    public void setConstraintsFile(File constraintsFile) {
        this.constraintsFile = constraintsFile;
    }

    public void setID(int id) {
        this.id = id;
    }

    /**
     * Private, so getInstance is the only way to get a Manager.
     */
    private Manager() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
     * initialisation runs it once. All callers share its configuration fields.
     */
    private static class LazyHolder {
        static Manager instance = new Manager();
    }

    /**
     * @return singleton instance
     */

    public static Manager getInstance() {
        return LazyHolder.instance;
    }

    /**
     * @param lhs the left-hand side of the statement.
     * @param rhs the right-hand side of the statement.
     * @throws IOException if reading the input or writing the results fails
     */
    public void explain(OWLEntity lhs, OWLClass rhs) throws IOException {
        // Linear constraints with Elk use Gaussian elimination, and one
        // GaussianEliminationReasoner object is shared by the EL reasoner, the prover and both
        // refuters. QGreater with Elk uses one CD2Reasoner in all three roles. Lethe hands
        // everything, including the new pool, to ManagerWithLethe. Any other combination does no
        // work.
        exeSer = Executors.newFixedThreadPool(1);

        if ((reasonerName == ReasonerName.Elk) && cdName == ConcreteDomainName.LinearConstraints) {
            // The files are parsed twice so that the object passed as the original ontology is
            // separate from the one given to the reasoners and the prover.
            ExtendedOntology<LinearConstraint<BigFraction>> extOnt = ExtendedOntologyParser.bigParse(ontologyFile, constraintsFile);
            ExtendedOntology<LinearConstraint<BigFraction>> extOntOriginal = ExtendedOntologyParser.bigParse(ontologyFile, constraintsFile);
            OWLSubClassOfAxiom x = ToOWLTools.getInstance().getOWLSubClassOfAxiom(lhs.asOWLClass(), rhs);
            // The axiom is paired with only the constraints that filter keeps for its classes.
            ExtendedAxiom<LinearConstraint<BigFraction>> extAx =
                    new ExtendedAxiom<>(x, filter(x, extOnt.constraintMap()));
            GaussianEliminationReasoner cdReasoner = new GaussianEliminationReasoner();
            cdReasoner.statisticsEnabled(this.enableCDReasoningStats);
            ELKCDReasoner<LinearConstraint<BigFraction>> elCDReasoner = new ELKCDReasoner<>(extOnt, cdReasoner);
            elCDReasoner.statisticsEnabled(this.enableCDReasoningStats);
            ELKCDProver<LinearConstraint<BigFraction>> elCDProver = new ELKCDProver<>(elCDReasoner, new GaussianEliminationProver(cdReasoner), new ELKProofGenerator());
            ELKCDCounterexampleGenerator<LinearConstraint<BigFraction>, BigFraction> betaRefuter =
                    new ELKCDCounterexampleGenerator<>(elCDReasoner, new GaussianEliminationCounterexampleGenerator(cdReasoner), new ELKRelevantCounterexampleGenerator(ModelType.Beta));
            ELKCDCounterexampleGenerator<LinearConstraint<BigFraction>, BigFraction> alphaRefuter =
                    new ELKCDCounterexampleGenerator<>(elCDReasoner, new GaussianEliminationCounterexampleGenerator(cdReasoner), new ELKRelevantCounterexampleGenerator(ModelType.Alpha));
            explain(lhs, rhs, extAx, extOnt, extOntOriginal, cdReasoner, elCDReasoner, elCDProver, betaRefuter, alphaRefuter);
        } else if (reasonerName == ReasonerName.Elk && cdName == ConcreteDomainName.QGreater) {
            ExtendedOntology<CD2Predicate> extOnt = ExtendedOntologyParser.cd2Parse(ontologyFile, constraintsFile);
            ExtendedOntology<CD2Predicate> extOntOriginal = ExtendedOntologyParser.cd2Parse(ontologyFile, constraintsFile);
            OWLSubClassOfAxiom x = ToOWLTools.getInstance().getOWLSubClassOfAxiom(lhs.asOWLClass(), rhs);
            ExtendedAxiom<CD2Predicate> extAx = new ExtendedAxiom<>(x, filter(x, extOnt.constraintMap()));
            CD2Reasoner cdReasoner = new CD2Reasoner();
            // Unlike the Gaussian reasoner, CD2Reasoner is given the constraint set directly
            // before use.
            cdReasoner.setOntology(extOnt.constraintMap().values());
            cdReasoner.statisticsEnabled(this.enableCDReasoningStats);
            ELKCDReasoner<CD2Predicate> elCDReasoner = new ELKCDReasoner<>(extOnt, cdReasoner);
            elCDReasoner.statisticsEnabled(this.enableCDReasoningStats);
            ELKCDProver<CD2Predicate> elCDProver = new ELKCDProver<>(elCDReasoner, cdReasoner, new ELKProofGenerator());
            ELKCDCounterexampleGenerator<CD2Predicate, Object> betaRefuter =
                    new ELKCDCounterexampleGenerator<>(elCDReasoner, cdReasoner, new ELKRelevantCounterexampleGenerator(ModelType.Beta));
            ELKCDCounterexampleGenerator<CD2Predicate, Object> alphaRefuter =
                    new ELKCDCounterexampleGenerator<>(elCDReasoner, cdReasoner, new ELKRelevantCounterexampleGenerator(ModelType.Alpha));
            explain(lhs, rhs, extAx, extOnt, extOntOriginal, cdReasoner, elCDReasoner, elCDProver, betaRefuter, alphaRefuter);
        } else if (reasonerName == ReasonerName.Lethe) {
            ManagerWithLethe l = new ManagerWithLethe();
            l.explain(id,
                    cdName,
                    ontologyFile,
                    constraintsFile,
                    lhs,
                    rhs,
                    exeSer,
                    timeUnit,
                    csvWriter,
                    csvRTWriter,
                    proveTimeOut,
                    outDirNameStr,
                    outFileNameStr,
                    enableCDReasoningStats,
                    enableExplanationEvaluation,
                    generatePNG);
        }
    }


    /**
     * Generic pipeline shared by the Elk branches. Each stage runs as a Future on exeSer and is
     * bounded by its own timeout; a timeout or failure cancels the task with interruption and
     * records the exception's class name and message instead of the default "-". A null or empty
     * result writes the row, shuts the pool down and returns early.
     */
    private <T extends CDConstraint> void explain(OWLEntity lhs,
                                                 OWLClass rhs,
                                                 ExtendedAxiom<T> extAx,
                                                 ExtendedOntology<T> extOnt,
                                                 ExtendedOntology<T> extOntOriginal,
                                                 CDReasonerWithStatistics<T> cdReasoner,
                                                 ReasonerWithStatistics reasoner,
                                                 CombinedProofGenerator<ExtendedAxiom<T>, ExtendedOntology<T>> prover,
                                                 CombinedModelGenerator<Set<ExtendedAxiom<T>>, OWLEntity, ExtendedOntology<T>, Set<OWLIndividualAxiom>> betaRefuter,
                                                 CombinedModelGenerator<Set<ExtendedAxiom<T>>, OWLEntity, ExtendedOntology<T>, Set<OWLIndividualAxiom>> alphaRefuter
    ) throws IOException {
        CSVEntry csvEntry = new CSVEntry();

        csvEntry.setId(Integer.toString(this.id));
        csvEntry.setReasoner(reasonerName.toString());
        csvEntry.setConcreteDomain(cdName.toString());
        // The explanation file has no extension; the PNG path is the same name with ".png" added.
        csvEntry.setExplanationPath(this.outDirNameStr + File.separator + this.outFileNameStr);
        csvEntry.setExplanationPNGPath(this.outDirNameStr + File.separator + this.outFileNameStr + ".png");
        // Ontology statistics come from the separately parsed original, not from the copy handed
        // to the reasoners.
        StatsCollector.setOntologyStats(csvEntry, extOntOriginal);

        String classificationErrorReason = "-";
        String classificationErrorMessage = "-";
        String explainingErrorReason = "-";
        String explainingErrorMessage = "-";

        if (Tools.isZ3CheckEnabled()) {
            csvEntry.setIsSolvedWithZ3("True");
        } else {
            csvEntry.setIsSolvedWithZ3("False");
        }


        MultiMap<OWLEntity, OWLClass> clsRes = null;
        // Both durations start at -1, and the finally block always replaces this one with the
        // measured time.
        long classificationDuration = -1;
        long startTime = System.currentTimeMillis();

        // Classification runs on the pool so that the timed get can give up on it; cancel(true)
        // then interrupts the worker.
        Future<MultiMap<OWLEntity, OWLClass>> classifyFuture = exeSer.submit(reasoner::classify);

        try {
            clsRes = classifyFuture.get(this.classifyTimeOut, timeUnit);
        } catch (Exception e) {
            classificationErrorMessage = e.getMessage();
            classificationErrorReason = e.getClass().getSimpleName();
            classifyFuture.cancel(true);
        } finally {
            // Measured in the finally block, so a timed-out run records roughly the full timeout.
            classificationDuration = System.currentTimeMillis() - startTime;
        }

        csvEntry.setClassificationDuration(Long.toString(classificationDuration));

        csvEntry.setLHS(lhs.toString());
        csvEntry.setRHS(rhs.toString());
        csvEntry.setOntologyPath(this.ontologyFile.getPath());
        csvEntry.setConstraintsPath(this.constraintsFile.getPath());

        // Written as "False" first and switched to "True" only once a classification result
        // exists.
        csvEntry.setIsClassificationSuccessful("False");
        csvEntry.setClassificationErrorMessage(classificationErrorMessage);
        csvEntry.setClassificationErrorReason(classificationErrorReason);

        StatsCollector.setCDStats(csvEntry, cdReasoner);

        // CD reasoning trackers are gathered and written before the null check, so they are saved
        // even when classification fails.
        Collection<CSVReasoningTimeEntry> trackers = new HashSet<>();
        StatsCollector.setCDReasoningTrackers(this.ontologyFile.getPath(),
                this.constraintsFile.getPath(),
                this.cdName,
                trackers,
                cdReasoner);
        csvRTWriter.write(trackers);

        // A null result means classification timed out or threw; the row then has no entailment or
        // explanation fields.
        if (clsRes == null) {
            if(!skipCSVWriting)
                csvWriter.write(csvEntry);
            exeSer.shutdownNow();
            if (this.forceShutdownAfterTimeout)
                System.exit(1);
            return;
        }

        csvEntry.setIsClassificationSuccessful("True");
        // The optional ELK re-run only adds a timing column and does not change clsRes.
        if (reasonerName == ReasonerName.Elk && this.classifySaturatedOntologyWithELK) {
            classifyAgain(extOnt, csvEntry);
        }


        long explanationDuration = -1;

        // clsRes maps an entity to a Scala Option of its classes; Option.get throws if lhs has no
        // entry. Membership of rhs decides whether a proof or a counterexample is built.
        if (clsRes.get(lhs).get().contains(rhs)) {
            csvEntry.setIsEntailed("True");
            System.out.println("Proving " + extAx + " (Task ID = " + this.id + ")");

            // The prover gets the reasoner's ontology and the separately parsed original.
            prover.setOntology(extOnt);
            prover.setOriginalOntology(extOntOriginal);

            IProof<ExtendedAxiom<T>> minTProof = null;
            startTime = System.currentTimeMillis();

            // Proof generation and the choice of the minimal-tree-size proof both run inside the
            // timed task, so the timeout covers both.
            Future<IProof<ExtendedAxiom<T>>> proveFuture = exeSer.submit(() -> {
                IProof<ExtendedAxiom<T>> ds = prover.getProof(extAx, Optional.of(csvEntry));
                return TreeProofGenerator.getMinimalTreeSizeProof(ds);
            });

            try {
                minTProof = proveFuture.get(this.proveTimeOut, timeUnit);
            } catch (Exception e) {
                explainingErrorMessage = e.getMessage();
                explainingErrorReason = e.getClass().getSimpleName();
                proveFuture.cancel(true);
            } finally {
                explanationDuration = System.currentTimeMillis() - startTime;
                // The pool is shut down even on success, since the proof branch submits no further
                // tasks.
                exeSer.shutdownNow();
            }

            csvEntry.setExplanationDuration(Long.toString(explanationDuration));
            csvEntry.setExplanationErrorReason(explainingErrorReason);
            csvEntry.setExplanationErrorMessage(explainingErrorMessage);

            if (minTProof == null) {
                csvEntry.setIsExplanationSuccessful("False");
                if(!skipCSVWriting)
                    csvWriter.write(csvEntry);
                if (this.forceShutdownAfterTimeout)
                    System.exit(1);
                return;
            }
            csvEntry.setIsExplanationSuccessful("True");


            // The proof is checked against the original ontology; its result string fills the
            // correctness column.
            if (this.enableExplanationEvaluation) {
                String proofCheckResult = checkProof(extAx, extOntOriginal, minTProof);
                csvEntry.setExplanationCorrectnessCheck(proofCheckResult);
            }

            StatsCollector.setProofStats(csvEntry, minTProof);

            if(!skipCSVWriting)
                csvWriter.write(csvEntry);

            // Export happens after the row is written, so an export failure leaves the row in
            // place.
            exportProof(minTProof);
        } else {
            csvEntry.setIsEntailed("False");

            System.out.println("Refuting " + extAx + " (Task ID = " + this.id + ")");

            CombinedModelGenerator<Set<ExtendedAxiom<T>>, OWLEntity, ExtendedOntology<T>, Set<OWLIndividualAxiom>> refuter;
            // When the classification puts bottom among rhs's entries, the Alpha refuter is
            // chosen, otherwise the Beta one; like the lhs lookup above, get() unwraps the Option.
            if (clsRes.get(rhs).get().contains(ToOWLTools.getInstance().getOWLBot())) {
                // A bottom entry for rhs selects the Alpha model type for the counterexample
                // generator, the Beta one otherwise.
                refuter = alphaRefuter;
            } else {
                refuter = betaRefuter;
            }

            refuter.setOntology(extOnt);
            // The refuter works over the full signature of the reasoner's ontology.
            refuter.setSignature(extOnt.ontology().getSignature());
            // The observation is a one-element Scala immutable set holding only the queried axiom.
            refuter.setObservation(JavaConverters.asScalaSet(new HashSet<>(Arrays.asList(extAx))).<ExtendedAxiom<T>>toSet());

            Optional<Set<OWLIndividualAxiom>> cEOpt = Optional.empty();
            startTime = System.currentTimeMillis();

            // Only the first explanation of the stream is kept; an empty stream leaves cEOpt
            // empty, which counts as failure below.
            Future<Optional<Set<OWLIndividualAxiom>>> refuteFuture = exeSer.submit(() -> refuter.generateExplanations(Optional.of(csvEntry)).findFirst());
            try {
                cEOpt = refuteFuture.get(this.refuteTimeOut, timeUnit);
            } catch (Exception e) {
                // get wraps the task's exception, so the cause is tested; a model generation
                // failure puts its message in the correctness column, and the error columns stay
                // "-".
                if (e.getCause() instanceof ModelGenerationException) {
                    csvEntry.setExplanationCorrectnessCheck(e.getMessage());
                } else {
                    explainingErrorMessage = e.getMessage();
                    explainingErrorReason = e.getClass().getSimpleName();
                }
                refuteFuture.cancel(true);
            } finally {
                explanationDuration = System.currentTimeMillis() - startTime;
                exeSer.shutdownNow();
            }
            csvEntry.setExplanationDuration(String.valueOf(explanationDuration));
            csvEntry.setExplanationErrorReason(explainingErrorReason);
            csvEntry.setExplanationErrorMessage(explainingErrorMessage);

            if (!cEOpt.isPresent()) {
                csvEntry.setIsExplanationSuccessful("False");
                if(!skipCSVWriting)
                    csvWriter.write(csvEntry);
                if (this.forceShutdownAfterTimeout)
                    System.exit(1);
                return;
            }
            csvEntry.setIsExplanationSuccessful("True");

            // "Correct!" is written only when assertions are on, since the model is checked by the
            // assertion in ELKCDCounterexampleGenerator; without them the column is left unset.
            if (Tools.areAssertionsActivated())
                csvEntry.setExplanationCorrectnessCheck("Correct!");

            // Model statistics are taken before the axioms are exported.
            StatsCollector.setModelStats(csvEntry, cEOpt.get());

            if(!skipCSVWriting)
                csvWriter.write(csvEntry);

            exportModel(cEOpt.get());
        }
        exeSer.shutdownNow();
    }

    /**
     * Times a plain ELK run over the reasoner's ontology. Only precomputing the three inference
     * types and one superclass query per nested class expression are summed; creating the reasoner
     * is not. For example, 120 ms of precomputation plus three queries of 5 ms each records "135".
     */
    private <T extends CDConstraint> void classifyAgain(ExtendedOntology<T> extOnt, CSVEntry csvEntry){
        ElkReasoner elk = new ElkReasonerFactory().createReasoner(extOnt.ontology());
        Long totalTime = 0L;
        long startTime = System.currentTimeMillis();
        elk.flush();
        elk.precomputeInferences(InferenceType.CLASS_HIERARCHY);
        elk.precomputeInferences(InferenceType.DISJOINT_CLASSES);
        elk.precomputeInferences(InferenceType.CLASS_ASSERTIONS);
        totalTime += System.currentTimeMillis() - startTime;
        // Each nested class expression gets its own superclass query, with direct set to false so
        // all superclasses are asked for.
        for (OWLClassExpression classExp: extOnt.ontology().getNestedClassExpressions()) {
            startTime = System.currentTimeMillis();
            elk.getSuperClasses(classExp, false);
            totalTime += System.currentTimeMillis() - startTime;
        }
        csvEntry.setElkClassificationTimeSaturatedOntology(Long.toString(totalTime));
        // Disposed after timing so the reasoner's resources are released before returning.
        elk.dispose();
    }

    /**
     * Builds a ProofEvaluator for the given conclusion, ontology and concrete domain, then
     * evaluates the minimal-tree-size form of the proof. Its checked proof exceptions are rethrown
     * as RuntimeException.
     */
    private <CD_CONSTRAINT extends CDConstraint> String checkProof(ExtendedAxiom<CD_CONSTRAINT> extAx,
                                                                   ExtendedOntology<CD_CONSTRAINT> extOnt,
                                                                   IProof<ExtendedAxiom<CD_CONSTRAINT>> codedDS) {
        ProofEvaluator<CD_CONSTRAINT> pEval = new ProofEvaluator<>();

        pEval.setConclusion(extAx);
        pEval.setExtendedOntology(extOnt);
        pEval.setConcreteDomainName(this.cdName);

        try {
            return pEval.evaluateProof(TreeProofGenerator.getMinimalTreeSizeProof(codedDS));
        } catch (ProofException | ProofGenerationFailedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves the counterexample as OWL/XML at the explanation path, replacing any existing file.
     * The stream opened by Files.newOutputStream is closed after saving.
     */
    private void exportModel(Set<OWLIndividualAxiom> owlIndividualAxiomSet) throws IOException {
        // The Scala set is exposed as a Java collection for both the OWL export and the PNG
        // drawing.
        Collection<OWLIndividualAxiom> model = JavaConverters.asJavaCollection(owlIndividualAxiomSet);
        OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
        try {
            OWLOntology ont = manager.createOntology();
            // Each counterexample axiom goes into a fresh, empty ontology made only for export.
            model.forEach(x -> manager.addAxiom(ont, x));
            File ontF = new File(this.outDirNameStr + File.separator + this.outFileNameStr);
            OWLXMLDocumentFormat owlXmlFormat = new OWLXMLDocumentFormat();
            try (OutputStream out = Files.newOutputStream(ontF.toPath())) {
                manager.saveOntology(ont, owlXmlFormat, out);
            }
        } catch (OWLOntologyCreationException | OWLOntologyStorageException e) {
            throw new RuntimeException(e);
        }
        // generatePNG is a Boolean object and is unboxed here, so it must have been set.
        if (this.generatePNG) {
            System.out.println("Generating PNG");
            GraphTools.drawCounterModel(model, this.outDirNameStr + File.separator + this.outFileNameStr + ".png");
        }
    }

    /**
     * Writes the proof as JSON at the explanation path. With PNG output on, each inference's
     * conclusion is decoded to readable text, and each rule name is decoded once, the first time
     * it appears. The two maps then label the drawn proof tree.
     */
    private <CD_CONSTRAINT extends CDConstraint> void exportProof(IProof<ExtendedAxiom<CD_CONSTRAINT>> minTProof) throws IOException {
        new JsonProofWriter<CDConstraint>()
                .writeToFile(minTProof, this.outDirNameStr + File.separator + this.outFileNameStr);

        if (this.generatePNG) {
            System.out.println("Generating PNG");
            OWLClass2CDPDecoder<CD_CONSTRAINT> d = new OWLClass2CDPDecoder();
            Map<ExtendedAxiom<CD_CONSTRAINT>, String> axiomsDecoded = new HashMap<>();
            Map<String, String> rulesDecoded = new HashMap<>();
            minTProof.getInferences().stream().forEach(x -> {
                axiomsDecoded.put(x.getConclusion(), d.decodeAxiom(x.getConclusion(), OWLManager.getOWLDataFactory()).toString());
                // Inferences that share a rule name reuse the first decoding.
                if (!rulesDecoded.containsKey(x.getRuleName())) {
                    rulesDecoded.put(x.getRuleName(), d.decodeRuleName(x, OWLManager.getOWLDataFactory()));
                }
            });
            DotGraphGenerator.drawProofTree(minTProof, axiomsDecoded, rulesDecoded, this.outDirNameStr + File.separator + this.outFileNameStr + ".png");
        }
    }


    /**
     * Delegates to OWLClass2CDPDecoder.filterMap, which gives the constraint entries it keeps for
     * the axiom; the result becomes the constraint part of the ExtendedAxiom.
     */
    private <CD_CONSTRAINT extends CDConstraint> scala.collection.immutable.Map<OWLClass, CD_CONSTRAINT> filter(OWLSubClassOfAxiom axiom, scala.collection.immutable.Map<OWLClass, CD_CONSTRAINT> constraintMap) {
        return new OWLClass2CDPDecoder<CD_CONSTRAINT>().filterMap(constraintMap, axiom);
    }
}
