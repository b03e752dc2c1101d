package de.tornerex.lat.csv;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * A generic CSV Handler.
 */
public abstract class CSVHandler {

	/**
	 * File name of CSV file containing all the statistics.
	 */
	protected final String csvStatsFileName = "stats.csv";
	/**
	 * File name of CSV file containing all the time trackers.
	 */
	protected final String csvTimeTrackerFileName = "times.csv";

	/**
	 * Creates the file with a header row if it does not exist yet; otherwise it appends rows
	 * without writing a header again, so every run adds to one table under a single header.
	 */
	protected CSVPrinter createCSVPrinter(String[] headers, String dirName, String csvFileName) throws IOException {
		File outFile = new File(dirName + File.separator + csvFileName);
		if (!outFile.exists()) {
			FileWriter out = new FileWriter(outFile);
			return new CSVPrinter(out, CSVFormat.DEFAULT.withHeader(headers));
		} else {
			// The second argument true opens the file for appending, so earlier rows are kept.
			FileWriter out = new FileWriter(outFile, true);
			return new CSVPrinter(out, CSVFormat.DEFAULT.withSkipHeaderRecord());
		}
	}
}
