/*
 * Loads the statistics file from an output directory into CSVEntry objects, one per data row, in
 * file order. The constructor does all the work: it opens stats.csv, lets Commons CSV consume the
 * header row, and hands each remaining record to addEntry. addEntry copies the values by position
 * into a new entry and appends it to the list that getEntries returns. Columns are looked up by
 * index, never by header name.
 */
package de.tornerex.lat.csv.general;

import de.tornerex.lat.csv.CSVHandler;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class CSVReader extends CSVHandler {

    /**
     * Filled once during construction; a file holding only a header row leaves it empty.
     */
    private final List<CSVEntry> entries = new LinkedList<>();

    /**
     * Returns the internal list itself, so a caller's additions or removals change this reader's
     * entries.
     */
    public List<CSVEntry> getEntries() {
        return entries;
    }

    /**
     * The first record is treated as the header and skipped. Each later record turns into one
     * entry. If the file is missing, a FileNotFoundException is thrown. The reader is closed
     * once parsing ends.
     */
    public CSVReader(String outDirStr) throws IOException {
        try (Reader in = new FileReader(outDirStr + File.separator + super.csvStatsFileName)) {
            // The header names are parsed but never used. Because addEntry reads by position,
            // renamed headers still load, while reordered columns land in the wrong fields.
            CSVFormat.DEFAULT.withFirstRecordAsHeader().parse(in).forEach(r -> addEntry(r, entries));
        }
    }

    /**
     * Each index from 0 to 46 feeds the setter for the column that CSVWriter prints at that
     * position. A record with fewer than 47 values makes get throw, which ends the constructor
     * with that exception; values after index 46 are ignored.
     */
    private void addEntry(CSVRecord r, List<CSVEntry> entries) {
        CSVEntry e = new CSVEntry();
        e.setId(r.get(0));
        e.setLHS(r.get(1));
        e.setRHS(r.get(2));
        e.setOntologyPath(r.get(3));
        e.setConstraintsPath(r.get(4));
        e.setOntTotalConstraints(r.get(5));
        e.setOntTotalAxioms(r.get(6));
        e.setOntTotalUniqueRoles(r.get(7));
        e.setOntTotalUniqueAttributes(r.get(8));
        e.setOntTotalUniqueAbstractConceptNames(r.get(9));
        e.setOntTotalRoles(r.get(10));
        e.setOntTotalAttributes(r.get(11));
        e.setOntTotalAbstractConceptNames(r.get(12));
        e.setOntMaxNumVarsInConstraint(r.get(13));
        e.setOntAvgNumVarsInConstraint(r.get(14));
        e.setReasoner(r.get(15));
        e.setConcreteDomain(r.get(16));
        e.setIsEntailed(r.get(17));
        e.setClassificationDuration(r.get(18));
        e.setOWLClassificationDuration(r.get(19));
        e.setOWLReasonerNumberOfCalls(r.get(20));
        e.setIsClassificationSuccessful(r.get(21));
        e.setClassificationErrorReason(r.get(22));
        e.setClassificationErrorMessage(r.get(23));
        e.setElkClassificationTimeSaturatedOntology(r.get(24));
        e.setExplanationDuration(r.get(25));
        e.setIsExplanationSuccessful(r.get(26));
        e.setExplanationErrorReason(r.get(27));
        e.setExplanationErrorMessage(r.get(28));
        e.setExplanationCorrectnessCheck(r.get(29));
        e.setProblemMaxNumConstraints(r.get(30));
        e.setProblemMaxNumVars(r.get(31));
        e.setProblemAvgNumConstraints(r.get(32));
        e.setProblemAvgNumVars(r.get(33));
        e.setTotalNumProblemsSolved(r.get(34));
        e.setIsSolvedWithZ3(r.get(35));
        e.setProofTreeSize(r.get(36));
        e.setProofDepth(r.get(37));
        e.setProofTotalAbstractInferences(r.get(38));
        e.setProofTotalConcreteInferences(r.get(39));
        e.setModelTotalElements(r.get(40));
        e.setModelTotalObjectPropertyEdges(r.get(41));
        e.setModelTotalDataPropertyEdges(r.get(42));
        e.setModelTotalConceptNames(r.get(43));
        e.setModelDepth(r.get(44));
        e.setExplanationPath(r.get(45));
        e.setExplanationPNGPath(r.get(46));
        entries.add(e);
    }
}
