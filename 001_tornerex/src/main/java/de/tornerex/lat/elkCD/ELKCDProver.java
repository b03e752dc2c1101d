/*
 * Builds a proof over extended axioms from repeated ELK proofs on the saturated ontology. Before
 * getProof, setOntology must receive the saturated ontology and setOriginalOntology the input,
 * which also receives the reasoner's definitions. getProof keeps a stack of goals: ELK's ordinary
 * inferences are converted as they are, while each asserted subsumption missing from the original
 * becomes a concrete-domain step. The premises of that step, X ⊑ Ci, are pushed as new goals. A
 * set of conclusions already reached keeps each goal from being proved twice.
 */
package de.tornerex.lat.elkCD;

import de.tornerex.inf.lat.evee.proofGenerators.ELKProofGenerator;
import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofGenerationException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.tools.ProofTools;
import de.tornerex.lat.CombinedProofGenerator;
import de.tornerex.lat.cd_reasoning.CDProofGenerator;
import de.tornerex.lat.csv.general.CSVEntry;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.tools.OWLClass2CDPDecoder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.parameters.AxiomAnnotations;
import org.semanticweb.owlapi.model.parameters.Imports;

import scala.collection.JavaConverters;

/**
 * Proofs over the ontology that ELKCDReasoner saturated: ELK's proof, where every subsumption the
 * concrete domain added (asserted in the saturated ontology, not in the original) is derived by a
 * concrete-domain step "X ⊑ C1 ... X ⊑ Cn => X ⊑ D" (or X ⊑ ⊥) from the constraint concepts the
 * concrete-domain prover needs, each of which is proved in turn.
 */
public class ELKCDProver<T extends CDConstraint> implements CombinedProofGenerator<ExtendedAxiom<T>, ExtendedOntology<T>> {
    /** The concrete-domain rule of X ⊑ C => X ⊑ D where C and D stand for equal constraints. */
    public static final String SAME_CONSTRAINT = "[same constraint]";
    private final ELKCDReasoner<T> reasoner;
    private final CDProofGenerator<T> cdProver;
    private final ELKProofGenerator elkProver;
    /**
     * Supplies the constraint map attached to each axiom in extend.
     */
    private final OWLClass2CDPDecoder<T> decoder = new OWLClass2CDPDecoder<>();
    private ExtendedOntology<T> ontology;
    private ExtendedOntology<T> originalOntology;

    public ELKCDProver(ELKCDReasoner<T> reasoner, CDProofGenerator<T> cdProver, ELKProofGenerator elkProver) {
        this.reasoner = reasoner;
        this.cdProver = cdProver;
        this.elkProver = elkProver;
    }

    @Override
    public void setOntology(ExtendedOntology<T> ontology) {
        this.ontology = ontology;
    }

    @Override
    public void setOriginalOntology(ExtendedOntology<T> ontology) {
        this.originalOntology = ontology;
        // the fresh names' definitions (see ELKCDReasoner) are premises like the given axioms
        ontology.ontology().getOWLOntologyManager().addAxioms(ontology.ontology(), reasoner.getDefinitions());
    }

    @Override
    public IProof<ExtendedAxiom<T>> getProof(ExtendedAxiom<T> axiom, Optional<CSVEntry> csvEntry) throws ProofGenerationException {
        // The ELK prover is pointed at the saturated ontology on every call, so setOntology must
        // already have been called.
        elkProver.setOntology(ontology.ontology());
        IProof<ExtendedAxiom<T>> res = new Proof<>(axiom);
        Set<OWLAxiom> proved = new HashSet<>();
        Deque<OWLAxiom> todo = new ArrayDeque<>();
        todo.push(axiom.axiom());
        while (!todo.isEmpty()) {
            OWLAxiom goal = todo.pop();
            if (proved.contains(goal))
                continue;
            IProof<OWLAxiom> elkProof = elkProver.getProof(goal);
            for (IInference<OWLAxiom> inf : elkProof.getInferences()) {
                // Every conclusion of this ELK proof counts as proved, so a later goal already
                // covered by it is skipped.
                proved.add(inf.getConclusion());
                // An asserted axiom missing from the original can only have come from the concrete
                // domain, so its ELK leaf is replaced by the concrete-domain inference. The
                // premises of that inference go back on the stack.
                if (ProofTools.isAsserted(inf) && !isOriginal(inf.getConclusion())) {
                    IInference<ExtendedAxiom<T>> cdInf = cdInference((OWLSubClassOfAxiom) inf.getConclusion());
                    res.addInference(cdInf);
                    cdInf.getPremises().forEach(p -> todo.push(p.axiom()));
                } else {
                    res.addInference(convert(inf));
                }
            }
        }
        return res;
    }

    private boolean isOriginal(OWLAxiom ax) {
        // Imported axioms count as original, and annotations are ignored, so an axiom that differs
        // only in annotations still matches.
        return originalOntology.ontology().containsAxiom(ax, Imports.INCLUDED, AxiomAnnotations.IGNORE_AXIOM_ANNOTATIONS);
    }

    private IInference<ExtendedAxiom<T>> cdInference(OWLSubClassOfAxiom derived) throws ProofGenerationException {
        // The concepts recorded for this subsumption are the ones that together entail it. Without
        // such an entry, the axiom has no justification and the proof stops.
        List<OWLClass> from = reasoner.getDerivations().get(derived);
        if (from == null)
            throw new ProofGenerationException("Neither asserted nor derived by the concrete domain: " + derived);
        Map<OWLClass, T> cmap = JavaConverters.mapAsJavaMap(ontology.constraintMap());
        // A ⊥ superclass is proved from the reasoner's contradiction constraint; otherwise the
        // goal is the superclass's own constraint.
        T conclusion = derived.getSuperClass().isOWLNothing()
                ? reasoner.getCDReasoner().contradiction() : cmap.get(derived.getSuperClass().asOWLClass());
        // The concrete-domain prover sees only the constraints of the recorded concepts, so its
        // premises map back to those concepts.
        cdProver.setOntology(JavaConverters.collectionAsScalaIterable(from.stream().map(cmap::get).collect(Collectors.toList())));
        IProof<T> cdProof = cdProver.getProof(conclusion);
        IInference<T> step = cdProof.getInferences(conclusion).iterator().next();
        // An asserted step means the goal is itself one of the given constraints. It is replaced
        // by a one-premise step under SAME_CONSTRAINT, so the premise is rebuilt below as X ⊑ C
        // for a concept C carrying that constraint.
        if (ProofTools.isAsserted(step)) // a constraint concept of X has the very constraint of D
            step = new Inference<>(conclusion, SAME_CONSTRAINT, java.util.Collections.singletonList(conclusion));
        OWLDataFactory df = OWLManager.getOWLDataFactory();
        List<ExtendedAxiom<T>> premises = new ArrayList<>();
        for (T p : step.getPremises()) {
            // If two recorded concepts share an equal constraint, the first one in the list
            // becomes the premise.
            OWLClass c = from.stream().filter(x -> cmap.get(x).equals(p)).findFirst().get();
            premises.add(extend(df.getOWLSubClassOfAxiom(derived.getSubClass(), c)));
        }
        return new Inference<>(extend(derived), step.getRuleName(), premises);
    }

    private ExtendedAxiom<T> extend(OWLAxiom ax) {
        // Attaches the part of the constraint map that the decoder selects for this axiom.
        return new ExtendedAxiom<>(ax, decoder.filterMap(ontology.constraintMap(), ax));
    }

    private IInference<ExtendedAxiom<T>> convert(IInference<OWLAxiom> inf) {
        // Keeps ELK's rule name and extends the conclusion and each premise in the same way.
        return new Inference<>(extend(inf.getConclusion()), inf.getRuleName(),
                inf.getPremises().stream().map(this::extend).collect(Collectors.toList()));
    }

    /** The same proof over extended axioms: each axiom with the constraints of the concepts it names. */
    public IProof<ExtendedAxiom<T>> getProofFromOWLDS(IProof<OWLAxiom> owlProof) {
        // Converts every inference as it stands, without the concrete-domain substitution that
        // getProof performs.
        IProof<ExtendedAxiom<T>> res = new Proof<>(extend(owlProof.getFinalConclusion()));
        owlProof.getInferences().forEach(inf -> res.addInference(convert(inf)));
        return res;
    }
}
