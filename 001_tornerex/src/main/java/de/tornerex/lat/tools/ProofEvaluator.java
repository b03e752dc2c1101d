/*
 * Checks a proof over extended axioms, which pair an OWL axiom with constraints attached to class
 * names, against a task conclusion, an ontology and a concrete domain, all set first through the
 * setters. evaluate runs four checks in a fixed order and returns the code of the first that
 * fails: 1 for a wrong final conclusion, 2 for an assertion not in the ontology, 3 for an
 * incomplete proof and 4 for a wrong inference, or 0 when all pass. evaluateProof turns that code
 * into a message. Inferences whose rule name is in square brackets are checked on the constraints
 * of their right-hand sides with a concrete domain reasoner; all others are checked with HermiT on
 * their premises.
 */
package de.tornerex.lat.tools;

import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.exceptions.ProofException;
import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProofEvaluator;
import de.tornerex.inf.lat.evee.proofs.tools.ProofTools;
import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.lat.cd_reasoning.concreteDomain2.CD2Reasoner;
import de.tornerex.lat.cd_reasoning.linearConstraints.LinearConstraintInferenceChecker;
import de.tornerex.lat.data.cdGeneral.CDDefaultContradictionGenerator;
import de.tornerex.lat.data.concreteDomain2.CD2Predicate;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;
import de.tornerex.lat.data.extendedDataStructure.ExtendedOntology;
import de.tornerex.lat.data.linearConstraints.LinearConstraint;
import de.tornerex.lat.data.names.ConcreteDomainName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.math3.fraction.BigFraction;
import org.semanticweb.HermiT.ReasonerFactory;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.reasoner.OWLReasonerFactory;

import scala.collection.JavaConverters;

public class ProofEvaluator<CD_CONSTRAINT extends de.tornerex.lat.data.cdGeneral.CDConstraint>
        implements IProofEvaluator<de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom<CD_CONSTRAINT>> {

    /**
     * Task axiom the final conclusion must equal, compared including its constraint map.
     */
    private ExtendedAxiom<CD_CONSTRAINT> conclusion;
    /**
     * Source of the axioms that asserted steps may use; only its OWL axioms are consulted.
     */
    private ExtendedOntology<CD_CONSTRAINT> extendedOntology;
    /**
     * Picks the contradiction constraint and the checker for bracketed rules: LinearConstraints
     * selects linear constraint checking, and every other value takes the CD2 path.
     */
    private ConcreteDomainName cd;

    public ConcreteDomainName getConcreteDomainName() {
        return cd;
    }

    public void setConcreteDomainName(ConcreteDomainName cd) {
        this.cd = cd;
    }

    public ExtendedAxiom<CD_CONSTRAINT> getConclusion() {
        return conclusion;
    }

    public void setConclusion(ExtendedAxiom<CD_CONSTRAINT> conclusion) {
        this.conclusion = conclusion;
    }

    public ExtendedOntology<CD_CONSTRAINT> getExtendedOntology() {
        return extendedOntology;
    }

    public void setExtendedOntology(ExtendedOntology<CD_CONSTRAINT> extendedOntology) {
        this.extendedOntology = extendedOntology;
    }

    @Override
    public double evaluate(IProof<ExtendedAxiom<CD_CONSTRAINT>> proof) throws ProofException {
        if (!matchesTask(proof)) {
            System.out.println("The final conclusion (" + proof.getFinalConclusion() + ") does not match the task (" + getConclusion() + ")");
            return 1;
        } else if (!assertedIsAsserted(proof)) {
            System.out.println("Proof contains asserted statements that do not appear in the ontology!");
            return 2;
        } else if (!isComplete(proof)) {
            System.out.println("Proof is incomplete!");
            return 3;
        } else if (!isCorrect(proof)) {
            System.out.println("Proof contains incorrect inference(s)!");
            return 4;
        } else {
            return 0;
        }
    }

    public String evaluateProof(IProof<ExtendedAxiom<CD_CONSTRAINT>> proof) throws ProofException {
        // The exact comparisons below are reliable because evaluate returns only the whole numbers
        // 0 to 4.
        double e = evaluate(proof);
        if (e == 0) {
            return "Correct!";
        } else if (e == 1) {
            return "\"Proof does not match the task!\nTask = " + conclusion + "\n Final conclusion = " + proof.getFinalConclusion();
        } else if (e == 2) {
            return "Proof contains asserted statements that do not appear in the ontology!";
        } else if (e == 3) {
            return "Proof is incomplete!";
        } else if (e == 4) {
            return "Proof contains incorrect inference(s)!";
        } else {
            return "UNKNOWN TEST CODE!";
        }
    }

    /**
     * @param proof proof to evaluate
     * @return true if and only if the final conclusion of proof is the task
     */
    private boolean matchesTask(IProof<de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom<CD_CONSTRAINT>> proof) {
        return proof.getFinalConclusion().equals(conclusion);
    }

    /**
     * Compares only the bare OWL axiom of each asserted conclusion, so an assertion counts as
     * present whatever constraints it carries; a proof with no asserted steps passes.
     */
    private boolean assertedIsAsserted(IProof<de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom<CD_CONSTRAINT>> proof) {
        Set<de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom<CD_CONSTRAINT>> asserted = proof.getInferences().stream()
                .filter(ProofTools::isAsserted)
                .map(IInference::getConclusion)
                .collect(Collectors.toSet());
        Set<OWLAxiom> ontology = extendedOntology.ontology().getAxioms();
        for (ExtendedAxiom<CD_CONSTRAINT> x : asserted)
            if (!ontology.contains(x.axiom()))
                return false;
        return true;
    }

    private boolean isComplete(IProof<ExtendedAxiom<CD_CONSTRAINT>> proof) {
        return isComplete(proof, proof.getFinalConclusion(), Collections.emptyList());
    }

    /**
     * An axiom is complete when some inference concluding it has only complete premises; an
     * asserted step has no premises, so allMatch is true for it. An axiom with no inference fails,
     * since anyMatch over an empty stream is false. The trace is the path from the final
     * conclusion, and meeting an axiom already on it fails only that branch. Example: A from B, B
     * from A, and B asserted: from A, the step B from A finds A on the trace and fails, but the
     * asserted B succeeds, so A is complete. Each level copies the trace, so sibling branches do
     * not see each other's axioms.
     */
    private boolean isComplete(
            IProof<ExtendedAxiom<CD_CONSTRAINT>> proof,
            ExtendedAxiom<CD_CONSTRAINT> conclusion,
            List<ExtendedAxiom<CD_CONSTRAINT>> trace) {
        if(trace.contains(conclusion)){
            return false;
        }
        Collection<IInference<ExtendedAxiom<CD_CONSTRAINT>>> inferences = proof.getInferences(conclusion);
        List<ExtendedAxiom<CD_CONSTRAINT>> newTrace = new ArrayList<>(trace);
        newTrace.add(conclusion);
        return inferences.stream()
                .anyMatch(
                        inf -> inf.getPremises().stream()
                                .allMatch(ax -> isComplete(proof, ax, newTrace))
                );
    }

    private boolean isCorrect(IProof<de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom<CD_CONSTRAINT>> proof) throws ProofException {
        for (IInference<ExtendedAxiom<CD_CONSTRAINT>> inf : proof.getInferences()) {
            if (ProofTools.isAsserted(inf))
                continue;
            // Both checkers read the subclass and superclass of the conclusion, so any other
            // derived axiom stops evaluation with a ProofException.
            if (!(inf.getConclusion().axiom() instanceof OWLSubClassOfAxiom))
                throw new ProofException("Inferred axiom not of type OWLSubClassOfAxiom");

            if (inf.getRuleName().startsWith("[") && inf.getRuleName().endsWith("]")) {
                if (!isCorrectCD(inf)) {
                    return false;
                }
            } else {
                if (!isCorrect(inf)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds an inference with every constraint cast to a linear constraint over BigFraction,
     * keeping the OWL axioms and the rule name.
     */
    private IInference<ExtendedAxiom<LinearConstraint<BigFraction>>> toLCInf(IInference<ExtendedAxiom<CD_CONSTRAINT>> inf) {
        ExtendedAxiom<LinearConstraint<BigFraction>> newCon = toLC(inf.getConclusion());
        List<ExtendedAxiom<LinearConstraint<BigFraction>>> newPre = inf.getPremises()
                .stream().map(this::toLC)
                .collect(Collectors.toList());
        return new Inference<>(newCon, inf.getRuleName(), newPre);
    }

    private ExtendedAxiom<LinearConstraint<BigFraction>> toLC(ExtendedAxiom<CD_CONSTRAINT> extAx) {
        Map<OWLClass, LinearConstraint<BigFraction>> map = new HashMap<>();
        // The map is a Scala map, so its keys are walked through JavaConverters, and get returns
        // an Option that is unwrapped. The checked ProofException is rethrown as RuntimeException
        // because the lambda cannot throw it.
        JavaConverters.asJavaCollection(extAx.map().keySet()).forEach(
                k -> {
                    try {
                        map.put(k, toLCBF(extAx.map().get(k).get()));
                    } catch (ProofException e) {
                        throw new RuntimeException(e);
                    }
                }
        );
        return new ExtendedAxiom<>(extAx.axiom(), Tools.toScalaImmutableMap(map));
    }

    @SuppressWarnings("unchecked")
    private LinearConstraint<BigFraction> toLCBF(CD_CONSTRAINT cdConstraint) throws ProofException {
        // The runtime type check is what makes the unchecked cast hold.
        if (cdConstraint instanceof LinearConstraint && ((LinearConstraint<?>) cdConstraint).getType().equals(BigFraction.class))
            return (LinearConstraint<BigFraction>) cdConstraint;
        else
            throw new ProofException("Only Linear constraints with BigFractions are supported!");
    }

    /**
     * Every premise that is a SubClassOf axiom must share the conclusion's left-hand side,
     * otherwise the step is rejected; other premises are not compared. When the conclusion or any
     * premise yields no constraint, the step is accepted without reasoning. Example: premises A ⊑
     * B and A ⊑ C with conclusion A ⊑ ⊥ test whether the constraints of B and C together imply the
     * contradiction constraint.
     */
    private boolean isCorrectCD(IInference<ExtendedAxiom<CD_CONSTRAINT>> inf) {
        OWLClassExpression lhs = ((OWLSubClassOfAxiom) inf.getConclusion().axiom()).getSubClass();
        for (ExtendedAxiom<CD_CONSTRAINT> x : inf.getPremises()) {
            if (x.axiom() instanceof OWLSubClassOfAxiom && !((OWLSubClassOfAxiom) x.axiom()).getSubClass().equals(lhs)) {
                return false;
            }
        }
        Optional<CD_CONSTRAINT> conclusionConstraint = rhsToConstraint(inf.getConclusion());

        if(!conclusionConstraint.isPresent()){
            return true;
        }

        List<CD_CONSTRAINT> premisesConstraints = inf.getPremises().stream()
                .map(this::rhsToConstraint)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());

        // some premise has no constraint on its right-hand side
        if(premisesConstraints.size() != inf.getPremises().size()){
            return true;
        }

        if(cd == ConcreteDomainName.LinearConstraints) {
            // The raw Inference holds only constraints: the conclusion's constraint, the rule name
            // and the premise constraints, in premise order.
            return LinearConstraintInferenceChecker.correctCDInference(new Inference(conclusionConstraint.get(), inf.getRuleName(), premisesConstraints));
        }
        else{
            // Here the constraints are taken to be CD2Predicate values, as correctQGInference
            // expects.
            return correctQGInference(new Inference(conclusionConstraint.get(), inf.getRuleName(), premisesConstraints));
        }
    }

    /**
     * Asks the CD2 reasoner whether the premise predicates, passed as a Scala buffer, imply the
     * conclusion predicate.
     */
    private boolean correctQGInference(Inference<CD2Predicate> cd2PredicateInference) {
        return new CD2Reasoner().implies(JavaConverters.asScalaBuffer(cd2PredicateInference.getPremises()), cd2PredicateInference.getConclusion());
    }

    /**
     * Empty for a non-SubClassOf axiom or an anonymous superclass. owl:Nothing becomes the default
     * contradiction of the chosen domain, and a named superclass gets its constraint from the
     * axiom's map, where it is expected to have an entry.
     */
    private Optional<CD_CONSTRAINT> rhsToConstraint(ExtendedAxiom<CD_CONSTRAINT> extAx) {
        if (!(extAx.axiom() instanceof OWLSubClassOfAxiom))
            return Optional.empty();
        OWLClassExpression sup = ((OWLSubClassOfAxiom) extAx.axiom()).getSuperClass();
        if (sup.isAnonymous())
            return Optional.empty();
        else if(sup.isOWLNothing()) {
            if(cd == ConcreteDomainName.LinearConstraints)
                return Optional.of((CD_CONSTRAINT) CDDefaultContradictionGenerator.defaultLCBF());
            else
                return Optional.of((CD_CONSTRAINT) CDDefaultContradictionGenerator.defaultCD2());
        }
        else
            return Optional.of(extAx.map().get(sup.asOWLClass()).get());
    }

    /**
     * Names both sides of the conclusion with the fresh classes LHS and RHS, so even complex
     * expressions can be compared through HermiT's class hierarchy over an ontology holding only
     * these two definitions and the premises. Example: premises A ⊑ B and B ⊑ C with conclusion A
     * ⊑ C give LHS ≡ A and RHS ≡ C, and RHS shows up among LHS's superclasses.
     */
    private boolean isCorrect(IInference<ExtendedAxiom<CD_CONSTRAINT>> inf) throws ProofException {
        OWLClassExpression lhs = ToOWLTools.getInstance().getLHS(inf.getConclusion().axiom());
        OWLClassExpression rhs = ToOWLTools.getInstance().getRHS(inf.getConclusion().axiom());
        OWLClass lhsCls = ToOWLTools.getInstance().getOWLConceptName("LHS");
        OWLClass rhsCls = ToOWLTools.getInstance().getOWLConceptName("RHS");
        OWLEquivalentClassesAxiom lhsEqAxiom = ToOWLTools.getInstance().getOWLEquivalenceAxiom(lhsCls, lhs);
        OWLEquivalentClassesAxiom rhsEqAxiom = ToOWLTools.getInstance().getOWLEquivalenceAxiom(rhsCls, rhs);
        OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
        OWLReasonerFactory factory = new ReasonerFactory();
        try {
            OWLOntology ont = manager.createOntology();
            manager.addAxiom(ont, lhsEqAxiom);
            manager.addAxiom(ont, rhsEqAxiom);
            manager.addAxioms(ont, inf.getPremises().stream().map(ExtendedAxiom::axiom).collect(Collectors.toSet()));
            OWLReasoner hermit = factory.createReasoner(ont);
            // With false, all inferred superclasses count, not just direct ones.
            if (hermit.getSuperClasses(lhsCls, false).getFlattened().contains(rhsCls)) {
                return true;
            }
            // The OWL API reasoner lists equivalent classes apart from superclasses, so a
            // conclusion whose two sides come out equivalent is caught here.
            if (hermit.getEquivalentClasses(lhsCls).contains(rhsCls)) {
                return true;
            } else {
                System.out.println("Wrong inference -> " + inf);
                return false;
            }
        } catch (OWLOntologyCreationException e) {
            throw new RuntimeException(e);
        }
    }

}
