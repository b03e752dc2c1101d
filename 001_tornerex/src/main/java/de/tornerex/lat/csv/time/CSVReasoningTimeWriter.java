/*
 * Writes CSVReasoningTimeEntry rows to "times.csv" in a given directory. The CSVPrinter is created
 * once in the constructor by CSVHandler.createCSVPrinter with a fixed header. Each call to write
 * then adds one record per entry.
 */
package de.tornerex.lat.csv.time;

import de.tornerex.lat.csv.CSVHandler;

import java.io.IOException;
import java.util.Collection;

import org.apache.commons.csv.CSVPrinter;

public class CSVReasoningTimeWriter extends CSVHandler {
    private final CSVPrinter printer;

    public CSVReasoningTimeWriter(String outDirStr) throws IOException {
        this.printer = createCSVFileStats(outDirStr);
    }

    public void write(Collection<CSVReasoningTimeEntry> entries) throws IOException {
        for (CSVReasoningTimeEntry e : entries) {
            // The argument order must match the Headers array in createCSVFileStats, or values end
            // up under the wrong column.
            this.printer.printRecord(e.getOntologyPath(), e.getConstraintsPath(), e.getConcreteDomainName(), e.getProblemType(), e.getCdReasonerTime(), e.getZ3Time(), e.getIsResultMatching());
        }
        // Flushing after every batch puts the rows in the file even though the printer is never
        // closed here.
        this.printer.flush();
    }

    private CSVPrinter createCSVFileStats(String dirName) throws IOException {
        String[] Headers = {"Ontology File", "Constraints File", "Concrete Domain Name", "Problem Type", "CD Reasoner Time(nano seconds)", "Z3 Time(nano seconds)", "Z3 and CD Reasoner Match"};
        return super.createCSVPrinter(Headers, dirName, "times.csv");
    }

}
