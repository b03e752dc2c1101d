/*
 * Turns proofs over extended axioms into plain OWL-axiom proofs, and draws a counter-model given
 * as individual assertions as a PNG graph with Graphviz. drawCounterModel first groups the
 * assertions by individual in fillMaps, then addLabels gives each individual that has class
 * assertions a circle node with its class names as an outside label. addEdges then adds an arrow
 * for each object property assertion to another individual's node and for each data property
 * assertion to a filled double-circle literal node. Nodes live in shared maps, so getNode hands
 * back the same MutableNode for an equal individual or literal in every step, and each entity
 * appears once in the picture.
 */
package de.tornerex.lat.tools;

import de.tornerex.inf.lat.evee.proofs.data.Inference;
import de.tornerex.inf.lat.evee.proofs.data.Proof;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.formaters.ManSyntaxFormatter;
import de.tornerex.inf.lat.model.data.EntryPair;
import de.tornerex.inf.lat.prettyPrinting.formatting.SimpleOWLFormatter;
import de.tornerex.lat.data.cdGeneral.CDConstraint;
import de.tornerex.lat.data.extendedDataStructure.ExtendedAxiom;

import guru.nidi.graphviz.attribute.Color;
import guru.nidi.graphviz.attribute.Label;
import guru.nidi.graphviz.attribute.Shape;
import guru.nidi.graphviz.attribute.Style;
import guru.nidi.graphviz.engine.Format;
import guru.nidi.graphviz.engine.Graphviz;
import guru.nidi.graphviz.model.Factory;
import guru.nidi.graphviz.model.MutableGraph;
import guru.nidi.graphviz.model.MutableNode;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLIndividualAxiom;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObject;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;

public class GraphTools {

    /**
     * Fill colour of literal nodes; every node outline and edge uses standardColor.
     */
    private final static Color cdRuleColor = Color.rgb(200, 191, 255);
    private final static Color standardColor = Color.rgb(0, 0, 0);

    /**
     * Keeps only the OWL axiom of each extended axiom and drops its constraint map, while the rule
     * names, the premise order and the final conclusion carry over unchanged.
     */
    public static IProof<OWLAxiom> getOWL(IProof<? extends ExtendedAxiom<? extends CDConstraint>> input) {
        IProof<OWLAxiom> res = new Proof<>(input.getFinalConclusion().axiom());
        input.getInferences().forEach(inf -> res.addInference(new Inference<>(
                        inf.getConclusion().axiom(),
                        inf.getRuleName(),
                        inf.getPremises().stream().map(ExtendedAxiom::axiom).collect(Collectors.toList())
                )
        ));
        return res;
    }

    /**
     * Returns true once the PNG has been written. Throws IOException when a class assertion uses a
     * complex class expression, when a property assertion is not on a named object property, or
     * when writing the file fails.
     */
    public static boolean drawCounterModel(
            Collection<OWLIndividualAxiom> model,
            String fileName)
            throws IOException {
        File outputFile = new File(fileName);
        Map<OWLIndividual, Set<OWLClass>> individual2ConceptNames = new HashMap<>();
        Map<OWLIndividual, Set<EntryPair<OWLObjectProperty, OWLIndividual>>> individual2ObjEdges = new HashMap<>();
        Map<OWLIndividual, Set<EntryPair<OWLDataProperty, OWLLiteral>>> individual2DatEdges = new HashMap<>();
        Map<OWLIndividual, MutableNode> individual2Node = new HashMap<>();
        Map<OWLLiteral, MutableNode> literal2Node = new HashMap<>();
        // The graph is named after the file name without its directory, and is directed so edges
        // run from subject to object.
        MutableGraph g = Factory.mutGraph(outputFile.getName()).setDirected(true);

        fillMaps(model,
                individual2ConceptNames,
                individual2ObjEdges,
                individual2DatEdges
        );

        addLabels(g,
                individual2ConceptNames,
                individual2Node
        );
        // Edges are drawn from every individual that has an outgoing property assertion. An
        // individual without a class assertion is created by getNode, with no label or shape set.
        Stream.of(individual2ObjEdges.keySet(), individual2DatEdges.keySet())
                .flatMap(Set::stream)
                .distinct()
                .forEach(key -> addEdges(g,
                        key,
                        individual2ObjEdges,
                        individual2DatEdges,
                        individual2Node,
                        literal2Node)
                );
        // Draws at 1.2 times the default size, with a 24,000,000 byte memory limit passed to the
        // Graphviz engine, and writes the PNG to outputFile.
        Graphviz.fromGraph(g)
                .scale(1.2)
                .totalMemory(24_000_000)
                .render(Format.PNG)
                .toFile(outputFile);
        return true;
    }

    /**
     * Adds every outgoing edge of one individual; a subject missing from either map gets an empty
     * set from getOrDefault, so it contributes no edges of that kind.
     */
    private static void addEdges(
            MutableGraph g,
            OWLIndividual key,
            Map<OWLIndividual, Set<EntryPair<OWLObjectProperty, OWLIndividual>>> individual2ObjEdges,
            Map<OWLIndividual, Set<EntryPair<OWLDataProperty, OWLLiteral>>> individual2DatEdges,
            Map<OWLIndividual, MutableNode> individual2Node,
            Map<OWLLiteral, MutableNode> literal2Node
    ) {
        MutableNode sourceNode = getNode(key, individual2Node);
        individual2ObjEdges
                .getOrDefault(key, Collections.emptySet())
                .forEach(pair -> {
                    // An object that has no class assertion gets its node here, named but with no
                    // label, shape or colour.
                    MutableNode targetNode = getNode(pair.getSecondArg(), individual2Node);
                    g.add(sourceNode
                            .addLink(Factory.to(targetNode)
                                    .add(Label.of(" " + format(pair.getFirstArg())))
                                    .add(standardColor)
                            )
                    );
                });

        individual2DatEdges
                .getOrDefault(key, Collections.emptySet())
                .forEach(pair -> {
                    // Literals have their own map keyed by OWLLiteral, so an equal value asserted
                    // for several individuals becomes one node with several incoming edges.
                    MutableNode targetNode = getNode(pair.getSecondArg(), literal2Node);
                    // Shape, style and colour are set again each time the literal is reached,
                    // which leaves the node unchanged.
                    targetNode.add(Shape.DOUBLE_CIRCLE, Style.FILLED, cdRuleColor);
                    g.add(sourceNode
                            .addLink(Factory.to(targetNode)
                                    .add(Label.of(" " + format(pair.getFirstArg())))
                                    .add(standardColor)
                            )
                    );
                });
    }

    /**
     * Only individuals with at least one class assertion get the circle shape and the name label.
     */
    private static void addLabels(
            MutableGraph g,
            Map<OWLIndividual, Set<OWLClass>> individual2ConceptNames,
            Map<OWLIndividual, MutableNode> individual2Node
    ) {
        individual2ConceptNames.keySet().forEach(
                (key) -> {
                    MutableNode node = getNode(key, individual2Node);
                    // Collectors.toSet gives no order, and toString writes the set in brackets,
                    // for example "[A, B]"; external() places this text outside the circle so the
                    // node's own name stays inside.
                    Set<String> formattedNames = individual2ConceptNames.get(key).stream().map(SimpleOWLFormatter::format)
                            .collect(Collectors.toSet());
                    g.add(node
                            .add(Label.of(formattedNames.toString()).external(), Shape.CIRCLE)
                            .add(standardColor));
                }
        );
    }

    /**
     * Sorts each assertion by kind into the three maps, each mapping a subject to its set of
     * classes, object edges or data edges. A given assertion falls into at most one branch, and
     * any other kind of individual axiom is passed over without error.
     */
    @SuppressWarnings("unchecked")
    private static void fillMaps(
            Collection<OWLIndividualAxiom> model,
            Map<OWLIndividual,
                    Set<OWLClass>> individual2ConceptNames,
            Map<OWLIndividual,
                    Set<EntryPair<OWLObjectProperty, OWLIndividual>>> individual2ObjEdges,
            Map<OWLIndividual,
                    Set<EntryPair<OWLDataProperty, OWLLiteral>>> individual2DatEdges) throws IOException {
        for (OWLIndividualAxiom assertion : model) {
            if (assertion instanceof OWLClassAssertionAxiom) {
                OWLClassAssertionAxiom clsAss = (OWLClassAssertionAxiom) assertion;
                // Only named classes can be drawn as labels, so a complex class expression stops
                // the whole drawing.
                if (!(clsAss.getClassExpression() instanceof OWLClass)) {
                    throw new IOException("Expecting OWLClass only");
                }
                Tools.addToMap(clsAss.getIndividual(), clsAss.getClassExpression().asOWLClass(), individual2ConceptNames);
            }

            if (assertion instanceof OWLObjectPropertyAssertionAxiom) {
                OWLObjectPropertyAssertionAxiom objProAss = (OWLObjectPropertyAssertionAxiom) assertion;
                // getProperty returns a property expression; an inverse property fails this check
                // before getNamedProperty is reached.
                if (!(objProAss.getProperty() instanceof OWLObjectProperty)) {
                    throw new IOException("Expecting OWLObjectProperty only");
                }
                Tools.addToMap(objProAss.getSubject(), new EntryPair<>(objProAss.getProperty().getNamedProperty(), objProAss.getObject()), individual2ObjEdges);
            }

            if (assertion instanceof OWLDataPropertyAssertionAxiom) {
                OWLDataPropertyAssertionAxiom datProAss = (OWLDataPropertyAssertionAxiom) assertion;
                if (!(datProAss.getProperty() instanceof OWLDataProperty)) {
                    throw new IOException("Expecting OWLDataProperty only");
                }
                Tools.addToMap(datProAss.getSubject(), new EntryPair<>(datProAss.getProperty().asOWLDataProperty(), datProAss.getObject()), individual2DatEdges);
            }
        }
    }

    /**
     * Creates the node on first request, named by the formatted entity, and returns the stored one
     * afterwards; both node maps depend on this for one node per entity.
     */
    private static <T extends OWLObject> MutableNode getNode(T e, Map<T, MutableNode> map) {
        if (!map.containsKey(e)) {
            map.put(e, Factory.mutNode(format(e)));
        }
        return map.get(e);
    }

    /**
     * Literals go through the Manchester syntax literal formatter; everything else, such as
     * classes, properties and individuals, goes through SimpleOWLFormatter.
     */
    private static <T extends OWLObject> String format(T e) {
        return e instanceof OWLLiteral ? ManSyntaxFormatter.formatOWLLiteral((OWLLiteral) e) : SimpleOWLFormatter.format(e);
    }
}
