/*
 * Runs the explanation pipeline over a fixed series of benchmark ontologies and records each run
 * through the shared Manager. main first fixes the timeouts and the output directory, deletes the
 * completion marker, and loads earlier results with CSVReader to continue the ID numbering. It
 * then performs one warm-up run with CSV writing switched off. For each benchmark, initialise must
 * be called before experimentWith, because experimentWith reads the IRI prefix and the CSVEntry
 * that initialise stores in static fields. Runs already present in the loaded results are skipped,
 * so an interrupted batch can be restarted, and the marker file is written only after the last run
 * returns.
 */
package de.tornerex.lat;

import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.lat.csv.general.CSVEntry;
import de.tornerex.lat.csv.general.CSVReader;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.data.names.ReasonerName;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.semanticweb.owlapi.model.OWLClass;

public class Experiment {
    /**
     * This is the same singleton the command-line entry point configures; every setter here
     * changes state that the next explain call reads.
     */
    private static final Manager manager = Manager.getInstance();
    /**
     * The same directory is Manager's output directory and the place from which CSVReader loads
     * earlier results.
     */
    private static final String outDirNameStr = "EvaluationOutput";
    // time-out settings in minutes
    private static final int proveTimeOut = 3, refuteTimeOut = 3, classifyTimeOut = 3;
    /**
     * This prefix is prepended to short concept names; initialise sets it and getConceptName reads
     * it, so it always belongs to the most recently initialised ontology.
     */
    private static String IRIPrefixStr = "";
    /**
     * The next run number is shared by Manager.setID and the output file name. It advances only
     * when a run is actually started, not when one is skipped.
     */
    private static int id = 0;
    /**
     * The path is relative to the working directory; the file's presence means main reached the
     * end of the batch.
     */
    private static final File doneFile = new File("done.txt");
    private static CSVReader reader;
    /**
     * Holds the parameters of the current run, which canSkip matches against the loaded rows;
     * initialise replaces it each time.
     */
    private static CSVEntry currentData;


    public static void main(String[] args) throws IOException {
        manager.setProveTimeOut(proveTimeOut);
        manager.setRefuteTimeOut(refuteTimeOut);
        manager.setClassifyTimeOut(classifyTimeOut);
        manager.setOutputDirectoryName(outDirNameStr);
        // The output directory is created before CSVReader reads from it.
        Files.createDirectories(new File(outDirNameStr).toPath());

        // Deleting the marker first means an aborted batch leaves no done.txt behind.
        done(false);
        reader = new CSVReader(outDirNameStr);
        // setID must run before engineStart because the warm-up already takes one ID. For example,
        // with no loaded rows, id is 0, the warm-up uses ID 0 and out_0 without a CSV row, and the
        // first benchmark run gets ID 1 and out_1.
        setID(reader);
        engineStart();


        // CD1:
        // Coffee
        initialise("src/test/resources/simple/cd1/coffee/coffee.owl",
                "src/test/resources/simple/cd1/coffee/coffee.txt",
                "http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/",
                ReasonerName.Elk,
                ConcreteDomainName.LinearConstraints);
        experimentWith("Order", "Ristretto");


        // Drones
        initialise("src/test/resources/simple/cd1/drones/drones.owl",
                "src/test/resources/simple/cd1/drones/drones.txt",
                "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-fractions#",
                ReasonerName.Elk,
                ConcreteDomainName.LinearConstraints);
        experimentWith("Status", "HalfSensorsAreImpaired");
        experimentWith("Status", "AllPropellersAreNonoperating");


        // Diet
        for (int i = 1; i < 30; i += 4) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd1/diet/instances/diet" + i + c + ".owl",
                        "src/test/resources/scalable/cd1/diet/instances/diet" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/diet#",
                        ReasonerName.Elk,
                        ConcreteDomainName.LinearConstraints);
                experimentWith("MyDayDiet", "Well-balanced");
            }
        }

        // Artificial
        for (int i = 1; i < 7; i++) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd1/artificial/instances/artificial" + i + c + ".owl",
                        "src/test/resources/scalable/cd1/artificial/instances/artificial" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/artificial#",
                        ReasonerName.Elk,
                        ConcreteDomainName.LinearConstraints);
                experimentWith("A", "B");
            }
        }

        // -------------------------------------------------------------------------
        // CD2:
        // DronesSubj
        for (int i = 1; i < 30; i += 4) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd2/drones-subj/instances/ddist" + i + c + ".owl",
                        "src/test/resources/scalable/cd2/drones-subj/instances/ddist" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-distance#",
                        ReasonerName.Elk,
                        ConcreteDomainName.QGreater);
                experimentWith("World", "PartiallySafe");
            }
        }


        // DronesObj
        int obj_number = 3; // number of objects
        // Eight sizes times three variants, with obj_number fixed at 3; for example, i = 2 and c =
        // 'b' loads 2dr_3b.owl with 2dr_3b.txt.
        for (int i = 1; i < 9; i++) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd2/drones-obj/instances3o/" + i + "dr_" + obj_number + c + ".owl",
                        "src/test/resources/scalable/cd2/drones-obj/instances3o/" + i + "dr_" + obj_number + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-distance-1#",
                        ReasonerName.Elk,
                        ConcreteDomainName.QGreater);
                experimentWith("World", "PartiallySafe");
            }
        }

        // ------------------------------------------------------------------------------
        /* Lethe */
        // CD1:
        // Coffee
        initialise("src/test/resources/simple/cd1/coffee/coffee.owl",
                "src/test/resources/simple/cd1/coffee/coffee.txt",
                "http://www.semanticweb.org/jdoe/ontologies/2022/concrete-domain/",
                ReasonerName.Lethe,
                ConcreteDomainName.LinearConstraints);
        // The same benchmarks repeat with Lethe; because the reasoner name is one of the fields
        // canSkip compares, the Elk rows above do not cause these runs to be skipped.
        experimentWith("Order", "Ristretto");


        // Drones
        initialise("src/test/resources/simple/cd1/drones/drones.owl",
                "src/test/resources/simple/cd1/drones/drones.txt",
                "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-fractions#",
                ReasonerName.Lethe,
                ConcreteDomainName.LinearConstraints);
        experimentWith("Status", "HalfSensorsAreImpaired");
        experimentWith("Status", "AllPropellersAreNonoperating");


        // Diet
        for (int i = 1; i < 30; i += 4) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd1/diet/instances/diet" + i + c + ".owl",
                        "src/test/resources/scalable/cd1/diet/instances/diet" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/diet#",
                        ReasonerName.Lethe,
                        ConcreteDomainName.LinearConstraints);
                experimentWith("MyDayDiet", "Well-balanced");
            }
        }

        // Artificial
        for (int i = 1; i < 7; i++) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd1/artificial/instances/artificial" + i + c + ".owl",
                        "src/test/resources/scalable/cd1/artificial/instances/artificial" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/artificial#",
                        ReasonerName.Lethe,
                        ConcreteDomainName.LinearConstraints);
                experimentWith("A", "B");
            }
        }

        // -------------------------------------------------------------------------
        // CD2:
        // DronesSubj
        for (int i = 1; i < 30; i += 4) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd2/drones-subj/instances/ddist" + i + c + ".owl",
                        "src/test/resources/scalable/cd2/drones-subj/instances/ddist" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-distance#",
                        ReasonerName.Lethe,
                        ConcreteDomainName.QGreater);
                experimentWith("World", "PartiallySafe");
            }
        }


        // DronesObj
        obj_number = 3; // number of objects
        for (int i = 1; i < 9; i++) {
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd2/drones-obj/instances3o/" + i + "dr_" + obj_number + c + ".owl",
                        "src/test/resources/scalable/cd2/drones-obj/instances3o/" + i + "dr_" + obj_number + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/drone-distance-1#",
                        ReasonerName.Lethe,
                        ConcreteDomainName.QGreater);
                experimentWith("World", "PartiallySafe");
            }
        }

        // --------------------------------------------------------------------------------------------------
        // ALC Artificial
        for (int i = 1; i < 4; i++) {
            // Only sizes 1 to 3 run here, nine runs in all, and only with Lethe.
            for (char c = 'a'; c <= 'c'; c++) {
                initialise("src/test/resources/scalable/cd1/artificial-alc/instances/artificial" + i + c + ".owl",
                        "src/test/resources/scalable/cd1/artificial-alc/instances/artificial" + i + c + ".txt",
                        "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/artificial#",
                        ReasonerName.Lethe,
                        ConcreteDomainName.LinearConstraints);
                experimentWith("A", "B");
            }
        }

        // Reached only when every run above returned normally, so done.txt marks a complete pass.
        done(true);
    }
    // Warm-up run whose result is not written to the CSV file.
    private static void engineStart() throws IOException {
        System.out.println("Revving up...");
        // CSV writing is off only for this run and is restored right after it; the warm-up
        // therefore adds no result row but still takes an ID through getNextFileName.
        manager.setSkipCSVWriting(true);
        // The resource paths resolve against the working directory, as do all benchmark paths in
        // main.
        initialise("src/test/resources/a.owl", "src/test/resources/a.txt",
                "http://www.semanticweb.org/jdoe/ontologies/2023/concrete-domain/artificial#", ReasonerName.Elk,
                ConcreteDomainName.LinearConstraints);
        experimentWith("A", "B");
        manager.setSkipCSVWriting(false);
    }

    /**
     * With end false, the marker is deleted and the result of delete is ignored; with end true,
     * the file is created and overwritten with the text "Done".
     */
    private static void done(boolean end) throws IOException {
        if (!end) {
            doneFile.delete();
        } else {
            doneFile.createNewFile();
            FileWriter myWriter = new FileWriter(doneFile);
            myWriter.write("Done");
            myWriter.close();
        }
    }

    /**
     * Continues numbering from the last loaded row: a last ID of "41" gives 42, and an empty
     * result list leaves id at 0. Any other ID that is not an integer makes parseInt throw.
     */
    private static void setID(CSVReader reader) {
        if (!reader.getEntries().isEmpty()) {
            String lastID = reader.getEntries().get(reader.getEntries().size() - 1).getId();
            if (!lastID.equals("-1"))
                id = Integer.parseInt(lastID) + 1;
            else {
                id = reader.getEntries().size(); // last entry has no ID, fall back to the number of entries
            }
        }
    }

    /**
     * Only records settings; nothing is loaded or reasoned about until experimentWith calls
     * explain. Every run gets PNG output off and explanation evaluation and CD statistics on,
     * regardless of the previous run.
     */
    private static void initialise(String ontologyFileStr, String constraintsFileStr, String iriPrefix,
                                   ReasonerName reasonerName, ConcreteDomainName concreteDomainName) {
        manager.setOntologyFile(new File(ontologyFileStr));
        manager.setConstraintsFile(new File(constraintsFileStr));
        manager.setReasonerName(reasonerName);
        manager.setConcreteDomainName(concreteDomainName);
        manager.setGeneratePNG(false);
        manager.setEnableExplanationEvaluation(true);
        manager.setEnableCDReasoningStats(true);
        manager.setForceShutdownAfterTimeout(true);
        manager.setClassifySaturatedOntologyWithELK(true);
        // Each prefix passed in main ends with '#' or '/', so plain concatenation with a concept
        // name forms the full IRI.
        IRIPrefixStr = iriPrefix;

        // Record the parameters of the current run
        currentData = new CSVEntry();
        currentData.setOntologyPath(ontologyFileStr);
        currentData.setConstraintsPath(constraintsFileStr);
        currentData.setReasoner(reasonerName.name());
        currentData.setConcreteDomain(concreteDomainName.name());
    }

    private static void experimentWith(String lhsStr, String rhsStr) throws IOException {
        // Both sides must be stored before canSkip, which reads them back from currentData.
        currentData.setLHS(lhsStr);
        currentData.setRHS(rhsStr);


        if (canSkip()) {
            System.out.println("Skipping -> lhs = " + lhsStr + ", rhs = " + rhsStr);
            return;
        }


        // Manager's ID and the number in the file name are the same value, because getNextFileName
        // reads id before incrementing it.
        manager.setID(id);
        manager.setOutputFileName(getNextFileName());
        manager.explain(getConceptName(lhsStr), getConceptName(rhsStr));
    }

    private static boolean canSkip() {
        // A run is skipped when any loaded row matches all six fields. LHS and RHS are compared
        // with the toString of the full OWLClass, not the short name, so stored rows must hold
        // that form. Paths, reasoner and domain are compared as exact text, so a path written
        // differently counts as a new run.
        return reader.getEntries().stream().anyMatch(x ->
                x.getLHS().equals(getConceptName(currentData.getLHS()).toString())
                        && x.getRHS().equals(getConceptName(currentData.getRHS()).toString())
                        && x.getOntologyPath().equals(currentData.getOntologyPath())
                        && x.getConstraintsPath().equals(currentData.getConstraintsPath())
                        && x.getReasoner().equals(currentData.getReasoner())
                        && x.getConcreteDomain().equals(currentData.getConcreteDomain())
        );
    }

    private static OWLClass getConceptName(String conceptNameStr) {
        // Uses the prefix of the last initialise call, so a concept name is resolved against the
        // ontology currently configured.
        return ToOWLTools.getInstance().getOWLConceptName(IRIPrefixStr + conceptNameStr);
    }

    private static String getNextFileName() {
        // The post-increment returns the current number, for example "out_7", and leaves id at 8
        // for the next run.
        return "out_"+ id++;
    }
}
