/*
 * Holds one row of the statistics file as 47 text fields, each defaulting to "-" except the id,
 * which starts at "-1". CSVReader fills every field from a parsed record by column index, and
 * CSVWriter prints them back in a fixed column order, so the order in which fields are declared
 * here does not decide where a value lands in the file. No value is parsed or checked: numbers,
 * flags, durations and paths are all kept as the exact strings given, so reading and then writing
 * an entry keeps each value's text unchanged.
 */
package de.tornerex.lat.csv.general;

/**
 * One entry line in stats.csv
 */
public class CSVEntry {
    /**
     * Printed as "-1" in column 0 when setId is never called; CSVReader always overwrites it with
     * the first value of the record.
     */
    private String id = "-1";
    /**
     * This and every later field default to "-", so an entry that was only partly filled still
     * prints a full 47-column row, with "-" in each column nobody set.
     */
    private String lHS = "-";
    private String rHS = "-";
    private String ontologyPath = "-";
    private String constraintsPath = "-";
    private String ontTotalConstraints = "-";
    private String ontTotalAxioms = "-";
    private String ontTotalUniqueRoles = "-";
    private String ontTotalUniqueAttributes = "-";
    private String ontTotalUniqueAbstractConceptNames = "-";
    private String ontTotalRoles = "-";
    private String ontTotalAttributes = "-";
    private String ontTotalAbstractConceptNames = "-";
    private String ontMaxNumVarsInConstraint = "-";
    private String ontAvgNumVarsInConstraint = "-";
    private String reasoner = "-";
    /**
     * Reached only through getConcreteDomain and setConcreteDomain; it is written to column 16,
     * headed "Concrete Domain".
     */
    private String cd = "-";
    private String isEntailed = "-";
    private String classificationDuration = "-";
    private String oWLClassificationDuration = "-";
    /**
     * Stored in column 20, which the writer heads "Total Outer Loop Iterations"; the reader maps
     * that same column back into this field.
     */
    private String oWLReasonerNumberOfCalls = "-";
    private String isClassificationSuccessful = "-";
    private String classificationErrorReason = "-";
    private String classificationErrorMessage = "-";
    private String elkClassificationTimeSaturatedOntology = "-";
    private String explanationErrorReason = "-";
    /**
     * Reached only through getExplanationErrorMessage and setExplanationErrorMessage; the setter's
     * parameter differs from this name in case, so the assignment needs no this.
     */
    private String ExplanationErrorMessage = "-";
    private String explanationDuration = "-";
    private String isExplanationSuccessful = "-";
    /**
     * Read and written through getExplanationCorrectnessCheck and setExplanationCorrectnessCheck
     * rather than accessors named after the field; it is column 29, headed "Explanation Correction
     * Test".
     */
    private String isExplanationCorrect = "-";
    private String problemMaxNumConstraints = "-";
    private String problemMaxNumVars = "-";
    private String problemAvgNumConstraints = "-";
    private String problemAvgNumVars = "-";
    private String totalNumProblemsSolved = "-";
    /**
     * Declared far from its column: the reader and writer place it at index 35, headed "Checked
     * Using Z3", between the problem counts and the proof statistics.
     */
    private String isSolvedWithZ3 = "-";
    private String proofTreeSize = "-";
    private String proofDepth = "-";
    private String proofTotalAbstractInferences = "-";
    private String proofTotalConcreteInferences = "-";
    private String modelTotalElements = "-";
    private String modelTotalObjectPropertyEdges = "-";
    private String modelTotalDataPropertyEdges = "-";
    private String modelTotalConceptNames = "-";
    private String modelDepth = "-";
    /**
     * The last two fields are also the last two columns, 45 and 46, headed "Explanation File" and
     * "Explanation PNG".
     */
    private String explanationPath = "-";
    private String explanationPNGPath = "-";

    /**
     * Returns the text from column 0, or "-1" when the entry was built in code and never given an
     * id.
     */
    public String getId() {
        return id;
    }

    public String getIsSolvedWithZ3() {
        return isSolvedWithZ3;
    }

    public void setIsSolvedWithZ3(String isSolvedWithZ3) {
        this.isSolvedWithZ3 = isSolvedWithZ3;
    }

    /**
     * Column 24. The reader sets it right after the classification error message, even though this
     * accessor pair sits near the top of the class.
     */
    public String getElkClassificationTimeSaturatedOntology() {
        return elkClassificationTimeSaturatedOntology;
    }

    public void setElkClassificationTimeSaturatedOntology(String elkClassificationTimeSaturatedOntology) {
        this.elkClassificationTimeSaturatedOntology = elkClassificationTimeSaturatedOntology;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Column 1, headed "LHS Concept"; setLHS is declared much further down, next to the RHS
     * accessors.
     */
    public String getLHS() {
        return lHS;
    }

    /**
     * Column 19, directly after classificationDuration in column 18. The writer's headers label
     * both as milliseconds, but the value is stored as whatever string is passed in.
     */
    public String getOWLClassificationDuration() {
        return oWLClassificationDuration;
    }

    public void setOWLClassificationDuration(String oWLClassificationDuration) {
        this.oWLClassificationDuration = oWLClassificationDuration;
    }

    public String getOWLReasonerNumberOfCalls() {
        return oWLReasonerNumberOfCalls;
    }

    public void setOWLReasonerNumberOfCalls(String oWLReasonerNumberOfCalls) {
        this.oWLReasonerNumberOfCalls = oWLReasonerNumberOfCalls;
    }

    /**
     * The ten ontology counters map to columns 5 to 14. In column order, unique roles, unique
     * attributes and unique abstract concept names (7 to 9) come before the plain roles,
     * attributes and concept names (10 to 12), unlike the pairing of the accessors below.
     */
    public String getOntTotalConstraints() {
        return ontTotalConstraints;
    }

    public void setOntTotalConstraints(String ontTotalConstraints) {
        this.ontTotalConstraints = ontTotalConstraints;
    }

    public String getOntTotalAxioms() {
        return ontTotalAxioms;
    }

    public void setOntTotalAxioms(String ontTotalAxioms) {
        this.ontTotalAxioms = ontTotalAxioms;
    }

    public String getOntTotalUniqueRoles() {
        return ontTotalUniqueRoles;
    }

    public void setOntTotalUniqueRoles(String ontTotalUniqueRoles) {
        this.ontTotalUniqueRoles = ontTotalUniqueRoles;
    }

    public String getOntTotalRoles() {
        return ontTotalRoles;
    }

    public void setOntTotalRoles(String ontTotalRoles) {
        this.ontTotalRoles = ontTotalRoles;
    }

    public String getOntTotalUniqueAttributes() {
        return ontTotalUniqueAttributes;
    }

    public void setOntTotalUniqueAttributes(String ontTotalUniqueAttributes) {
        this.ontTotalUniqueAttributes = ontTotalUniqueAttributes;
    }

    public String getOntTotalAttributes() {
        return ontTotalAttributes;
    }

    public void setOntTotalAttributes(String ontTotalAttributes) {
        this.ontTotalAttributes = ontTotalAttributes;
    }

    public String getOntTotalUniqueAbstractConceptNames() {
        return ontTotalUniqueAbstractConceptNames;
    }

    public void setOntTotalUniqueAbstractConceptNames(String ontTotalUniqueAbstractConceptNames) {
        this.ontTotalUniqueAbstractConceptNames = ontTotalUniqueAbstractConceptNames;
    }

    public String getOntTotalAbstractConceptNames() {
        return ontTotalAbstractConceptNames;
    }

    public void setOntTotalAbstractConceptNames(String ontTotalAbstractConceptNames) {
        this.ontTotalAbstractConceptNames = ontTotalAbstractConceptNames;
    }

    public String getOntMaxNumVarsInConstraint() {
        return ontMaxNumVarsInConstraint;
    }

    public void setOntMaxNumVarsInConstraint(String ontMaxNumVarsInConstraint) {
        this.ontMaxNumVarsInConstraint = ontMaxNumVarsInConstraint;
    }

    public String getOntAvgNumVarsInConstraint() {
        return ontAvgNumVarsInConstraint;
    }

    public void setOntAvgNumVarsInConstraint(String ontAvgNumVarsInConstraint) {
        this.ontAvgNumVarsInConstraint = ontAvgNumVarsInConstraint;
    }

    /**
     * Model statistics occupy columns 40 to 44: elements, object property edges, data property
     * edges, concept names, depth.
     */
    public String getModelTotalElements() {
        return modelTotalElements;
    }

    public void setModelTotalElements(String modelTotalElements) {
        this.modelTotalElements = modelTotalElements;
    }

    public String getModelTotalObjectPropertyEdges() {
        return modelTotalObjectPropertyEdges;
    }

    public void setModelTotalObjectPropertyEdges(String modelTotalObjectPropertyEdges) {
        this.modelTotalObjectPropertyEdges = modelTotalObjectPropertyEdges;
    }

    public String getModelTotalDataPropertyEdges() {
        return modelTotalDataPropertyEdges;
    }

    public void setModelTotalDataPropertyEdges(String modelTotalDataPropertyEdges) {
        this.modelTotalDataPropertyEdges = modelTotalDataPropertyEdges;
    }

    public String getModelTotalConceptNames() {
        return modelTotalConceptNames;
    }

    public void setModelTotalConceptNames(String modelTotalConceptNames) {
        this.modelTotalConceptNames = modelTotalConceptNames;
    }

    public String getModelDepth() {
        return modelDepth;
    }

    public void setModelDepth(String modelDepth) {
        this.modelDepth = modelDepth;
    }

    /**
     * Proof statistics occupy columns 36 to 39: tree size, depth, abstract inferences, concrete
     * inferences.
     */
    public String getProofTreeSize() {
        return proofTreeSize;
    }

    public void setProofTreeSize(String proofTreeSize) {
        this.proofTreeSize = proofTreeSize;
    }

    public String getProofDepth() {
        return proofDepth;
    }

    public void setProofDepth(String proofDepth) {
        this.proofDepth = proofDepth;
    }

    public String getProofTotalAbstractInferences() {
        return proofTotalAbstractInferences;
    }

    public void setProofTotalAbstractInferences(String proofTotalAbstractInferences) {
        this.proofTotalAbstractInferences = proofTotalAbstractInferences;
    }

    public String getProofTotalConcreteInferences() {
        return proofTotalConcreteInferences;
    }

    public void setProofTotalConcreteInferences(String proofTotalConcreteInferences) {
        this.proofTotalConcreteInferences = proofTotalConcreteInferences;
    }

    /**
     * Problem statistics occupy columns 30 to 34 and end with totalNumProblemsSolved; the Z3 flag
     * follows at 35.
     */
    public String getProblemMaxNumConstraints() {
        return problemMaxNumConstraints;
    }

    public void setProblemMaxNumConstraints(String problemMaxNumConstraints) {
        this.problemMaxNumConstraints = problemMaxNumConstraints;
    }

    public String getProblemMaxNumVars() {
        return problemMaxNumVars;
    }

    public void setProblemMaxNumVars(String problemMaxNumVars) {
        this.problemMaxNumVars = problemMaxNumVars;
    }

    public String getProblemAvgNumConstraints() {
        return problemAvgNumConstraints;
    }

    public void setProblemAvgNumConstraints(String problemAvgNumConstraints) {
        this.problemAvgNumConstraints = problemAvgNumConstraints;
    }

    public String getProblemAvgNumVars() {
        return problemAvgNumVars;
    }

    public void setProblemAvgNumVars(String problemAvgNumVars) {
        this.problemAvgNumVars = problemAvgNumVars;
    }

    public String getTotalNumProblemsSolved() {
        return totalNumProblemsSolved;
    }

    public void setTotalNumProblemsSolved(String totalNumProblemsSolved) {
        this.totalNumProblemsSolved = totalNumProblemsSolved;
    }

    /**
     * Reason and message sit in columns 22 and 23, after the success flag in 21. An entry whose
     * classification never failed keeps "-" in both unless a caller sets them.
     */
    public String getClassificationErrorReason() {
        return classificationErrorReason;
    }

    public void setClassificationErrorReason(String classificationErrorReason) {
        this.classificationErrorReason = classificationErrorReason;
    }

    public String getClassificationErrorMessage() {
        return classificationErrorMessage;
    }

    public String getReasoner() {
        return reasoner;
    }


    public void setReasoner(String reasoner) {
        this.reasoner = reasoner;
    }

    public String getConcreteDomain() {
        return cd;
    }


    public void setConcreteDomain(String cd) {
        this.cd = cd;
    }

    public void setClassificationErrorMessage(String classificationErrorMessage) {
        this.classificationErrorMessage = classificationErrorMessage;
    }

    /**
     * Explanation columns run from 25 to 29: duration, success flag, error reason, error message,
     * correctness check.
     */
    public String getExplanationErrorReason() {
        return explanationErrorReason;
    }

    public void setExplanationErrorReason(String explanationErrorReason) {
        this.explanationErrorReason = explanationErrorReason;
    }

    public String getExplanationErrorMessage() {
        return ExplanationErrorMessage;
    }

    public void setExplanationErrorMessage(String explanationErrorMessage) {
        ExplanationErrorMessage = explanationErrorMessage;
    }

    public void setLHS(String lHS) {
        this.lHS = lHS;
    }

    public String getRHS() {
        return rHS;
    }

    public void setRHS(String rHS) {
        this.rHS = rHS;
    }

    public String getOntologyPath() {
        return ontologyPath;
    }

    public void setOntologyPath(String ontologyPath) {
        this.ontologyPath = ontologyPath;
    }

    public String getConstraintsPath() {
        return constraintsPath;
    }

    public void setConstraintsPath(String constraintsPath) {
        this.constraintsPath = constraintsPath;
    }

    /**
     * Column 17, headed "Is Entailed". Like the other flags it is plain text, so "true", "false"
     * and "-" are all just strings to this class.
     */
    public String getIsEntailed() {
        return isEntailed;
    }

    public void setIsEntailed(String isEntailed) {
        this.isEntailed = isEntailed;
    }

    public String getClassificationDuration() {
        return classificationDuration;
    }

    public void setClassificationDuration(String classificationDuration) {
        this.classificationDuration = classificationDuration;
    }

    public String getIsClassificationSuccessful() {
        return isClassificationSuccessful;
    }

    public void setIsClassificationSuccessful(String isClassificationSuccessful) {
        this.isClassificationSuccessful = isClassificationSuccessful;
    }

    public String getExplanationDuration() {
        return explanationDuration;
    }

    public void setExplanationDuration(String explanationDuration) {
        this.explanationDuration = explanationDuration;
    }

    public String getIsExplanationSuccessful() {
        return isExplanationSuccessful;
    }

    public void setIsExplanationSuccessful(String isExplanationSuccessful) {
        this.isExplanationSuccessful = isExplanationSuccessful;
    }

    /**
     * Paths in this column and in columns 3 and 4 are stored as given; nothing here checks that
     * the files exist.
     */
    public String getExplanationPath() {
        return explanationPath;
    }

    public void setExplanationPath(String explanationPath) {
        this.explanationPath = explanationPath;
    }

    public String getExplanationPNGPath() {
        return explanationPNGPath;
    }

    public void setExplanationPNGPath(String explanationPNGPath) {
        this.explanationPNGPath = explanationPNGPath;
    }

    /**
     * Sets isExplanationCorrect and accepts any text as the check result.
     */
    public void setExplanationCorrectnessCheck(String checkResult) {
        isExplanationCorrect = checkResult;
    }

    public String getExplanationCorrectnessCheck() {
        return isExplanationCorrect;
    }
}
