// Stand-in for the reasoner server that the project reaches through img.fact.ClientHandler (see the class comment).
package img.fact.server;

import img.fact.ExprErrorException;
import img.fact.InternalException;
import img.fact.KBModifiedException;
import img.fact.TransactionRequiredException;
import img.fact._ClientHandlerImplBase;
import img.fact.taxonomyNode;
import img.fact.xml.XMLConversionException;
import img.fact.xml.XMLToLisp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.semanticweb.HermiT.ReasonerFactory;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObject;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.InconsistentOntologyException;
import org.semanticweb.owlapi.reasoner.Node;
import org.semanticweb.owlapi.reasoner.NodeSet;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.w3c.dom.Element;

/**
 * Stand-in for the reasoner server behind img.fact.ClientHandler, which is not in the project:
 * a servant on the project's skeleton, bound by name in the ORB's transient naming service on
 * 127.0.0.1. Tells become OWL axioms, collected in a transaction and committed by
 * end_transaction; queries are answered by HermiT over the committed knowledge base.
 *
 * Start: java img.fact.server.ReasonerServer [port [name]]   (defaults 8000, FaCTServer)
 */
public class ReasonerServer extends _ClientHandlerImplBase {
  static final short EXPR = 1, TRANSACTION = 2, MODIFIED = 3, INTERNAL = 4;

  /** Declared names and tells (as Lisp text and as axioms) of one knowledge base. */
  static class KB {
    Map<String, OWLClass> concepts = new LinkedHashMap<>();
    Map<String, OWLObjectProperty> roles = new LinkedHashMap<>();
    List<String> tells = new ArrayList<>();
    List<OWLAxiom> axioms = new ArrayList<>();

    KB copy() {
      KB kb = new KB();
      kb.concepts.putAll(concepts);
      kb.roles.putAll(roles);
      kb.tells.addAll(tells);
      kb.axioms.addAll(axioms);
      return kb;
    }
  }

  private final OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
  private final OWLDataFactory df = manager.getOWLDataFactory();
  private KB committed = new KB();
  private KB work;                         // the open transaction's knowledge base, or null
  private List<String> transactionTells = new ArrayList<>();   // non-empty: the transaction changed the KB
  private OWLReasoner reasoner;            // over committed, built on the first query
  private XMLToLisp lisp;

  public synchronized String identifier() {
    // Answers with this fixed text naming HermiT, where a FaCT server would identify its own
    // reasoner.
    return "HermiT reasoner stand-in";
  }

  public synchronized void release() {
    abort_transaction();
  }

  // ---- transactions ----

  public synchronized boolean begin_transaction() {
    if (work != null)
      return false;
    work = committed.copy();
    transactionTells.clear();
    return true;
  }

  public synchronized boolean reset_transaction() {
    if (work == null)
      return false;
    work = committed.copy();
    transactionTells.clear();
    return true;
  }

  public synchronized boolean end_transaction() {
    if (work == null)
      return false;
    if (!transactionTells.isEmpty()) {
      committed = work;
      if (reasoner != null)
        reasoner.dispose();
      reasoner = null;
    }
    work = null;
    return true;
  }

  public synchronized boolean abort_transaction() {
    boolean open = work != null;
    work = null;
    return open;
  }

  public synchronized boolean in_transaction() {
    return work != null;
  }

  // ---- tells ----

  private KB tellable() throws TransactionRequiredException {
    if (work == null)
      throw new TransactionRequiredException(TRANSACTION, "tell outside a transaction");
    return work;
  }

  private void tell(String text, OWLAxiom axiom) {
    work.tells.add(text);
    work.axioms.add(axiom);
    transactionTells.add(text);
  }

  public synchronized void clear() throws TransactionRequiredException {
    tellable();
    work = new KB();
    transactionTells.add("(clear)");
  }

  public synchronized void defconcept(String name) throws TransactionRequiredException {
    tell("(defconcept " + name + ")", df.getOWLDeclarationAxiom(concept(tellable(), name)));
  }

  public synchronized void defrole(String name) throws TransactionRequiredException {
    tell("(defrole " + name + ")", df.getOWLDeclarationAxiom(role(tellable(), name)));
  }

  public synchronized void impliesC(String c, String d) throws TransactionRequiredException, ExprErrorException {
    KB kb = tellable();
    tell("(implies_c " + lisp(c) + " " + lisp(d) + ")", df.getOWLSubClassOfAxiom(concept(kb, c, true), concept(kb, d, true)));
  }

  public synchronized void equalC(String c, String d) throws TransactionRequiredException, ExprErrorException {
    KB kb = tellable();
    tell("(equal_c " + lisp(c) + " " + lisp(d) + ")", df.getOWLEquivalentClassesAxiom(concept(kb, c, true), concept(kb, d, true)));
  }

  public synchronized void impliesR(String r1, String r2) throws TransactionRequiredException, ExprErrorException {
    KB kb = tellable();
    tell("(implies_r " + lisp(r1) + " " + lisp(r2) + ")", df.getOWLSubObjectPropertyOfAxiom(role(kb, r1, true), role(kb, r2, true)));
  }

  public synchronized void equalR(String r1, String r2) throws TransactionRequiredException, ExprErrorException {
    KB kb = tellable();
    tell("(equal_r " + lisp(r1) + " " + lisp(r2) + ")", df.getOWLEquivalentObjectPropertiesAxiom(role(kb, r1, true), role(kb, r2, true)));
  }

  public synchronized void transitive(String r) throws TransactionRequiredException, ExprErrorException {
    KB kb = tellable();
    tell("(transitive " + lisp(r) + ")", df.getOWLTransitiveObjectPropertyAxiom(role(kb, r, true)));
  }

  public synchronized void functional(String r) throws TransactionRequiredException, ExprErrorException {
    KB kb = tellable();
    tell("(functional " + lisp(r) + ")", df.getOWLFunctionalObjectPropertyAxiom(role(kb, r, true)));
  }

  public synchronized String tells() {
    return String.join("\n", transactionTells);
  }

  public synchronized String allTells() {
    return String.join("\n", committed.tells);
  }

  // ---- queries, over the committed knowledge base ----

  private OWLReasoner reasoner() throws KBModifiedException {
    if (work != null && !transactionTells.isEmpty())
      throw new KBModifiedException(MODIFIED, "the knowledge base has changes not yet committed");
    if (reasoner == null) {
      try {
        OWLOntology ontology = manager.createOntology();
        manager.addAxioms(ontology, committed.axioms.stream());
        reasoner = new ReasonerFactory().createReasoner(ontology);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    return reasoner;
  }

  /** Runs a query, turning the reasoner's own failures into InternalException. */
  private <T> T ask(Query<T> query) throws InternalException, ExprErrorException, KBModifiedException {
    try {
      return query.run(reasoner());
    } catch (InconsistentOntologyException e) {
      throw new InternalException(INTERNAL, "the knowledge base is inconsistent");
    } catch (RuntimeException e) {
      throw new InternalException(INTERNAL, String.valueOf(e.getMessage()));
    }
  }

  interface Query<T> {
    T run(OWLReasoner r) throws ExprErrorException;
  }

  public synchronized boolean satisfiable(String c) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> r.isSatisfiable(concept(committed, c, false)));
  }

  /** True when d is subsumed by c. */
  public synchronized boolean subsumes(String c, String d) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> r.isEntailed(df.getOWLSubClassOfAxiom(concept(committed, d, false), concept(committed, c, false))));
  }

  public synchronized boolean equivalent(String c, String d) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> r.isEntailed(df.getOWLEquivalentClassesAxiom(concept(committed, c, false), concept(committed, d, false))));
  }

  /** A role is functional when no individual can have two fillers for it. */
  public synchronized boolean isFunctional(String rn) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> !r.isSatisfiable(df.getOWLObjectMinCardinality(2, role(committed, rn, false))));
  }

  public synchronized String[][] directSupersC(String c) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> conceptGroups(r.getSuperClasses(concept(committed, c, false), true)));
  }

  public synchronized String[][] allSupersC(String c) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> conceptGroups(r.getSuperClasses(concept(committed, c, false), false)));
  }

  public synchronized String[][] directSubsC(String c) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> conceptGroups(r.getSubClasses(concept(committed, c, false), true)));
  }

  public synchronized String[][] allSubsC(String c) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> conceptGroups(r.getSubClasses(concept(committed, c, false), false)));
  }

  public synchronized String[][] directSupersR(String rn) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> roleGroups(r.getSuperObjectProperties(role(committed, rn, false), true)));
  }

  public synchronized String[][] allSupersR(String rn) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> roleGroups(r.getSuperObjectProperties(role(committed, rn, false), false)));
  }

  public synchronized String[][] directSubsR(String rn) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> roleGroups(r.getSubObjectProperties(role(committed, rn, false), true)));
  }

  public synchronized String[][] allSubsR(String rn) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> roleGroups(r.getSubObjectProperties(role(committed, rn, false), false)));
  }

  public synchronized taxonomyNode taxonomyPosition(String c) throws InternalException, ExprErrorException, KBModifiedException {
    return ask(r -> {
      OWLClassExpression ce = concept(committed, c, false);
      String[] equivs = names(r.getEquivalentClasses(ce).getEntities(), this::conceptName);
      return new taxonomyNode(conceptGroups(r.getSuperClasses(ce, true)), conceptGroups(r.getSubClasses(ce, true)), equivs);
    });
  }

  // ---- names and results ----

  private OWLClass concept(KB kb, String name) {
    return kb.concepts.computeIfAbsent(name, n -> df.getOWLClass("urn:concept:", n));
  }

  private OWLObjectProperty role(KB kb, String name) {
    return kb.roles.computeIfAbsent(name, n -> df.getOWLObjectProperty("urn:role:", n));
  }

  private String conceptName(OWLObject o) {
    if (o.isTopEntity()) return ":TOP";
    if (o.isBottomEntity()) return ":BOTTOM";
    for (Map.Entry<String, OWLClass> e : committed.concepts.entrySet())
      if (e.getValue().equals(o)) return e.getKey();
    return null;
  }

  private String roleName(OWLObject o) {
    for (Map.Entry<String, OWLObjectProperty> e : committed.roles.entrySet())
      if (e.getValue().equals(o)) return e.getKey();
    return null;                           // inverses and the top and bottom roles
  }

  private static <E> String[] names(Set<E> entities, Function<E, String> name) {
    return entities.stream().map(name).filter(n -> n != null).sorted().toArray(String[]::new);
  }

  private String[][] conceptGroups(NodeSet<OWLClass> nodes) {
    List<String[]> groups = new ArrayList<>();
    for (Node<OWLClass> node : nodes) {
      String[] group = names(node.getEntities(), this::conceptName);
      if (group.length > 0) groups.add(group);
    }
    return groups.toArray(new String[0][]);
  }

  private String[][] roleGroups(NodeSet<OWLObjectPropertyExpression> nodes) {
    List<String[]> groups = new ArrayList<>();
    for (Node<OWLObjectPropertyExpression> node : nodes) {
      String[] group = names(node.getEntities(), this::roleName);
      if (group.length > 0) groups.add(group);
    }
    return groups.toArray(new String[0][]);
  }

  // ---- the XML concept and role language ----

  private String lisp(String xml) throws ExprErrorException {
    try {
      if (!xml.trim().startsWith("<")) return xml.trim();
      if (lisp == null) lisp = new XMLToLisp();
      return lisp.convert(xml);
    } catch (XMLConversionException e) {
      throw new ExprErrorException(EXPR, e.getMessage());
    }
  }

  private static Element parse(String xml) throws ExprErrorException {
    try {
      return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
        .parse(new org.xml.sax.InputSource(new StringReader(xml))).getDocumentElement();
    } catch (Exception e) {
      throw new ExprErrorException(EXPR, "bad XML: " + e.getMessage());
    }
  }

  private static Element child(Element e, int n) throws ExprErrorException {
    int i = 0;
    for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element && i++ == n) return (Element) c;
    throw new ExprErrorException(EXPR, e.getTagName() + " lacks an argument");
  }

  private static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element) l.add((Element) c);
    return l;
  }

  /** A concept given as XML, or as a bare name; in a query every name must be known. */
  OWLClassExpression concept(KB kb, String text, boolean tell) throws ExprErrorException {
    if (!text.trim().startsWith("<")) return named(kb, text.trim(), tell);
    return concept(kb, parse(text), tell);
  }

  OWLObjectPropertyExpression role(KB kb, String text, boolean tell) throws ExprErrorException {
    if (!text.trim().startsWith("<")) return namedRole(kb, text.trim(), tell);
    return role(kb, parse(text), tell);
  }

  private OWLClass named(KB kb, String name, boolean tell) throws ExprErrorException {
    if (!tell && !kb.concepts.containsKey(name))
      throw new ExprErrorException(EXPR, "unknown concept " + name);
    return concept(kb, name);
  }

  private OWLObjectProperty namedRole(KB kb, String name, boolean tell) throws ExprErrorException {
    if (!tell && !kb.roles.containsKey(name))
      throw new ExprErrorException(EXPR, "unknown role " + name);
    return role(kb, name);
  }

  private OWLClassExpression concept(KB kb, Element e, boolean tell) throws ExprErrorException {
    String tag = e.getTagName();
    switch (tag) {
      case "CONCEPT": return concept(kb, child(e, 0), tell);
      case "PRIMITIVE": return named(kb, e.getAttribute("NAME"), tell);
      case "TOP": return df.getOWLThing();
      case "BOTTOM": return df.getOWLNothing();
      case "NOT": return df.getOWLObjectComplementOf(concept(kb, child(e, 0), tell));
      case "AND": case "OR": {
        List<OWLClassExpression> ops = new ArrayList<>();
        for (Element c : children(e)) ops.add(concept(kb, c, tell));
        if (ops.size() == 1) return ops.get(0);
        if (tag.equals("AND"))
          return ops.isEmpty() ? df.getOWLThing() : df.getOWLObjectIntersectionOf(ops);
        return ops.isEmpty() ? df.getOWLNothing() : df.getOWLObjectUnionOf(ops);
      }
      case "SOME": return df.getOWLObjectSomeValuesFrom(role(kb, child(e, 0), tell), concept(kb, child(e, 1), tell));
      case "ALL": return df.getOWLObjectAllValuesFrom(role(kb, child(e, 0), tell), concept(kb, child(e, 1), tell));
      case "ATMOST": case "ATLEAST": {
        int n;
        try {
          n = Integer.parseInt(e.getAttribute("NUM").trim());
        } catch (NumberFormatException x) {
          throw new ExprErrorException(EXPR, tag + " needs a number NUM, not '" + e.getAttribute("NUM") + "'");
        }
        OWLObjectPropertyExpression r = role(kb, child(e, 0), tell);
        OWLClassExpression c = concept(kb, child(e, 1), tell);
        return tag.equals("ATMOST") ? df.getOWLObjectMaxCardinality(n, r, c) : df.getOWLObjectMinCardinality(n, r, c);
      }
      default: throw new ExprErrorException(EXPR, "Unexpected tag in a concept: " + tag);
    }
  }

  private OWLObjectPropertyExpression role(KB kb, Element e, boolean tell) throws ExprErrorException {
    switch (e.getTagName()) {
      case "ROLE": return role(kb, child(e, 0), tell);
      case "PRIMROLE": return namedRole(kb, e.getAttribute("NAME"), tell);
      case "INVROLE": return role(kb, child(e, 0), tell).getInverseProperty();
      default: throw new ExprErrorException(EXPR, "Unexpected tag in a role: " + e.getTagName());
    }
  }

  // ---- start ----

  /**
   * Starts an ORB on 127.0.0.1:port with a transient naming service, and binds a new server there
   * under the given name.
   */
  public static ORB start(String port, String name) throws Exception {
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
    p.put("org.omg.CORBA.ORBServerId", "1000000");
    p.put("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
    p.put("org.omg.CORBA.ORBInitialPort", port);
    p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
    p.put("com.sun.corba.ee.POA.ORBPersistentServerPort", port);
    ORB orb = ORB.init(new String[0], p);
    new com.sun.corba.ee.impl.naming.cosnaming.TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);
    NamingContext root = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
    ReasonerServer server = new ReasonerServer();
    orb.connect(server);
    root.rebind(new NameComponent[] { new NameComponent(name, "") }, server);
    return orb;
  }

  public static void main(String[] args) throws Exception {
    String port = args.length > 0 ? args[0] : "8000";
    String name = args.length > 1 ? args[1] : "FaCTServer";
    ORB orb = start(port, name);
    System.out.println(name + " ready: naming service on 127.0.0.1:" + port);
    orb.run();
  }
}
