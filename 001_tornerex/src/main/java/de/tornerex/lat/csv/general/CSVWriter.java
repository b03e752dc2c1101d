/*
 * Appends CSVEntry rows to stats.csv in an output directory. The constructor opens the file
 * through CSVHandler.createCSVPrinter, which writes the header row only when the file does not
 * exist yet and appends otherwise, so repeated runs into one directory grow a single table under a
 * single header. Each write call prints all 47 values in a fixed order and flushes. That order
 * must match both the header array and the indices CSVReader uses.
 */
package de.tornerex.lat.csv.general;

import de.tornerex.lat.csv.CSVHandler;

import java.io.IOException;

import org.apache.commons.csv.CSVPrinter;

public class CSVWriter extends CSVHandler {
	/**
	 * One printer holds the file open for the lifetime of this writer and is shared by every write
	 * call.
	 */
	private final CSVPrinter printer;

	public CSVWriter(String outDirStr) throws IOException {
		printer = createCSVFileStats(outDirStr);
	}

	/**
	 * Emits exactly one row per call; unset fields appear as "-" and an unset id as "-1".
	 */
	public void write(CSVEntry entry) throws IOException {
		// Argument position is the column index. Moving an argument here without moving its header
		// and the matching index in CSVReader.addEntry shifts every later column.
		printer.printRecord(
				entry.getId(),
				entry.getLHS(),
				entry.getRHS(),
				entry.getOntologyPath(),
				entry.getConstraintsPath(),
				entry.getOntTotalConstraints(),
				entry.getOntTotalAxioms(),
				entry.getOntTotalUniqueRoles(),
				entry.getOntTotalUniqueAttributes(),
				entry.getOntTotalUniqueAbstractConceptNames(),
				entry.getOntTotalRoles(),
				entry.getOntTotalAttributes(),
				entry.getOntTotalAbstractConceptNames(),
				entry.getOntMaxNumVarsInConstraint(),
				entry.getOntAvgNumVarsInConstraint(),
				entry.getReasoner(),
				entry.getConcreteDomain(),
				entry.getIsEntailed(),
				entry.getClassificationDuration(),
				entry.getOWLClassificationDuration(),
				entry.getOWLReasonerNumberOfCalls(),
				entry.getIsClassificationSuccessful(),
				entry.getClassificationErrorReason(),
				entry.getClassificationErrorMessage(),
				entry.getElkClassificationTimeSaturatedOntology(),
				entry.getExplanationDuration(),
				entry.getIsExplanationSuccessful(),
				entry.getExplanationErrorReason(),
				entry.getExplanationErrorMessage(),
				entry.getExplanationCorrectnessCheck(),
				entry.getProblemMaxNumConstraints(),
				entry.getProblemMaxNumVars(),
				entry.getProblemAvgNumConstraints(),
				entry.getProblemAvgNumVars(),
				entry.getTotalNumProblemsSolved(),
				entry.getIsSolvedWithZ3(),
				entry.getProofTreeSize(),
				entry.getProofDepth(),
				entry.getProofTotalAbstractInferences(),
				entry.getProofTotalConcreteInferences(),
				entry.getModelTotalElements(),
				entry.getModelTotalObjectPropertyEdges(),
				entry.getModelTotalDataPropertyEdges(),
				entry.getModelTotalConceptNames(),
				entry.getModelDepth(),
				entry.getExplanationPath(),
				entry.getExplanationPNGPath()
		);
		// Flushing after every row sends it to the file right away instead of leaving it in the
		// writer's buffer.
		printer.flush();
	}

	/**
	 * Builds the 47 header names and opens the stats file; the trailing numbers mark each header's
	 * column index.
	 */
	private CSVPrinter createCSVFileStats(String dirName) throws IOException {
		String[] Headers = {
				"ID", //0
				"LHS Concept", //1
				"RHS Concept", //2
				"Ontology File",//3
				"Constraints File", //4
				"Ontology Total Number of Constraints",//5
				"Ontology Total Number of Axioms",//6
				"Ontology Total Number of Unique Roles",//7
				"Ontology Total Number of Unique Attributes",//8
				"Ontology Total Number of Unique Abstract Concept Names",//9
				"Ontology Total Number of Roles",//10
				"Ontology Total Number of Attributes",//11
				"Ontology Total Number of Abstract Concept Names",//12
				"Ontology Max Number of Variables per Constraint",//13
				"Ontology Average Number of Variables per Constraint", //14
				"Reasoner", //15
				"Concrete Domain", //16
				"Is Entailed", //17
				"Classification Duration (ms)", //18
				"OWL Classification Duration (ms)", //19
				"Total Outer Loop Iterations", //20
				"Is Classification Successful", //21
				"Classification Error Reason", //22
				"Classification Error Message", //23
				"ELK Classification Duration of Saturated Ontology (ms)", //24
				"Explanation Duration (ms)", //25
				"Is Explanation Successful", //26
				"Explanation Error Reason", //27
				"Explanation Error Message", //28
				"Explanation Correction Test", //29
				"Problem Max Number of Constraints", //30
				"Problem Max Number of Variables", //31
				"Problem Average Number of Constraints", //32
				"Problem Average Number of Variables", //33
				"Total Number of Problems solved", //34
				"Checked Using Z3", //35
				"Proof Tree Size", //36
				"Proof Depth", //37
				"Proof Total Number of Abstract Inferences (No Assertions)", //38
				"Proof Total Number of Concrete Inferences", //39
				"Model Total Number of Elements", //40
				"Model Total Number of Obj. Pro. Edges",//41
				"Model Total Number of Dat. Pro. Edges",//42
				"Model Total Concept Names", //43
				"Model Depth", //44
				"Explanation File",//45
				"Explanation PNG" //46
		};
		// When stats.csv already exists, CSVHandler appends without printing Headers, so changes
		// to this array only show up in newly created files.
		return super.createCSVPrinter(Headers, dirName, super.csvStatsFileName);
	}
}
