/*
 * Builds GraphML XML files from OWL axiom proofs and from counter-models, all through one static
 * DOM document and one static id mapper, so calls must run one at a time. For a proof, drawProof
 * starts a fresh document and builds four graphs. A hypergraph and a graph with separate rule
 * nodes share one node per distinct axiom. Two tree unfoldings from the final conclusion give
 * every occurrence of an axiom its own node. Each graph is attached alone to the graphml root and
 * written to its own file. drawCounterModel writes a single graph whose node ids come from element
 * names rather than the mapper.
 */
package de.tornerex.inf.lat.generators;

import de.tornerex.inf.lat.evee.proofs.interfaces.IInference;
import de.tornerex.inf.lat.evee.proofs.interfaces.IProof;
import de.tornerex.inf.lat.formaters.ManSyntaxFormatter;
import de.tornerex.inf.lat.formaters.NaturalLanguageFormatter;
import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.inf.lat.prettyPrinting.formatting.SimpleOWLFormatter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used to generate GraphML file of a given proof or model.
 */
public class GraphMLGenerator
{
    /**
     * Suffix placed between the caller's file name and the proof number, so fileName "out" with
     * proofID 3 gives names such as "out_graphML3.hg.xml".
     */
    private static String proofFileName = "_graphML";
    private static String modelFileName = "generatedCounterModel" + File.separator + "counter_model_graphML";

    private static final DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
    private static DocumentBuilder documentBuilder;
    /**
     * The document every create method builds into; each initGraphML call replaces it, and
     * elements made for an earlier document cannot be appended to the new one.
     */
    private static Document document;
    /**
     * Root element of the current document; proof graphs are attached to it one at a time just
     * before writing and detached again after.
     */
    private static Element graphml;

    /**
     * Supplies node and edge ids for proof graphs and records which axioms already have a shared
     * node; drawProofs makes a new one per proof, so both restart with each proof.
     */
    private static GraphMLMapper<OWLAxiom> map;

    /**
     * Draws every proof in the collection into its own four files, numbering the proofs from 1.
     */
    public static void drawProofs(Collection<IProof<OWLAxiom>> proofs, String fileName,
                                  boolean translateAxioms2NL) throws ParserConfigurationException, TransformerException
    {
        // i moves on only after drawProof returns normally, so a proof that fails with IOException
        // leaves its number to the next proof.
        int i = 1;
        for (IProof<OWLAxiom> proof : proofs)
        {
            map = new GraphMLMapper<>();
            try
            {
                GraphMLGenerator.drawProof(proof, i, fileName, translateAxioms2NL);
                i++;
            }
            catch (IOException e)
            {
                // Only the IOException is caught and printed before the loop continues;
                // ParserConfigurationException and TransformerException still propagate and end
                // the loop.
                e.printStackTrace();
            }
        }
    }

    /**
     * Unfolds the proof from its final conclusion into a tree with one hyperedge per inference.
     * Each hyperedge joins that inference's premise nodes to its conclusion's node. Needs the
     * document from initGraphML, and the returned graph is not attached anywhere.
     */
    public static Element drawHyperTreeProof(IProof<OWLAxiom> proof, int proofID, boolean translateAxioms2NL)
    {
        //hypertree
        Element tree = initGraph(proofID);
        OWLAxiom finalConclusion = proof.getFinalConclusion();
        Element finalConclusionNode = createAxiomNodeForTree(finalConclusion, translateAxioms2NL);
        tree.appendChild(finalConclusionNode);
        populateHyperTree(tree, finalConclusion, finalConclusionNode, proof, translateAxioms2NL);
        return tree;
    }

    /**
     * Same unfolding as drawHyperTreeProof, but each inference becomes a rule node joined by plain
     * edges, premise to rule and rule to conclusion.
     */
    public static Element drawProofTree(IProof<OWLAxiom> proof, int proofID, boolean translateAxioms2NL)
    {
        Element tree = initGraph(proofID);
        OWLAxiom finalConclusion = proof.getFinalConclusion();
        Element finalConclusionNode = createAxiomNodeForTree(finalConclusion, translateAxioms2NL);
        tree.appendChild(finalConclusionNode);
        populateTree(tree, finalConclusion, finalConclusionNode, proof, translateAxioms2NL);
        return tree;
    }

    /**
     * Depth first: for each inference of the conclusion, each premise gets a fresh node, and that
     * premise's own inferences are drawn before the current hyperedge is appended. An axiom with
     * no inferences ends its branch. An axiom with two inferences gets two hyperedges into the
     * same node.
     */
    private static void populateHyperTree(Element tree, OWLAxiom conclusionAxiom, Element conclusionNode,
                            IProof<OWLAxiom> proof, boolean translateAxioms2NL)
    {
        proof.getInferences(conclusionAxiom).forEach(inference ->
        {
            // The endpoint order of the hyperedge follows this HashSet's iteration order, not the
            // order of the inference's premises.
            Set<Element> premiseNodes = new HashSet<>();
            inference.getPremises().forEach(premise ->
            {
                Element premiseNode = createAxiomNodeForTree(premise, translateAxioms2NL);
                tree.appendChild(premiseNode);
                premiseNodes.add(premiseNode);
                populateHyperTree(tree, premise, premiseNode, proof, translateAxioms2NL);
            });
            Element p2cEdge = createHyperTreeEdge(premiseNodes, conclusionNode, inference.getRuleName());
            tree.appendChild(p2cEdge);
        });
    }

    /**
     * Each inference adds a rule node and a rule-to-conclusion edge. Each premise then adds a
     * fresh node, a premise-to-rule edge and, recursively, its own subtree. An axiom reached along
     * two paths is drawn twice, together with everything below it.
     */
    private static void populateTree(Element tree, OWLAxiom conclusionAxiom, Element conclusionNode,
                                     IProof<OWLAxiom> proof, boolean translateAxioms2NL)
    {
        proof.getInferences(conclusionAxiom).forEach(inference ->
        {
            Element ruleNameNode = createRuleNameNodeForTree(inference.getRuleName());
            Element r2cEdge = createEdge(ruleNameNode, conclusionNode);
            tree.appendChild(ruleNameNode);
            tree.appendChild(r2cEdge);
            inference.getPremises().forEach(premise ->
            {
                Element premiseNode = createAxiomNodeForTree(premise, translateAxioms2NL);
                Element p2rEdge = createEdge(premiseNode, ruleNameNode);
                tree.appendChild(premiseNode);
                tree.appendChild(p2rEdge);
                populateTree(tree, premise, premiseNode, proof, translateAxioms2NL);
            });
        });
    }

    /**
     * Plain directed edge between two nodes that already carry id attributes; its own id comes
     * from the same getNextID call that tree nodes use.
     */
    private static Element createEdge(Element sourceNode, Element targetNode)
    {
        Element edge = document.createElement("edge");
        Attr edgeID = document.createAttribute("id");
        Attr source = document.createAttribute("source");
        Attr target = document.createAttribute("target");
        edgeID.setValue(String.valueOf(map.getNextID()));
        source.setValue(sourceNode.getAttribute("id"));
        target.setValue(targetNode.getAttribute("id"));
        edge.setAttributeNode(edgeID);
        edge.setAttributeNode(source);
        edge.setAttributeNode(target);
        return edge;
    }

    /**
     * Tree hyperedge: premise endpoints have type out and the conclusion endpoint has type in, so
     * it runs from premises to conclusion. The rule name is stored in data keyed label. An
     * inference without premises gets only the in endpoint.
     */
    private static Element createHyperTreeEdge(Set<Element> premiseNodes, Element conclusionNode, String ruleName)
    {
        Element hyperedge = document.createElement("hyperedge");
        Attr id = document.createAttribute("id");
        int edgeNameNodeID = map.getNextID();
        id.setValue(String.valueOf(edgeNameNodeID));
        hyperedge.setAttributeNode(id);
        premiseNodes.forEach(premNode ->
        {
            Element premiseEndpoint = document.createElement("endpoint");
            Attr nodeAttr = document.createAttribute("node");
            Attr typeAttr = document.createAttribute("type");
            nodeAttr.setValue(premNode.getAttribute("id"));
            typeAttr.setValue("out");
            premiseEndpoint.setAttributeNode(nodeAttr);
            premiseEndpoint.setAttributeNode(typeAttr);
            hyperedge.appendChild(premiseEndpoint);
        });

        Element endpoint = document.createElement("endpoint");
        Attr node = document.createAttribute("node");
        Attr type = document.createAttribute("type");
        node.setValue(conclusionNode.getAttribute("id"));
        type.setValue("in");
        endpoint.setAttributeNode(node);
        endpoint.setAttributeNode(type);
        hyperedge.appendChild(endpoint);

        Element dataLabel = document.createElement("data");
        dataLabel.appendChild(document.createTextNode(ruleName));
        Attr keyLabel = document.createAttribute("key");
        keyLabel.setValue("label");
        dataLabel.setAttributeNode(keyLabel);
        hyperedge.appendChild(dataLabel);
        return hyperedge;
    }

    /**
     * Rule node for the tree with rule nodes: data keyed type holds "rule" and data keyed element
     * holds the rule name. These are the same keys axiom nodes use, so only the type value tells
     * the two kinds apart.
     */
    private static Element createRuleNameNodeForTree(String ruleName)
    {
        Element edgeNameNode = document.createElement("node");
        Attr id = document.createAttribute("id");
        int edgeNameNodeID = map.getNextID();
        id.setValue(String.valueOf(edgeNameNodeID));
        edgeNameNode.setAttributeNode(id);
        Element dataType = document.createElement("data");
        dataType.appendChild(document.createTextNode("rule"));
        Attr keyType = document.createAttribute("key");
        keyType.setValue("type");
        dataType.setAttributeNode(keyType);
        edgeNameNode.appendChild(dataType);
        Element dataElement = document.createElement("data");
        dataElement.appendChild(document.createTextNode(ruleName));
        Attr keyElement = document.createAttribute("key");
        keyElement.setValue("element");
        dataElement.setAttributeNode(keyElement);
        edgeNameNode.appendChild(dataElement);
        return edgeNameNode;
    }


    /**
     * Writes the four GraphML files for one proof, using the mapper that drawProofs set for it.
     */
    public static void drawProof(IProof<OWLAxiom> proof, int proofID, String fileName,
                                 boolean translateAxioms2NL)
            throws IOException, ParserConfigurationException, TransformerException
    {
        // Must come first: every element below is created in the document made here, and DOM
        // refuses children from another document.
        initGraphML();
        // hypergraph
        Element graphHyper = initGraph(proofID);
        // with rule nodes
        Element graphComplex = initGraph(proofID);
        //tree
        Element tree = drawProofTree(proof, proofID, translateAxioms2NL);
        //hypertree
        Element hyperTree = drawHyperTreeProof(proof, proofID, translateAxioms2NL);
        // Each inference creates its premise and conclusion nodes before its edges, so the axiom
        // ids the edges look up are already registered. createAxiomNode returns null for an axiom
        // already drawn, which leaves one shared node per distinct axiom in both graphs.
        for (IInference<OWLAxiom> inference : proof.getInferences())
        {
            inference.getPremises().forEach(prem ->
            {
                Element premNode = createAxiomNode(prem, translateAxioms2NL);
                // null when the axiom already has a node
                if (premNode != null)
                {
                    graphHyper.appendChild(premNode);
                    // A DOM node can have only one parent, so the complex graph gets a deep copy.
                    // Both copies carry the same id, and each graph's edges refer to it.
                    graphComplex.appendChild(premNode.cloneNode(true));
                }
            });
            Element node = createAxiomNode(inference.getConclusion(), translateAxioms2NL);
            if (node != null)
            {
                graphHyper.appendChild(node);
                graphComplex.appendChild(node.cloneNode(true));
            }
            graphHyper.appendChild(createHyperedge(inference));
            // The complex graph receives the rule node and its edges, all from the set
            // createComplexEdge returns.
            createComplexEdge(inference).forEach(x -> graphComplex.appendChild(x));
        }

        // write GRAPHML based on hypergraph.
        graphml.appendChild(graphHyper);
        // Each graph is attached alone, written, then detached, so every file holds exactly one
        // graph. For example, fileName "p" and proofID 2 give p_graphML2.hg.xml, .cg.xml, .t.xml
        // and .ht.xml.
        writeGraphMLFile(fileName + proofFileName + proofID + ".hg.xml");
        graphml.removeChild(graphHyper);

        // write GRAPHML based on complex graph with separate rule nodes.
        graphml.appendChild(graphComplex);
        writeGraphMLFile(fileName + proofFileName + proofID + ".cg.xml");
        graphml.removeChild(graphComplex);

        graphml.appendChild(tree);
        writeGraphMLFile(fileName + proofFileName + proofID + ".t.xml");
        graphml.removeChild(tree);

        graphml.appendChild(hyperTree);
        // The hypertree is left attached; the next initGraphML call replaces the whole document
        // anyway.
        writeGraphMLFile(fileName + proofFileName + proofID + ".ht.xml");
    }

    /**
     * Turns one inference into a rule node plus premise-to-rule and rule-to-conclusion edges. Edge
     * ids join the endpoint ids with the digit strings of "s" and "t": rule id 7 and conclusion id
     * 3 give "115" + "7" + "116" + "3", that is "11571163". The result is a HashSet, so the order
     * in which the caller appends these elements is not fixed.
     */
    private static Set<Element> createComplexEdge(IInference<OWLAxiom> inference)
    {
        Set<Element> complexEdge = new HashSet<>();
        Element edgeNameNode = document.createElement("node");
        Attr id = document.createAttribute("id");
        int edgeNameNodeID = map.getNextID();
        id.setValue(String.valueOf(edgeNameNodeID));
        edgeNameNode.setAttributeNode(id);
        // add node type
        Element dataType = document.createElement("data");
        dataType.appendChild(document.createTextNode("rule"));
        Attr keyType = document.createAttribute("key");
        keyType.setValue("type");
        dataType.setAttributeNode(keyType);
        edgeNameNode.appendChild(dataType);
        // add node label
        Element dataElement = document.createElement("data");
        dataElement.appendChild(document.createTextNode(inference.getRuleName()));
        Attr keyElement = document.createAttribute("key");
        keyElement.setValue("element");
        dataElement.setAttributeNode(keyElement);
        edgeNameNode.appendChild(dataElement);
        // add edge from the rule node to its conclusion
        Element edgeOut = document.createElement("edge");
        Attr edgeOutID = document.createAttribute("id");
        Attr sourceOut = document.createAttribute("source");
        Attr targetOut = document.createAttribute("target");
        edgeOutID.setValue(getElementID("s") + edgeNameNodeID + getElementID("t")
                + map.getAxiomID(inference.getConclusion()));
        sourceOut.setValue(String.valueOf(edgeNameNodeID));
        targetOut.setValue(String.valueOf(map.getAxiomID(inference.getConclusion())));
        edgeOut.setAttributeNode(edgeOutID);
        edgeOut.setAttributeNode(sourceOut);
        edgeOut.setAttributeNode(targetOut);

        inference.getPremises().forEach(prem ->
        {
            Element edgeIn = document.createElement("edge");
            Attr edgeInID = document.createAttribute("id");
            Attr sourceIn = document.createAttribute("source");
            Attr targetIn = document.createAttribute("target");
            // Same id scheme with the ends swapped: premise id 4 into rule id 7 gives "11541167".
            edgeInID.setValue(getElementID("s") + map.getAxiomID(prem) + getElementID("t") + edgeNameNodeID);
            sourceIn.setValue(String.valueOf(map.getAxiomID(prem)));
            targetIn.setValue(String.valueOf(edgeNameNodeID));
            edgeIn.setAttributeNode(edgeInID);
            edgeIn.setAttributeNode(sourceIn);
            edgeIn.setAttributeNode(targetIn);
            complexEdge.add(edgeIn);
        });

        complexEdge.add(edgeOut);
        complexEdge.add(edgeNameNode);
        return complexEdge;
    }

    /**
     * Hypergraph hyperedge: same shape as createHyperTreeEdge, but the endpoints use the mapper's
     * shared axiom ids rather than per-occurrence node ids. Every premise and the conclusion must
     * therefore already be registered through createAxiomNode.
     */
    private static Element createHyperedge(IInference<OWLAxiom> inference)
    {
        Element hyperedge = document.createElement("hyperedge");
        Attr id = document.createAttribute("id");
        int edgeNameNodeID = map.getNextID();
        id.setValue(String.valueOf(edgeNameNodeID));
        hyperedge.setAttributeNode(id);
        inference.getPremises().forEach(prem ->
        {
            Element premiseEndpoint = document.createElement("endpoint");
            Attr nodeAttr = document.createAttribute("node");
            Attr typeAttr = document.createAttribute("type");
            nodeAttr.setValue(String.valueOf(map.getAxiomID(prem)));
            typeAttr.setValue("out");
            premiseEndpoint.setAttributeNode(nodeAttr);
            premiseEndpoint.setAttributeNode(typeAttr);
            hyperedge.appendChild(premiseEndpoint);
        });

        Element endpoint = document.createElement("endpoint");
        Attr node = document.createAttribute("node");
        Attr type = document.createAttribute("type");
        node.setValue(String.valueOf(map.getAxiomID(inference.getConclusion())));
        type.setValue("in");
        endpoint.setAttributeNode(node);
        endpoint.setAttributeNode(type);
        hyperedge.appendChild(endpoint);

        Element dataLabel = document.createElement("data");
        dataLabel.appendChild(document.createTextNode(inference.getRuleName()));
        Attr keyLabel = document.createAttribute("key");
        keyLabel.setValue("label");
        dataLabel.setAttributeNode(keyLabel);
        hyperedge.appendChild(dataLabel);
        return hyperedge;
    }

    /**
     * Builds the shared node for an axiom only when addStatementEntry accepts it; otherwise it
     * returns null and callers skip the append. The node id is the mapper's axiom id, which the
     * hyperedge and complex edges later look up again.
     */
    private static Element createAxiomNode(OWLAxiom prem, boolean translateAxioms2NL)
    {
        if (!map.addStatementEntry(prem))
        {
            return null;
        }
        Element node = document.createElement("node");
        Attr id = document.createAttribute("id");
        id.setValue(String.valueOf(map.getAxiomID(prem)));
        node.setAttributeNode(id);
        Element dataType = document.createElement("data");
        Element dataElement = document.createElement("data");
        Element dataMSElement = document.createElement("data");
        Element dataNLElement = document.createElement("data");
        dataType.appendChild(document.createTextNode("axiom"));
        dataElement.appendChild(document.createTextNode(SimpleOWLFormatter.format(prem)));
        dataMSElement.appendChild(document.createTextNode(ManSyntaxFormatter.format(prem)));
        // The nlelement data is always written, as empty text when natural-language output is off,
        // so every axiom node carries the same four keys.
        if (translateAxioms2NL)
        {
            dataNLElement.appendChild(document.createTextNode(NaturalLanguageFormatter.format(prem)));
        }
        else
        {
            dataNLElement.appendChild(document.createTextNode(""));
        }
        Attr keyType = document.createAttribute("key");
        keyType.setValue("type");
        Attr keyElement = document.createAttribute("key");
        keyElement.setValue("element");
        Attr keyMSElement = document.createAttribute("key");
        keyMSElement.setValue("mselement");
        Attr keyNLElement = document.createAttribute("key");
        keyNLElement.setValue("nlelement");
        dataType.setAttributeNode(keyType);
        dataElement.setAttributeNode(keyElement);
        dataMSElement.setAttributeNode(keyMSElement);
        dataNLElement.setAttributeNode(keyNLElement);
        node.appendChild(dataType);
        node.appendChild(dataElement);
        node.appendChild(dataMSElement);
        node.appendChild(dataNLElement);
        return node;
    }

    /**
     * Same four data entries as createAxiomNode, but with no repeat check and a fresh getNextID
     * id, so every call yields a new node, even for the same axiom.
     */
    private static Element createAxiomNodeForTree(OWLAxiom prem, boolean translateAxioms2NL)
    {
        Element node = document.createElement("node");
        Attr id = document.createAttribute("id");
        id.setValue(String.valueOf(map.getNextID()));
        node.setAttributeNode(id);
        Element dataType = document.createElement("data");
        Element dataElement = document.createElement("data");
        Element dataMSElement = document.createElement("data");
        Element dataNLElement = document.createElement("data");
        dataType.appendChild(document.createTextNode("axiom"));
        dataElement.appendChild(document.createTextNode(SimpleOWLFormatter.format(prem)));
        dataMSElement.appendChild(document.createTextNode(ManSyntaxFormatter.format(prem)));
        if (translateAxioms2NL)
        {
            dataNLElement.appendChild(document.createTextNode(NaturalLanguageFormatter.format(prem)));
        }
        else
        {
            dataNLElement.appendChild(document.createTextNode(""));
        }
        Attr keyType = document.createAttribute("key");
        keyType.setValue("type");
        Attr keyElement = document.createAttribute("key");
        keyElement.setValue("element");
        Attr keyMSElement = document.createAttribute("key");
        keyMSElement.setValue("mselement");
        Attr keyNLElement = document.createAttribute("key");
        keyNLElement.setValue("nlelement");
        dataType.setAttributeNode(keyType);
        dataElement.setAttributeNode(keyElement);
        dataMSElement.setAttributeNode(keyMSElement);
        dataNLElement.setAttributeNode(keyNLElement);
        node.appendChild(dataType);
        node.appendChild(dataElement);
        node.appendChild(dataMSElement);
        node.appendChild(dataNLElement);
        return node;
    }



    /**
     * Writes one graph for a counter-model to outputFile and returns true once it is written;
     * failures surface as exceptions. Node ids are derived from element names, so edges can name
     * their ends without the mapper.
     */
    public static boolean drawCounterModel(Collection<de.tornerex.inf.lat.model.data.Element> model, File outputFile)
            throws IOException, ParserConfigurationException, TransformerException
    {
        initGraphML();
        Element graph = initGraph(0);
        // Attached before it is filled; the children added later are still inside the document
        // when it is written at the end.
        graphml.appendChild(graph);
        for (de.tornerex.inf.lat.model.data.Element element : model)
        {
            graph.appendChild(createElementNode(element));
            element.getRelations().forEach(relation ->
            {
                // A relation marked both forward and backward yields two edges, one each way. A
                // forward-only relation yields one edge from this element. A relation marked only
                // backward yields none from this loop.
                if (relation.isForward() && relation.isBackward())
                {
                    graph.appendChild(createEdge(getElementID(element.getName()),
                            getElementID(relation.getElement2().getName()),
                            relation.getRoleName()));
                    graph.appendChild(createEdge(getElementID(relation.getElement2().getName()),
                            getElementID(element.getName()),
                            relation.getRoleName()));
                }
                else if (relation.isForward())
                {
                    graph.appendChild(createEdge(getElementID(element.getName()),
                            getElementID(relation.getElement2().getName()),
                            relation.getRoleName()));
                }
            });
        }
        // Serializes the whole document to the absolute path of outputFile.
        writeGraphMLFile(outputFile.getAbsolutePath());
        return true;
    }

    /**
     * Counter-model edge: it has no id attribute, names its ends by the name-derived ids, and
     * carries a label holding the short form of the role's IRI string.
     */
    private static Element createEdge(String sourceName, String targetName, OWLObjectProperty roleName)
    {
        Element edge = document.createElement("edge");
        Attr source = document.createAttribute("source");
        Attr target = document.createAttribute("target");
        source.setValue(sourceName);
        target.setValue(targetName);
        edge.setAttributeNode(source);
        edge.setAttributeNode(target);
        Element data = document.createElement("data");
        data.appendChild(document.createTextNode(ToOWLTools.getInstance().getShortIRIString(roleName.toString())));
        Attr key = document.createAttribute("key");
        key.setValue("label");
        data.setAttributeNode(key);
        edge.appendChild(data);
        return edge;
    }

    /**
     * Node for a model element: its id comes from the name through getElementID, data keyed
     * element holds the raw name, and data keyed label holds the short type names.
     */
    private static Element createElementNode(de.tornerex.inf.lat.model.data.Element element)
    {
        Element node = document.createElement("node");
        Attr id = document.createAttribute("id");
        id.setValue(getElementID(element.getName()));
        node.setAttributeNode(id);
        Element nameData = document.createElement("data");
        Element labelData = document.createElement("data");
        nameData.appendChild(document.createTextNode(element.getName()));
        Set<String> formattedLabels = new HashSet<>();
        element.getTypes().forEach(type ->
                formattedLabels.add(ToOWLTools.getInstance().getShortIRIString(type.toString())));
        // Written in Set.toString form, such as "[A, B]", or "[]" when the element has no types;
        // HashSet order means the listing order can vary.
        labelData.appendChild(document.createTextNode(formattedLabels.toString()));
        Attr nameKey = document.createAttribute("key");
        Attr labelKey = document.createAttribute("key");
        nameKey.setValue("element");
        labelKey.setValue("label");
        nameData.setAttributeNode(nameKey);
        labelData.setAttributeNode(labelKey);
        node.appendChild(nameData);
        node.appendChild(labelData);
        return node;
    }

    /**
     * Builds an id by writing each US-ASCII byte of the string as its decimal value, with no
     * separator: "ab" becomes "9798". getBytes replaces characters outside US-ASCII with '?', so
     * names differing only in such characters get the same id.
     */
    private static String getElementID(String str)
    {
        StringBuilder res = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.US_ASCII))
        {
            res.append(b);
        }
        return res.toString();
    }

    /**
     * New directed graph element with the given id, not yet attached to the root; all four graphs
     * for one proof get the same id, and the counter-model graph uses 0.
     */
    private static Element initGraph(int proofID)
    {
        Element graph = document.createElement("graph");
        Attr id = document.createAttribute("id");
        Attr edgeDefault = document.createAttribute("edgedefault");
        id.setValue(String.valueOf(proofID));
        edgeDefault.setValue("directed");
        graph.setAttributeNode(id);
        graph.setAttributeNode(edgeDefault);
        return graph;
    }

    /**
     * Replaces the shared document with a new one whose root is a graphml element carrying the
     * GraphML namespace and schema location. The local root variable hides the field, so the field
     * is assigned only at the end.
     */
    private static void initGraphML() throws ParserConfigurationException
    {
        documentBuilder = documentFactory.newDocumentBuilder();
        document = documentBuilder.newDocument();
        Element graphml = document.createElement("graphml");
        document.appendChild(graphml);
        Attr xmlns = document.createAttribute("xmlns");
        Attr xmlns_xsi = document.createAttribute("xmlns:xsi");
        Attr xsi_schemaLocation = document.createAttribute("xsi:schemaLocation");
        xmlns.setValue("http://graphml.graphdrawing.org/xmlns");
        xmlns_xsi.setValue("http://www.w3.org/2001/XMLSchema-instance");
        xsi_schemaLocation.setValue("http://graphml.graphdrawing.org/xmlns"
                + " http://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd");
        graphml.setAttributeNode(xmlns);
        graphml.setAttributeNode(xmlns_xsi);
        graphml.setAttributeNode(xsi_schemaLocation);
        GraphMLGenerator.graphml = graphml;
    }

    /**
     * Serializes the entire current document, including every graph attached at that moment, to
     * the given path.
     */
    private static void writeGraphMLFile(String fullPath) throws TransformerException
    {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource domSource = new DOMSource(document);
        StreamResult streamResult = new StreamResult(new File(fullPath));
        transformer.transform(domSource, streamResult);
    }
}
