/*
 * Turns command-line arguments into a single explanation request. It declares the options with
 * Apache Commons CLI and parses them, then resolves the output directory, axiom, reasoner,
 * concrete domain and input files, and copies every setting onto the shared Manager singleton.
 * Only after the Manager is configured does it check that the axiom is a subclass axiom whose left
 * side is an entity and whose right side is a named class. It then passes both sides to
 * Manager.explain. Failures before that call leave main as exceptions, while a runtime failure
 * inside explain ends the process with exit status 1.
 */
package de.tornerex.lat;

import de.tornerex.inf.lat.exceptions.AxiomTypeException;
import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.inf.lat.prettyPrinting.parsing.OWLParser;
import de.tornerex.lat.data.names.ConcreteDomainName;
import de.tornerex.lat.data.names.ReasonerName;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEntity;

public class App {
    /**
     * These defaults serve both in the help text and as fallbacks when an optional option is
     * absent; the three timeouts are in minutes, as the option descriptions state.
     */
    private static final ReasonerName defaultReasoner = ReasonerName.Elk;
    private static final ConcreteDomainName defaultConcreteDomain = ConcreteDomainName.LinearConstraints;
    private static final String defaultOutFileName = "out";
    private static final String defaultOutDirName = "results";
    private static final int defaultProveTimeOut = 3;
    private static final int defaultRefuteTimeOut = 3;
    private static final int defaultClassifyTimeOut = 3;


    /**
     * main declares IOException and AxiomTypeException, so a missing input file, a failed
     * directory creation or an unsupported axiom ends the program with an uncaught exception
     * rather than with the help text.
     */
    public static void main(String[] args) throws IOException, AxiomTypeException {
        // create Options object
        Options options = new Options();

        // add -o option for ontology path
        Option ontologyPathOption = new Option("o", "ontology-path", true, "The path of ontology file");
        // A required option that is absent makes parse throw a ParseException, which leads to the
        // help branch below; the same holds for -c and -a.
        ontologyPathOption.setRequired(true);
        options.addOption(ontologyPathOption);

        // add -c option for constraints path
        Option constraintsPathOption = new Option("c", "constraints-path", true, "The path of constraints file");
        constraintsPathOption.setRequired(true);
        options.addOption(constraintsPathOption);

        // add -a option for axiom
        Option axiomOption = new Option("a", "axiom", true, "The axiom to prove/refute");
        axiomOption.setRequired(true);
        options.addOption(axiomOption);

        // add -r option for reasoner
        Option reasonerOption = new Option("r", "reasoner", true, "Select one of the following reasoners\n" + Arrays.asList(ReasonerName.values())+"\nDefault is " + defaultReasoner);
        reasonerOption.setRequired(false);
        options.addOption(reasonerOption);

        // add -cd option for concrete domain
        Option cdOption = new Option("cd", "concrete-domain", true, "Select one of the following concrete domains\n" + Arrays.asList(ConcreteDomainName.values())+"\nDefault is " + defaultConcreteDomain);
        cdOption.setRequired(false);
        options.addOption(cdOption);

        // add -on option for output name
        Option outFileNameOption = new Option("on", "output-name", true, "The label of the generated proof/model. Default is \"" + defaultOutFileName+"\"");
        outFileNameOption.setRequired(false);
        options.addOption(outFileNameOption);

        // add -od option for output directory
        Option outDirNameOption = new Option("od", "output-directory", true, "The directory where to store the generated proof/model. Default is \"" + defaultOutDirName + "\"");
        outDirNameOption.setRequired(false);
        options.addOption(outDirNameOption);

        // add -pto option for prove time-out
        Option proveTimeOutOption = new Option("pto", "prove-timeout", true, "Proof generation time-out in minutes. Default is \"" + defaultProveTimeOut+"\"");
        proveTimeOutOption.setRequired(false);
        options.addOption(proveTimeOutOption);

        // add -rto option for refute time-out
        Option refuteTimeOutOption = new Option("rto", "refute-timeout", true, "Counterexample generation time-out in minutes. Default is \"" + defaultRefuteTimeOut+"\"");
        refuteTimeOutOption.setRequired(false);
        options.addOption(refuteTimeOutOption);

        // add -cto option for time-out
        Option classifyTimeOutOption = new Option("cto", "classify-timeout", true, "Classification time-out in minutes. Default is \"" + defaultClassifyTimeOut+"\"");
        classifyTimeOutOption.setRequired(false);
        options.addOption(classifyTimeOutOption);

        // add -png option for png
        Option genPNGOption = new Option("png", "generate-png", false, "Create a png of the generated proof/model");
        genPNGOption.setRequired(false);
        options.addOption(genPNGOption);

        // add -es option for enable statistics
        Option cdReasoningStatsOption = new Option("es", "enable-cd-stats", false, "Enable tracking of concrete domain reasoning stats");
        cdReasoningStatsOption.setRequired(false);
        options.addOption(cdReasoningStatsOption);

        // add -ee option for enable explanation evaluation
        Option explanationEvaluationOption = new Option("ee", "enable-explanation-evaluation", false, "Enable a correctness check fo the generated proof/model");
        explanationEvaluationOption.setRequired(false);
        options.addOption(explanationEvaluationOption);

        // create parser
        CommandLineParser parser = new DefaultParser();
        HelpFormatter formatter = new HelpFormatter();
        CommandLine cmd = null;

        // If parsing fails, the message and the generated usage are printed and System.exit(1)
        // stops the JVM, so cmd is non-null on every path that reaches the code after this block.
        try {
            // parse the command line arguments
            cmd = parser.parse(options, args);
        } catch (ParseException e) {
            // on error print help and exit
            System.out.println(e.getMessage());
            // "utility-name" is the program name printed at the start of the usage line.
            formatter.printHelp("utility-name", options);
            System.exit(1);
        }

        // The second argument is returned only when the option is absent; options are looked up
        // here by long name and in hasOption below by short name, and commons-cli accepts either
        // form.
        String outFileNameStr = cmd.getOptionValue("output-name", defaultOutFileName);

        String outDirNameStr = cmd.getOptionValue("output-directory", defaultOutDirName);
        // Creates the directory and any missing parents and does nothing if it already exists, so
        // repeated runs can share one directory; this happens before the axiom or the input files
        // are checked.
        Files.createDirectories(Paths.get(outDirNameStr));

        // extract the axiom value from command line arguments
        String axiomStr = cmd.getOptionValue("axiom");

        // parse the axiom string
        OWLAxiom axiom = new OWLParser().parse(axiomStr);

        // The fallback is passed as the default constant's toString, so the same name lookup
        // handles both user input and the default.
        String reasonerStr = cmd.getOptionValue("reasoner", defaultReasoner.toString());
        ReasonerName reasonerName = ReasonerName.getReasonerName(reasonerStr);

        String cdStr = cmd.getOptionValue("concrete-domain", defaultConcreteDomain.toString());
        ConcreteDomainName cdName = ConcreteDomainName.getConcreteDomainName(cdStr);

        String ontologyPathStr = cmd.getOptionValue("ontology-path");
        File ontologyFile = new File(ontologyPathStr);
        // Only existence is checked here; a path that exists but names a directory passes this
        // test.
        if (!ontologyFile.exists())
            throw new IOException("Ontology file does not exist! -> " + ontologyFile.getPath());

        String constraintsPathStr = cmd.getOptionValue("constraints-path");
        File constraintsFile = new File(constraintsPathStr);
        if (!constraintsFile.exists())
            throw new IOException("Constraints file does not exist! -> " + constraintsFile.getPath());

        // Manager is a process-wide singleton, so the setters below configure the same instance
        // that explain later reads.
        Manager m = Manager.getInstance();

        // set ontology and constraints files into manager
        m.setOntologyFile(ontologyFile);
        m.setConstraintsFile(constraintsFile);

        m.setReasonerName(reasonerName);
        m.setConcreteDomainName(cdName);
        m.setOutputFileName(outFileNameStr);
        m.setOutputDirectoryName(outDirNameStr);
        m.setGeneratePNG(cmd.hasOption("png"));
        m.setEnableCDReasoningStats(cmd.hasOption("es"));
        m.setEnableExplanationEvaluation(cmd.hasOption("ee"));
        // Each timeout is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException; that exception is not covered by the catch around explain.
        m.setProveTimeOut(Integer.parseInt(cmd.getOptionValue("prove-timeout", String.valueOf(defaultProveTimeOut))));
        m.setRefuteTimeOut(Integer.parseInt(cmd.getOptionValue("refute-timeout", String.valueOf(defaultRefuteTimeOut))));
        m.setClassifyTimeOut(Integer.parseInt(cmd.getOptionValue("classify-timeout", String.valueOf(defaultClassifyTimeOut))));




        // Currently only SubClassOfAxioms are supported
        if (!axiom.isOfType(AxiomType.SUBCLASS_OF)) {
            // AxiomTypeException propagates out of main; by this point the Manager is already
            // configured, but explain is never reached.
            throw new AxiomTypeException("Currently only SubClassOfAxioms are supported");
        }

        // extract LHS and RHS from subclass axiom
        OWLClassExpression lhsExp = ToOWLTools.getInstance().getLHS(axiom);
        OWLClassExpression rhsExp = ToOWLTools.getInstance().getRHS(axiom);

        // LHS must be an entity
        if (!(lhsExp instanceof OWLEntity)) {
            throw new AxiomTypeException("The left hand side must be an OWLEntity!");
        }

        // RHS must be a class
        if (!(rhsExp instanceof OWLClass)) {
            throw new AxiomTypeException("The right hand side must be an OWLClass!");
        }

        try {
            // The cast and asOWLClass are valid because the two instanceof checks above have
            // passed.
            m.explain((OWLEntity) lhsExp, rhsExp.asOWLClass());
        } catch (RuntimeException e) {
            // e.g. a class the ontology lacks; the reasoners' threads would keep the JVM alive
            e.printStackTrace();
            System.exit(1);
        }
    }
}
