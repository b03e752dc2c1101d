/*
 * A mutable row of seven string columns that CSVReasoningTimeWriter prints in a fixed order. Every
 * field starts as "-", so a column nobody sets is printed as "-" rather than left empty. The times
 * are kept as strings; the writer's header labels them as nanoseconds.
 */
package de.tornerex.lat.csv.time;

public class CSVReasoningTimeEntry {
    String ontologyPath = "-";
    String constraintsPath = "-";
    String concreteDomainName = "-";
    String problemType = "-";
    String cdReasonerTime = "-";
    /**
     * Goes into the "Z3 Time(nano seconds)" column; it stays "-" unless a caller sets it.
     */
    String z3Time = "-";
    /**
     * Goes into the last column, "Z3 and CD Reasoner Match", which compares the Z3 result with the
     * concrete-domain reasoner's result.
     */
    String isResultMatching = "-";

    public String getIsResultMatching() {
        return isResultMatching;
    }

    public void setIsResultMatching(String isResultMatching) {
        this.isResultMatching = isResultMatching;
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

    public String getConcreteDomainName() {
        return concreteDomainName;
    }

    public void setConcreteDomainName(String concreteDomainName) {
        this.concreteDomainName = concreteDomainName;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getCdReasonerTime() {
        return cdReasonerTime;
    }

    public void setCdReasonerTime(String cdReasonerTime) {
        this.cdReasonerTime = cdReasonerTime;
    }

    public String getZ3Time() {
        return z3Time;
    }

    public void setZ3Time(String z3Time) {
        this.z3Time = z3Time;
    }
}
