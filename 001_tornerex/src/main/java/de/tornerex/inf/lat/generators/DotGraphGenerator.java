package de.tornerex.inf.lat.generators;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;

import guru.nidi.graphviz.attribute.Color;
import guru.nidi.graphviz.attribute.Label;
import guru.nidi.graphviz.attribute.Rank;
import guru.nidi.graphviz.attribute.Shape;
import guru.nidi.graphviz.attribute.Style;
import guru.nidi.graphviz.engine.Format;
import guru.nidi.graphviz.engine.Graphviz;
import guru.nidi.graphviz.model.Factory;
import guru.nidi.graphviz.model.MutableGraph;
import guru.nidi.graphviz.model.MutableNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a proof as a PNG with graphviz: one box per statement, one ellipse per inference (its
 * rule), arrows premise -> rule -> conclusion. Concrete-domain rules ("[...]") are filled.
 */
public class DotGraphGenerator {

    public static <S> void drawProofTree(IProof<S> proof, Map<S, String> statementLabels,
                                         Map<String, String> ruleLabels, String pngPath) throws IOException {
        MutableGraph g = Factory.mutGraph("proof").setDirected(true)
                .graphAttrs().add(Rank.dir(Rank.RankDir.BOTTOM_TO_TOP));
        Map<S, MutableNode> nodes = new HashMap<>();
        int i = 0;
        for (IInference<S> inf : proof.getInferences()) {
            String rule = inf.getRuleName();
            MutableNode ruleNode = Factory.mutNode("r" + i++)
                    .add(Label.of(ruleLabels.getOrDefault(rule, rule)), Shape.ELLIPSE);
            if (rule.startsWith("["))
                ruleNode.add(Style.FILLED, Color.rgb(200, 191, 255).fill());
            g.add(ruleNode.addLink(node(inf.getConclusion(), statementLabels, nodes)));
            for (S p : inf.getPremises())
                g.add(node(p, statementLabels, nodes).addLink(ruleNode));
        }
        Graphviz.fromGraph(g).render(Format.PNG).toFile(new File(pngPath));
    }

    private static <S> MutableNode node(S s, Map<S, String> labels, Map<S, MutableNode> nodes) {
        return nodes.computeIfAbsent(s, k -> Factory.mutNode("s" + nodes.size())
                .add(Label.of(labels.getOrDefault(k, String.valueOf(k))), Shape.RECTANGLE));
    }
}
